/*
 * Holds, as one singleton created when the class loads, the action lists the SDK keeps for later,
 * and runs action arrays against an activity. executeActions walks an array, skips null entries
 * and hands each action to execute on the UI thread through MainThreadManager. There,
 * ActionProvider picks the IActionHandler that does the work. The stored lists are plain fields
 * and maps, filled by the add and set methods and read back by the getters. freeCamera scans an
 * action array and records in needToFreeCamera whether the camera can be released, which
 * isNeedToFreeCamera reports later.
 */
package com.talrabex.corelib.actions;

import android.app.Activity;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.models.GoToNextPageAction;
import com.talrabex.corelib.actions.models.ServerCalculationResponseAction;
import com.talrabex.corelib.actions.models.StartPdAnalyzeAction;
import com.talrabex.corelib.actions.models.StartTiltAction;
import com.talrabex.corelib.managers.MainThreadManager;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow;
import com.talrabex.corelib.sdk.api.enums.GoEyesFlows;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Helper class to know what the next actions are...
 */
public class NextActionService {

    private static final String TAG = "NextActionService";

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same maps and fields.
     */
    private static NextActionService instance = new NextActionService();

    /**
     * Keyed by flow. Adding the same key again replaces the earlier array, because HashMap.put
     * overwrites the old value.
     */
    private Map<GlassesOnSdkFlow, BaseAction[]> mobileInitAvailableFlowsActions =
            new HashMap<GlassesOnSdkFlow, BaseAction[]>();
    private Map<GoEyesFlows, BaseAction[]> mobileInitMenuActions =
            new HashMap<GoEyesFlows, BaseAction[]>();

    private BaseAction[] mobileInitFirstFlowActions;
    private Map<String, JSONObject> mobileInitNativeFlows = new HashMap<>();

    private BaseAction lastVerificationPageAction;

    private BaseAction[] deviceCalibrationMatrixActions;

    private BaseAction[] cameraReadyActions;

    /**
     * Starts as a plain BaseAction, so getCurrentAction returns a non-null value until
     * setCurrentAction is given null.
     */
    private BaseAction currentPageAction = new BaseAction();

    /**
     * Holds the result of the last freeCamera call, and stays true until freeCamera first runs.
     */
    private boolean needToFreeCamera = true;

    public static NextActionService getInstance() {
        return instance;
    }

    /**
     * Executes an actions
     *
     * @param actions actions to be executed on the activity
     */
    public void executeActions(Activity activity, BaseAction... actions) {
        // Without an activity there is nothing to run handlers against, so the whole array is
        // dropped after logging.
        if (activity == null) {
            Logger.e(TAG, "executeActions called with null activity");
            return;
        }

        // getBaseActionsString copes with a null array and with null entries, so this log can be
        // built before either is checked.
        Logger.i(TAG, "executeActions called with actions [" + getBaseActionsString(actions) + "]");

        if (actions != null) {
            for (final BaseAction action : actions) {
                if (action != null) {
                    // Each action is passed to runOnUiThreadSync on its own, in array order, and a
                    // null entry is skipped without ending the loop.
                    MainThreadManager.getInstance().runOnUiThreadSync(() -> execute(activity, action));
                }
            }
        }
    }

    private void execute(Activity activity, BaseAction action) {
        com.talrabex.commons.logs.Logger.i(TAG, "NextActionService " + action.getName());

        Logger.i(TAG, "executing action: " + action.getName());

        try {
            // The handler is looked up per action, so one array can mix action types that go to
            // different handlers.
            IActionHandler actionHandler = ActionProvider.get().getActionHandler(action);

            if (actionHandler != null) {
                actionHandler.handle(activity, action);
            } else {
                Logger.e(TAG, "executeAction got null ActionHandler");
            }

        } catch (RuntimeException e) {
            // The exception is caught here, for example a ClassCastException from a handler
            // casting an activity that lacks the interface it expects. Only that action is lost,
            // and the loop in executeActions goes on with the next one.
            Logger.e(TAG, "executeAction RuntimeException", e);
        }
    }

    public Map<GlassesOnSdkFlow, BaseAction[]> getMobileInitAvailableFlowsActions() {
        // Returns the live map, so changes a caller makes to it show up in this service.
        return mobileInitAvailableFlowsActions;
    }

    public void addMobileInitAvailableFlowActions(GlassesOnSdkFlow key, BaseAction[] actions) {
        mobileInitAvailableFlowsActions.put(key, actions);
    }

    public Map<GoEyesFlows, BaseAction[]> getMobileInitMenuActions() {
        return mobileInitMenuActions;
    }

    public void addMobileInitMenuActions(GoEyesFlows key, BaseAction[] actions) {
        mobileInitMenuActions.put(key, actions);
    }

    public BaseAction[] getMobileInitFirstFlowActions() {
        return mobileInitFirstFlowActions;
    }

    public void setMobileInitFirstFlowActions(BaseAction[] mobileInitFirstFlowActions) {
        this.mobileInitFirstFlowActions = mobileInitFirstFlowActions;
    }

    public Map<String, JSONObject> getMobileInitNativeFlows() {
        return mobileInitNativeFlows;
    }

    public void addMobileInitNativeFlows(String key, JSONObject flow) {
        this.mobileInitNativeFlows.put(key, flow);
    }

    public void setLastVerificationPageAction(BaseAction lastVerificationPageAction) {
        this.lastVerificationPageAction = lastVerificationPageAction;
    }

    public void executeLastVerificationPageAction(Activity activity) {
        // If no page action was set, the null field becomes a one-element varargs array holding
        // null, which is logged as "null" and then skipped.
        executeActions(activity, this.lastVerificationPageAction);
    }

    public BaseAction[] getDeviceCalibrationMatrixActions() {
        return deviceCalibrationMatrixActions;
    }

    public void setDeviceCalibrationMatrixActions(BaseAction[] deviceCalibrationMatrixActions) {
        this.deviceCalibrationMatrixActions = deviceCalibrationMatrixActions;
    }

    public BaseAction[] getCameraReadyActions() {
        return cameraReadyActions;
    }

    public void setCameraReadyActions(BaseAction... cameraReadyActions) {
        this.cameraReadyActions = cameraReadyActions;
    }

    public BaseAction getCurrentAction() {
        return currentPageAction;
    }

    public void setCurrentAction(GoToNextPageAction currentAction) {
        this.currentPageAction = currentAction;
    }

    /**
     * Returns false as soon as one action is a GoToNextPageAction,
     * ServerCalculationResponseAction, StartTiltAction or StartPdAnalyzeAction, and true
     * otherwise, including for an empty array. The array itself must not be null. For example,
     * [ChangeFlowAction, StartTiltAction] gives false.
     */
    public boolean freeCamera(BaseAction[] actions) {
        synchronized (this) {
            // Reset first, so a result left by an earlier call never carries over.
            needToFreeCamera = true;

            for (BaseAction action : actions) {
                if (action instanceof GoToNextPageAction
                        || action instanceof ServerCalculationResponseAction
                        || action instanceof StartTiltAction
                        || action instanceof StartPdAnalyzeAction) {
                    needToFreeCamera = false;
                    break;
                }
            }

            return needToFreeCamera;
        }
    }

    /**
     * Reads the flag without the lock that freeCamera takes, and gives whatever the last
     * freeCamera call stored.
     */
    public boolean isNeedToFreeCamera() {
        return needToFreeCamera;
    }

    /**
     * Joins action names with ", " and writes "null" for a null entry or a null array. For
     * example, [a, null, b] gives "a, null, b".
     */
    public String getBaseActionsString(BaseAction... actions) {
        if (actions == null) {
            return "null";
        }

        StringBuilder actionsString = new StringBuilder();
        for (int i = 0; i < actions.length; i++) {
            BaseAction baseAction = actions[i];
            actionsString.append(baseAction != null ? baseAction.getName() : "null");

            if (i < actions.length - 1) {
                actionsString.append(", ");
            }
        }

        return actionsString.toString();
    }
}
