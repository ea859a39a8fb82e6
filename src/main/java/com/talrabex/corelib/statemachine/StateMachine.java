/*
 * Runs one flow described by a JSON object. States are looked up by name under "states", and their
 * actions come from the metadata object or a per-type root. The constructor prepares the initial
 * actions, and run executes them. After that, handleEvent resolves each event to a next state name
 * and hands it to executeState. executeState falls back to the shared global machine for states
 * this flow lacks, starts a child machine for subflow states, and otherwise runs the state's
 * actions, sometimes after moving to a new page.
 */
package com.talrabex.corelib.statemachine;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.GeneralSdkException;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.actions.models.BlockAction;
import com.talrabex.corelib.actions.models.GoToNextPageAction;
import com.talrabex.corelib.actions.models.StateEventAction;
import com.talrabex.corelib.actions.models.Transition;
import com.talrabex.corelib.perflavor.PerFlavorManager;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.talrabex.corelib.statemachine.entities.SmState;
import com.talrabex.corelib.statemachine.entities.SmStateType;
import com.talrabex.corelib.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StateMachine {

    private static final String TAG = "StateMachine";
    /**
     * Receives every non-null state name passed to executeState; setValue must be called on the
     * main thread.
     */
    private MutableLiveData<String> liveDataStateId = new MutableLiveData<>();
    private String mJsonName;
    private JSONObject mJsonObject;
    private String initialState;
    /**
     * Holds the state most recently loaded by executeState, while mCurrentSmState is the one the
     * machine is in; both are set to the same object before actions run.
     */
    private SmState mSmState;
    private SmState mCurrentSmState;
    /**
     * The last STATION-type state entered, which resetToLastStation returns to.
     */
    private SmState mLastStationState;

    private String previousPageType;
    private BaseAction[] initialActions;

    /**
     * An initialState argument overrides the JSON's "initial_state"; when it is null and the key
     * is missing, getString throws JSONException. Initial actions are built here, so the manager's
     * subflow flag must already be set before construction.
     */
    public StateMachine(String jsonName, String jsonObject, Transition transition, String initialState) throws JSONException {
        mJsonName = jsonName;
        mJsonObject = new JSONObject(jsonObject);
        if (initialState == null) {
            this.initialState = mJsonObject.getString("initial_state");
        } else {
            this.initialState = initialState;
        }
        handleInitialActions(transition);
    }

    public MutableLiveData<String> getLiveDataStateId() {
        return liveDataStateId;
    }

    public SmState getCurrentSmState() {
        return mCurrentSmState;
    }

    //region init

    public void run(Activity activity) {
        // Executes the actions prepared by the constructor, ending with the StateEventAction for
        // the initial state.
        NextActionService.getInstance().executeActions(activity, initialActions);
    }

    private void handleInitialActions(Transition transition) {
        Logger.d(TAG, "handleInitialActions");
        initialActions = JsonUtils.getBaseActionsArrayFromJSONArray(mJsonObject.optJSONArray(SmConstants.INITIAL_ACTIONS));

        //append stateEvent action
        StateEventAction firstStateAction = new StateEventAction(initialState);
        // The list holds one more item than initialActions, so toArray allocates a new array
        // rather than filling the old one.
        List<BaseAction> baseActionList = new ArrayList<>(Arrays.asList(initialActions));
        baseActionList.add(firstStateAction);
        initialActions = baseActionList.toArray(initialActions);

        // Set by the parent machine just before it builds this subflow machine, so the whole
        // initial sequence is wrapped in a single next-page action.
        if (StateMachinesManager.get().isSubFlowGoEyesPage()) {
            initialActions = new BaseAction[]{PerFlavorManager.get().getPerFlavorStateMachineHelper()
                    .getNextPageAction(initialActions, transition)};

        }
    }

    /**
     * Returns null when the state name is absent, the parsed state lacks an id or type, or the
     * JSON cannot be read.
     */
    public SmState loadState(String stateName) {
        try {
            JSONObject states = mJsonObject.getJSONObject(SmConstants.STATES);
            if (states.has(stateName)) {
                SmState smState = JsonUtils.jsonToType(states.get(stateName).toString(), SmState.class);
                return smState.getId() == null || smState.getType() == null ? null : smState;
            }
        } catch (JSONException je) {
            Logger.e(TAG, "loadState error", je);
        }
        return null;
    }

    /**
     * Looks under "other" first and then under metadata, and converts the found org.json value to
     * a Gson JsonObject by round-tripping it through its string form.
     */
    public JsonObject loadGoEyesTutorialActionFromOther(String tutorialKey) {
        String action = null;
        try {
            if (mJsonObject.has(SmConstants.OTHER) && mJsonObject.getJSONObject(SmConstants.OTHER).has(tutorialKey)) {
                action = mJsonObject.getJSONObject(SmConstants.OTHER).get(tutorialKey).toString();
            } else if (mJsonObject.has(SmConstants.METADATA) && mJsonObject.getJSONObject(SmConstants.METADATA).has(tutorialKey)) {
                action = mJsonObject.getJSONObject(SmConstants.METADATA).get(tutorialKey).toString();
            }

            if (action != null) {
                return JsonParser.parseString(action).getAsJsonObject();
            }
        } catch (JSONException je) {
            Logger.e(TAG, "loadGoEyesTutorialActionFromOther error", je);
        }

        return null;
    }

    /**
     * Returns the whole metadata object when it exists and ignores key in that case; otherwise it
     * returns the object stored under key, or null when that is missing.
     */
    public JSONObject getDictionaryForType(String key) {
        JSONObject jsonObject = null;
        try {
            if (mJsonObject.has(SmConstants.METADATA)) {
                jsonObject = mJsonObject.getJSONObject(SmConstants.METADATA);
            } else {
                jsonObject = mJsonObject.getJSONObject(key);
            }
        } catch (JSONException je) {
            Logger.e(TAG, "getDictionaryForType error", je);

        }
        return jsonObject;
    }
    //endregion

    //region handleEvent and run

    public void resetToLastStation(Context context) {
        // Only moves the current-state pointer; no actions run, so the next event is resolved
        // against the station's events.
        if (mLastStationState != null) {
            mCurrentSmState = mLastStationState;

            if (PerFlavorManager.get().getPerFlavorStateMachineHelper().getStateMachineSimulatorManager(context).isInSimulatorMode()){
                PerFlavorManager.get().getPerFlavorStateMachineHelper().getStateMachineSimulatorManager(context).onState(mLastStationState.getId());
            }
        }
    }

    public void handleEvent(Activity activity, String eventName, Transition transition) {
        if (mCurrentSmState != null) {
            Logger.d(TAG, "handleEvent current state " + mCurrentSmState.getId() + " event " + eventName);
        }

        String nextStateName = null;

        // Resolution order: the current state's event map, then a global-machine state whose name
        // equals the event, then the initial state name. If none matches, nextStateName stays null
        // and still goes to executeState.
        if (mCurrentSmState != null && mCurrentSmState.getEvents().get(eventName) != null) {
            nextStateName = mCurrentSmState.getEvents().get(eventName);
        } else if (StateMachinesManager.get().getGlobalMachine() != null && StateMachinesManager.get().getGlobalMachine().loadState(eventName) != null) {
            nextStateName = StateMachinesManager.get().getGlobalMachine().loadState(eventName).getId();
        } else if (eventName.equals(initialState)) {
            // Runs the initial state directly, skipping the end-of-flow check and the change log
            // below.
            executeState(activity, initialState, transition);
            return;
        }

        if (SmConstants.END_OF_FLOW.equals(nextStateName)) {
            // The manager pops this machine and returns the one beneath it. For example, with
            // stack [main, sub], sub is removed and main gets END_OF_SUBFLOW with no transition.
            StateMachine machine = StateMachinesManager.get().endOfCurrentFlow();
            if (machine != null) {
                machine.handleEvent(activity, SmConstants.END_OF_SUBFLOW, null);
            } else {
                Logger.d(TAG, "Master flow finished!");
            }
            return;
        }

        if (mCurrentSmState != null) {
            Logger.i(TAG, "handleEvent change state from " + mCurrentSmState.getId() + " to " + nextStateName);
        }

        executeState(activity, nextStateName, transition);
    }

    public void executeState(Activity activity, String stateName, Transition transition) {
        Logger.d(TAG, "runState " + stateName);
        if(stateName!=null){
            liveDataStateId.setValue(stateName);
        }

        Context applicationContext = activity.getApplicationContext();
        // The simulator hears about every requested state, even one that fails to load below.
        if (PerFlavorManager.get().getPerFlavorStateMachineHelper().getStateMachineSimulatorManager(applicationContext).isInSimulatorMode()){
            PerFlavorManager.get().getPerFlavorStateMachineHelper().getStateMachineSimulatorManager(applicationContext).onState(stateName);
        }

        mSmState = loadState(stateName);

        if (mSmState == null) {
            // A state missing from this flow is taken from the global machine. Its actions are
            // then read from the global dictionary (tryGlobalFallBack true), and the skip,
            // station, subflow and new-page steps below are bypassed.
            if (StateMachinesManager.get().getGlobalMachine() != null) {
                mSmState = StateMachinesManager.get().getGlobalMachine().loadState(stateName);
            }
            if (mSmState == null) {
                Logger.e(TAG, "State machine state id is null", new GeneralSdkException("State machine state id is null"));
                return;
            }

            // On the first state there is no current state, so the new state's own page type
            // counts as the previous one and no page change is implied.
            previousPageType = mCurrentSmState != null ? mCurrentSmState.getPageType() : mSmState.getPageType();
            mCurrentSmState = mSmState;
            handleState(activity, mCurrentSmState.getType(), true);
            return;
        } else {
            previousPageType = mCurrentSmState != null ? mCurrentSmState.getPageType() : mSmState.getPageType();
            mCurrentSmState = mSmState;
        }

        // A skipped state sends END_OF_SUBFLOW and returns, so the state's own
        // action does not run.
        if (shouldSkipState(applicationContext, mCurrentSmState)) {
            handleEvent(activity, SmConstants.END_OF_SUBFLOW, null);
            return;
        }

        // Recorded before any subflow start, so resetToLastStation can come back to this state.
        if (mSmState.getType() == SmStateType.STATION) {
            mLastStationState = mSmState;
        }
        try {
            // Inside this branch the flow has no metadata object, so the subflow name comes from
            // the state's own jsonName.
            if (mSmState.getType() == SmStateType.SUBFLOW && (!mJsonObject.has(SmConstants.METADATA))) {
                // Must be set before startMachineFlow constructs the child machine, because the
                // child's constructor reads this flag to wrap its initial actions in a page
                // transition.
                StateMachinesManager.get().setSubFlowGoEyesPage(true);
                String subFlowName = mJsonObject.has(SmConstants.METADATA) ? mJsonObject.getJSONObject(SmConstants.METADATA).getJSONObject(stateName).get(SmConstants.JSON_NAME).toString() : mCurrentSmState.getJsonName();
                JSONObject subflowDictionary =  StateMachinesManager.get().loadSubflowDictionary(applicationContext, subFlowName);
                StateMachine subFlowMachine = StateMachinesManager.get().startMachineFlow(subFlowName, subflowDictionary.toString(), transition, null);
                subFlowMachine.run(activity);
                return;
            }
        } catch (JSONException je) {
            Logger.e(TAG, "error", je);
        }

        // Cleared so a machine built later does not inherit the page wrapping from an earlier
        // subflow start.
        StateMachinesManager.get().setSubFlowGoEyesPage(false);
        if (PerFlavorManager.get().getPerFlavorStateMachineHelper().shouldExecuteStateInNewPage(previousPageType, mCurrentSmState.getPageType(), transition)) {
            BlockAction blockAction = new BlockAction(new BlockAction.IStartActionListener() {
                @Override
                public void onStartActionListener(Activity activity) {
                    // Reads mSmState when the block runs, not when it is created, so a state
                    // executed in between would be the one handled.
                    handleState(activity, mSmState.getType(), false);
                }
            });

            GoToNextPageAction actionShown = PerFlavorManager.get().getPerFlavorStateMachineHelper().getNextPageAction(new BaseAction[]{blockAction}, transition);
            NextActionService.getInstance().executeActions(activity, actionShown);
        } else {
            handleState(activity, mSmState.getType(), false);
        }
    }

    private void handleState(Activity activity, SmStateType stateType, boolean tryGlobalFallBack) {
        JSONObject stateTypeDictionary = getDictionaryForType(stateType.getJsonRoot());
        JSONObject action = null;
        try {
            // Local lookup is by the current state's id inside the type dictionary. With
            // tryGlobalFallBack true, or when the id is absent locally, the global machine's
            // dictionary is used.
            if (!tryGlobalFallBack && stateTypeDictionary.has(mCurrentSmState.getId())) {
                action = stateTypeDictionary.getJSONObject(mCurrentSmState.getId());
            } else if (StateMachinesManager.get().getGlobalMachine() != null) {
                action = StateMachinesManager.get().getGlobalMachine().getDictionaryForType(stateType.getJsonRoot()).getJSONObject(mCurrentSmState.getId());
            }
        } catch (JSONException e) {
            Logger.e(TAG, "handleState error", e);
        }
        // action stays null when no dictionary holds the state id or the lookup threw.
        NextActionService.getInstance().executeActions(activity, JsonUtils.getBaseActionFromJSONObject(action));
    }

    public boolean shouldSkipState(Context context, SmState state) {
        // A state without a skip key is never skipped; otherwise the stored preference for that
        // key decides.
        return state.getSkipConfigKey() != null ? GlassesOnSDKPreferences.INSTANCE.getStateMachineConfigKey(state.getSkipConfigKey()) : false;
    }

    //endregion

    public JSONObject getJsonObject() {
        return mJsonObject;
    }

    public String getJsonName() {
        return mJsonName;
    }

    public void refreshCurrentStateAfterJsonChanged() {
        // Requires a current state. The state is re-read from mJsonObject by id, so it becomes
        // null if the changed JSON no longer has that state.
        mCurrentSmState = loadState(mCurrentSmState.getId());
    }
}
