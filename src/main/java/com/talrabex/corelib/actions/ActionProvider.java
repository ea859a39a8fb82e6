/*
 * Maps action type names to model classes, and model classes to handler classes, and builds fresh
 * instances of either by reflection. Parsing code asks by name through getAction, while the code
 * that runs actions asks with the built object through getActionHandler. Both maps are filled once
 * in the constructor and only read afterwards. Every failure, from an empty name to a class that
 * cannot be instantiated, is logged and answered with null instead of an exception, so callers
 * must check the result.
 */
package com.talrabex.corelib.actions;

import android.text.TextUtils;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.handlers.BlockActionHandler;
import com.talrabex.corelib.actions.handlers.ChangeCampaignNameActionHandler;
import com.talrabex.corelib.actions.handlers.ChangeExposureBiasActionHandler;
import com.talrabex.corelib.actions.handlers.ChangeFlowActionHandler;
import com.talrabex.corelib.actions.handlers.ChangeFocusToContinuesActionHandler;
import com.talrabex.corelib.actions.handlers.ChangeFocusToFocusAreaActionHandler;
import com.talrabex.corelib.actions.handlers.ChangeFocusToFocusOnScreenCenterActionHandler;
import com.talrabex.corelib.actions.handlers.ChangeMenuIconColorActionHandler;
import com.talrabex.corelib.actions.handlers.CheckTiltStatusActionHandler;
import com.talrabex.corelib.actions.handlers.DeviceCalibrationV2MatrixDrawMarkersActionHandler;
import com.talrabex.corelib.actions.handlers.ExitApplicationActionHandler;
import com.talrabex.corelib.actions.handlers.ExpressionConditionActionHandler;
import com.talrabex.corelib.actions.handlers.GenerateNewTestIdActionHandler;
import com.talrabex.corelib.actions.handlers.GoEyesActionsWrapperHandler;
import com.talrabex.corelib.actions.handlers.GoEyesSetFlagActionHandler;
import com.talrabex.corelib.actions.handlers.GoToNextPageActionHandler;
import com.talrabex.corelib.actions.handlers.InstructionActionHandler;
import com.talrabex.corelib.actions.handlers.OpenWebSocketActionHandler;
import com.talrabex.corelib.actions.handlers.PairingActionHandler;
import com.talrabex.corelib.actions.handlers.PlaySoundsActionHandler;
import com.talrabex.corelib.actions.handlers.PresentIntercomMessangerActionHandler;
import com.talrabex.corelib.actions.handlers.PresentPopUpActionHandler;
import com.talrabex.corelib.actions.handlers.QRVerifyIdleActionHandler;
import com.talrabex.corelib.actions.handlers.ResetToVerifyActionHandler;
import com.talrabex.corelib.actions.handlers.SendNextImageActionHandler;
import com.talrabex.corelib.actions.handlers.SendNextSeriesMultitiltActionHandler;
import com.talrabex.corelib.actions.handlers.SetFlagActionHandler;
import com.talrabex.corelib.actions.handlers.SetFocusDistanceActionHandler;
import com.talrabex.corelib.actions.handlers.SetTagActionHandler;
import com.talrabex.corelib.actions.handlers.SetTargetsValidActionHandler;
import com.talrabex.corelib.actions.handlers.ShowCheckMarkActionHandler;
import com.talrabex.corelib.actions.handlers.ShowPrescriptionOnVerifyActionHandler;
import com.talrabex.corelib.actions.handlers.StartPdAnalyzeActionHandler;
import com.talrabex.corelib.actions.handlers.StartSyncWatcherActionHandler;
import com.talrabex.corelib.actions.handlers.StartTiltActionHandler;
import com.talrabex.corelib.actions.handlers.StartVerticalObserverActionHandler;
import com.talrabex.corelib.actions.handlers.StateEventActionHandler;
import com.talrabex.corelib.actions.handlers.SubflowStateActionHandler;
import com.talrabex.corelib.actions.handlers.TutorialIsDoneActionHandler;
import com.talrabex.corelib.actions.models.ActionsByOrder;
import com.talrabex.corelib.actions.models.BlockAction;
import com.talrabex.corelib.actions.models.ChangeCampaignNameAction;
import com.talrabex.corelib.actions.models.ChangeExposureBiasAction;
import com.talrabex.corelib.actions.models.ChangeFlowAction;
import com.talrabex.corelib.actions.models.ChangeFocusToContinousAction;
import com.talrabex.corelib.actions.models.ChangeFocusToFocusAreaAction;
import com.talrabex.corelib.actions.models.ChangeFocusToFocusOnScreenCenterAction;
import com.talrabex.corelib.actions.models.ChangeMenuIconColorAction;
import com.talrabex.corelib.actions.models.CheckTiltStatusAction;
import com.talrabex.corelib.actions.models.DeviceCalibrationV2MatrixDrawMarkersAction;
import com.talrabex.corelib.actions.models.ExitApplicationAction;
import com.talrabex.corelib.actions.models.ExpressionConditionAction;
import com.talrabex.corelib.actions.models.GenerateNewTestIdAction;
import com.talrabex.corelib.actions.models.GoEyesActionsWrapper;
import com.talrabex.corelib.actions.models.GoEyesSetFlagAction;
import com.talrabex.corelib.actions.models.GoToNextPageAction;
import com.talrabex.corelib.actions.models.InstructionAction;
import com.talrabex.corelib.actions.models.OnTimeoutAction;
import com.talrabex.corelib.actions.models.OpenWebSocketAction;
import com.talrabex.corelib.actions.models.PairingAction;
import com.talrabex.corelib.actions.models.PlaySoundsAction;
import com.talrabex.corelib.actions.models.PresentIntercomMessangerAction;
import com.talrabex.corelib.actions.models.PresentPopUpAction;
import com.talrabex.corelib.actions.models.QRVerifyIdleAction;
import com.talrabex.corelib.actions.models.ResetToVerifyAction;
import com.talrabex.corelib.actions.models.SaveToClientAction;
import com.talrabex.corelib.actions.models.SendNextImageAction;
import com.talrabex.corelib.actions.models.SendNextSeriesMultitiltAction;
import com.talrabex.corelib.actions.models.ServerCalculationResponseAction;
import com.talrabex.corelib.actions.models.SetFlagAction;
import com.talrabex.corelib.actions.models.SetFocusDistanceAction;
import com.talrabex.corelib.actions.models.SetTagAction;
import com.talrabex.corelib.actions.models.SetTargetsValidAction;
import com.talrabex.corelib.actions.models.ShowCheckmarkAction;
import com.talrabex.corelib.actions.models.ShowModalAction;
import com.talrabex.corelib.actions.models.ShowPrescriptionOnVerifyAction;
import com.talrabex.corelib.actions.models.StartNativeFlowAction;
import com.talrabex.corelib.actions.models.StartPdAnalyzeAction;
import com.talrabex.corelib.actions.models.StartSyncWatcherAction;
import com.talrabex.corelib.actions.models.StartTiltAction;
import com.talrabex.corelib.actions.models.StartVerticalObserverAction;
import com.talrabex.corelib.actions.models.StateEventAction;
import com.talrabex.corelib.actions.models.SubflowStateAction;
import com.talrabex.corelib.actions.models.TutorialIsDoneAction;
import com.talrabex.corelib.perflavor.PerFlavorManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds action models by type name and their handlers, the action twin of PageProvider and
 * PagesDefinitions. The type name is the model's simple class name. Handlers are looked up by the
 * action's runtime class, since some actions are built in code with no JSON type. The registry is
 * built on first use: the main types, then the flavor's types on top.
 */
public class ActionProvider {
    private static final String TAG = "ActionProvider";

    /**
     * Created lazily by get on its first call. The constructor reads PerFlavorManager, so that
     * manager must be usable before then.
     */
    private static ActionProvider mInstance;

    /**
     * This is the HashMap returned by getMainActionTypes, kept mutable so the flavor's types can
     * be merged into it. Its keys are the JSON type names.
     */
    private final Map<String, ActionType> actionTypesByName;
    /**
     * Derived from actionTypesByName in the constructor and keyed by model class, so a class has a
     * single entry even when several names point to it.
     */
    private final Map<Class<?>, ActionType> actionTypesByClass = new HashMap<>();

    /**
     * Every call after the first returns the same instance. The registry is never rebuilt, so
     * flavor types read at that moment are the only ones it will ever know.
     */
    public static ActionProvider get() {
        if (mInstance == null) {
            mInstance = new ActionProvider();
        }
        return mInstance;
    }

    /**
     * Runs once, from the first get. The order matters: main types, then the flavor merge, then
     * the class map. Swapping the last two steps would leave flavor classes out of
     * actionTypesByClass.
     */
    private ActionProvider() {
        actionTypesByName = getMainActionTypes();

        // Flavor types are merged after the main ones, so a flavor entry with the same name
        // replaces the main entry. For example, a flavor "SetFlagAction" entry makes getAction
        // build the flavor's class instead.
        Map<String, ActionType> perFlavorActionTypes = PerFlavorManager.get().getPerFlavorActionsManager()
                .getPerFlavorActionTypes();
        // If the flavor manager returns null, nothing is added and only the main types remain.
        if (perFlavorActionTypes != null) {
            actionTypesByName.putAll(perFlavorActionTypes);
        }

        // The class map is built after the merge, so it reflects the final names. A main class
        // whose name a flavor took over is no longer in it, and getActionHandler then returns null
        // for objects of that class. Entries with no action class are skipped.
        for (ActionType actionType : actionTypesByName.values()) {
            if (actionType != null && actionType.getActionClass() != null) {
                actionTypesByClass.put(actionType.getActionClass(), actionType);
            }
        }
    }

    /**
     * Models listed with a null handler are run by other code (state machine, flavors) or not at
     * all.
     */
    private Map<String, ActionType> getMainActionTypes() {
        // A fresh map is made on each call, so the constructor can add flavor types to it without
        // touching a shared table.
        Map<String, ActionType> types = new HashMap<>();
        // Each ActionType's name is the model's simple class name, which keeps the name lookup and
        // the class lookup in step.
        for (ActionType actionType : new ActionType[]{
                new ActionType("ActionsByOrder", ActionsByOrder.class, null),
                new ActionType("BlockAction", BlockAction.class, BlockActionHandler.class),
                new ActionType("ChangeCampaignNameAction", ChangeCampaignNameAction.class, ChangeCampaignNameActionHandler.class),
                new ActionType("ChangeExposureBiasAction", ChangeExposureBiasAction.class, ChangeExposureBiasActionHandler.class),
                new ActionType("ChangeFlowAction", ChangeFlowAction.class, ChangeFlowActionHandler.class),
                new ActionType("ChangeFocusToContinousAction", ChangeFocusToContinousAction.class, ChangeFocusToContinuesActionHandler.class),
                new ActionType("ChangeFocusToFocusAreaAction", ChangeFocusToFocusAreaAction.class, ChangeFocusToFocusAreaActionHandler.class),
                new ActionType("ChangeFocusToFocusOnScreenCenterAction", ChangeFocusToFocusOnScreenCenterAction.class, ChangeFocusToFocusOnScreenCenterActionHandler.class),
                new ActionType("ChangeMenuIconColorAction", ChangeMenuIconColorAction.class, ChangeMenuIconColorActionHandler.class),
                new ActionType("CheckTiltStatusAction", CheckTiltStatusAction.class, CheckTiltStatusActionHandler.class),
                new ActionType("DeviceCalibrationV2MatrixDrawMarkersAction", DeviceCalibrationV2MatrixDrawMarkersAction.class, DeviceCalibrationV2MatrixDrawMarkersActionHandler.class),
                new ActionType("ExitApplicationAction", ExitApplicationAction.class, ExitApplicationActionHandler.class),
                new ActionType("ExpressionConditionAction", ExpressionConditionAction.class, ExpressionConditionActionHandler.class),
                new ActionType("GenerateNewTestIdAction", GenerateNewTestIdAction.class, GenerateNewTestIdActionHandler.class),
                new ActionType("GoEyesActionsWrapper", GoEyesActionsWrapper.class, GoEyesActionsWrapperHandler.class),
                new ActionType("GoEyesSetFlagAction", GoEyesSetFlagAction.class, GoEyesSetFlagActionHandler.class),
                new ActionType("GoToNextPageAction", GoToNextPageAction.class, GoToNextPageActionHandler.class),
                new ActionType("InstructionAction", InstructionAction.class, InstructionActionHandler.class),
                new ActionType("OnTimeoutAction", OnTimeoutAction.class, null),
                new ActionType("OpenWebSocketAction", OpenWebSocketAction.class, OpenWebSocketActionHandler.class),
                new ActionType("PairingAction", PairingAction.class, PairingActionHandler.class),
                new ActionType("PlaySoundsAction", PlaySoundsAction.class, PlaySoundsActionHandler.class),
                new ActionType("PresentIntercomMessangerAction", PresentIntercomMessangerAction.class, PresentIntercomMessangerActionHandler.class),
                new ActionType("PresentPopUpAction", PresentPopUpAction.class, PresentPopUpActionHandler.class),
                new ActionType("QRVerifyIdleAction", QRVerifyIdleAction.class, QRVerifyIdleActionHandler.class),
                new ActionType("ResetToVerifyAction", ResetToVerifyAction.class, ResetToVerifyActionHandler.class),
                new ActionType("SaveToClientAction", SaveToClientAction.class, null),
                new ActionType("SendNextImageAction", SendNextImageAction.class, SendNextImageActionHandler.class),
                new ActionType("SendNextSeriesMultitiltAction", SendNextSeriesMultitiltAction.class, SendNextSeriesMultitiltActionHandler.class),
                new ActionType("ServerCalculationResponseAction", ServerCalculationResponseAction.class, null),
                new ActionType("SetFlagAction", SetFlagAction.class, SetFlagActionHandler.class),
                new ActionType("SetFocusDistanceAction", SetFocusDistanceAction.class, SetFocusDistanceActionHandler.class),
                new ActionType("SetTagAction", SetTagAction.class, SetTagActionHandler.class),
                new ActionType("SetTargetsValidAction", SetTargetsValidAction.class, SetTargetsValidActionHandler.class),
                new ActionType("ShowCheckmarkAction", ShowCheckmarkAction.class, ShowCheckMarkActionHandler.class),
                new ActionType("ShowModalAction", ShowModalAction.class, null),
                new ActionType("ShowPrescriptionOnVerifyAction", ShowPrescriptionOnVerifyAction.class, ShowPrescriptionOnVerifyActionHandler.class),
                new ActionType("StartNativeFlowAction", StartNativeFlowAction.class, null),
                new ActionType("StartPdAnalyzeAction", StartPdAnalyzeAction.class, StartPdAnalyzeActionHandler.class),
                new ActionType("StartSyncWatcherAction", StartSyncWatcherAction.class, StartSyncWatcherActionHandler.class),
                new ActionType("StartTiltAction", StartTiltAction.class, StartTiltActionHandler.class),
                new ActionType("StartVerticalObserverAction", StartVerticalObserverAction.class, StartVerticalObserverActionHandler.class),
                new ActionType("StateEventAction", StateEventAction.class, StateEventActionHandler.class),
                new ActionType("SubflowStateAction", SubflowStateAction.class, SubflowStateActionHandler.class),
                new ActionType("TutorialIsDoneAction", TutorialIsDoneAction.class, TutorialIsDoneActionHandler.class)
        }) {
            // Keyed by getActionName, so if a name were repeated in the array, only its last entry
            // would be kept.
            types.put(actionType.getActionName(), actionType);
        }
        return types;
    }

    /**
     * A new action of the class registered under typeName, or null for an empty or unknown name or
     * a class that cannot be built.
     */
    public BaseAction getAction(String typeName) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither one reaches the map.
        if (TextUtils.isEmpty(typeName)) {
            Logger.e(TAG, "getAction received empty action name");
            return null;
        }

        Logger.v(TAG, "getAction " + typeName);
        // The lookup uses the exact, case-sensitive string, so "setflagaction" finds nothing.
        ActionType actionType = actionTypesByName.get(typeName);
        // Also rejects an entry that was registered with no model class.
        if (actionType == null || actionType.getActionClass() == null) {
            Logger.e(TAG, "getAction [" + typeName + "] actionType not found");
            return null;
        }

        try {
            // Each call returns a new object built through the public no-argument constructor. A
            // class without one, or an abstract class, ends in the catch and yields null.
            return actionType.getActionClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            // The reflective failure is logged with its stack trace, and the caller receives null
            // just as it would for an unknown name.
            Logger.e(TAG, "getAction cannot create class for " + typeName, e);
            return null;
        }
    }

    /**
     * A new handler for the action's runtime class, or null when the action is null, its class is
     * not registered or it has no handler.
     */
    public IActionHandler getActionHandler(BaseAction action) {
        if (action == null) {
            Logger.e(TAG, "getActionHandler received null BaseAction");
            return null;
        }

        // Used only in the log messages.
        String actionName = action.getClass().getSimpleName();
        // Keyed by the exact runtime class, so a subclass of a registered model is not found
        // unless it is registered itself.
        ActionType actionType = actionTypesByClass.get(action.getClass());
        if (actionType == null) {
            Logger.e(TAG, "getActionHandler [" + actionName + "] actionType not found");
            return null;
        }

        Class<? extends IActionHandler<? extends BaseAction>> handlerClass = actionType.getActionHandlerClass();
        // Entries registered with a null handler, such as ActionsByOrder, OnTimeoutAction or
        // ShowModalAction, end up here.
        if (handlerClass == null) {
            Logger.e(TAG, "getActionHandler [" + actionName + "] got null action handler class");
            return null;
        }

        try {
            // A new handler is built on every call, so no handler instance is shared between two
            // calls.
            return handlerClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            // As in getAction, a handler class without an accessible no-argument constructor is
            // logged and gives null.
            Logger.e(TAG, "getActionHandler cannot create handler for " + actionName, e);
            return null;
        }
    }
}
