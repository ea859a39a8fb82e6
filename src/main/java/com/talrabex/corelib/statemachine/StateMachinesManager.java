/*
 * Keeps a process-wide stack of running StateMachine instances plus one shared global machine used
 * for fallback states. start and startManualMachine clear the stack, optionally reload globals,
 * load a flow JSON and push and run a new machine. Subflow machines are pushed by startMachineFlow
 * and popped by endOfCurrentFlow, which signals on a subject once the stack empties. Flow JSON
 * comes from raw resources for names in a fixed list and from NextActionService's native flow map
 * otherwise.
 */
package com.talrabex.corelib.statemachine;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.actions.models.Transition;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.talrabex.corelib.statemachine.test.SmTestUtils;

import io.reactivex.subjects.PublishSubject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateMachinesManager {
    private static final String TAG = StateMachinesManager.class.getSimpleName();
    /**
     * Created lazily by get() and dropped by reset(), so the next get() builds a fresh manager
     * with an empty stack and no global machine.
     */
    private static StateMachinesManager instance;
    /**
     * Used as a stack: the last element is the running machine and the first is the main flow.
     */
    private ArrayList<StateMachine> machines = new ArrayList<>();
    private MutableLiveData<StateMachine> machineLivedata = new MutableLiveData<>();
    private PublishSubject<Boolean> publishSubjectEndOfFlow = PublishSubject.create();
    private StateMachine globalMachine;
    /**
     * Read by a StateMachine constructor to decide whether to wrap its initial actions in a
     * next-page action; StateMachine.executeState sets and clears it.
     */
    private boolean isSubFlowGoEyesPage;
    /**
     * Flow names read from raw resources by loadSubflowDictionary instead of from the native flow
     * map.
     */
    private List<String> flowsToOverrideLocally = Arrays.asList(
            "go_eyes__approximate_sphere",
            "go_eyes__bino_back",
            "go_eyes__bino_check_weak_eye",
            "go_eyes__bino_mdba",
            "go_eyes__bino_mono_va",
            "go_eyes__bino_subflow",
            "go_eyes__bino_va",
            "go_eyes__bino_weak_eye_relaxed",
            "go_eyes__ducks",
            "go_eyes__get_comfortable",
            "go_eyes__globals",
            "go_eyes__high_cyl_verifier",
            "go_eyes__j_cyl_verifier",
            "go_eyes__j_mono_blurback",
            "go_eyes__j_rough_va",
            "go_eyes__j_subflow",
            "go_eyes__j_training",
            "go_eyes__j_va_at_sph",
            "go_eyes__low_mdba_cyl_verifier",
            "go_eyes__main_flow",
            "go_eyes__shapes_close_block",
            "go_eyes__shapes_close_block_bino",
            "go_eyes__shapes_far_block",
            "go_eyes__shapes_far_block_bino",
            "go_eyes__shapes_far_small_block",
            "go_eyes__snr",
            "ffc_on_device_local__main_flow",
            "ffc_on_device_local__ffc_errors"
    );

    //region init

    public static StateMachinesManager get() {
        if (instance == null) {
            instance = new StateMachinesManager();
        }
        return instance;
    }
    //endregion

    public PublishSubject<Boolean> getPublishSubjectEndOfFlow() {
        return publishSubjectEndOfFlow;
    }

    public StateMachine getGlobalMachine() {
        return globalMachine;
    }

    public boolean isSubFlowGoEyesPage() {
        return isSubFlowGoEyesPage;
    }

    public void setSubFlowGoEyesPage(boolean subFlowGoEyesPage) {
        isSubFlowGoEyesPage = subFlowGoEyesPage;
    }

    public void reset() {
        Logger.i(TAG, "StateMachine reset ");
        machines = new ArrayList<>();
        instance = null;
    }

    public List<String> getFlowsToOverrideLocally() {
        return flowsToOverrideLocally;
    }

    public StateMachine getCurrentMachine() {
        return machines.isEmpty() ? null : machines.get(machines.size() - 1);
    }

    public MutableLiveData<StateMachine> getMachineLivedata() {
        return machineLivedata;
    }

    public void start(Activity activity, String jsonName, boolean shouldLoadGlobals, String initialState) throws JSONException {
        Context context = activity.getApplicationContext();
        setup(context, shouldLoadGlobals);
        // startFlow calls setup again, so the stack is cleared and globals reloaded a second time
        // before the machine starts.
        startFlow(activity, jsonName, shouldLoadGlobals, initialState);
    }

    public JSONObject loadSubflowDictionary(Context context, String jsonName) throws JSONException {
        JSONObject dictionary = null;
        // A listed name must match a raw resource name, because readFormLocalJsonFile looks the
        // resource up by that name.
        if (get().getFlowsToOverrideLocally().contains(jsonName)) {
            String mobileInitJSON = get().readFormLocalJsonFile(context, jsonName);
            dictionary = new JSONObject(mobileInitJSON);
        } else {
            dictionary = (JSONObject) NextActionService.getInstance().getMobileInitNativeFlows().get(jsonName);
        }
        return dictionary;
    }

    private void startFlow(Activity activity, String jsonName, boolean shouldLoadGlobals, String initialState) throws JSONException {
        Logger.i(TAG, "StateMachine startFlow " + jsonName);
        Context context = activity.getApplicationContext();
        JSONObject jsonObject = loadSubflowDictionary(context, jsonName);
        setup(context, shouldLoadGlobals);
        try {
            Logger.i(TAG, "StateMachine startMachineFlow try" + jsonName);

            // No machine is started when no dictionary was found for the name.
            if (jsonObject != null) {
                StateMachine machine = startMachineFlow(jsonName, jsonObject.toString(), null, initialState);
                machine.run(activity);
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage(), e);
        }
    }


    /**
     * Constructs the machine, which prepares its initial actions from the current subflow flag,
     * pushes it and publishes it on the LiveData. It does not run it; callers call run. setValue
     * requires the main thread.
     */
    public StateMachine startMachineFlow(String jsonName, String jsonString, Transition transition, String initialState) throws JSONException {
        StateMachine machine = new StateMachine(jsonName, jsonString, transition, initialState);
        Logger.i("StateMachine", "startMachineFlow");

        machines.add(machine);
        machineLivedata.setValue(machine);
        return machine;
    }

    private void setup(Context context, boolean shouldLoadGlobals) {
        // Existing machines are dropped; without shouldLoadGlobals the previous globalMachine is
        // kept as it was.
        machines.clear();

        if (shouldLoadGlobals) {
            loadGlobals(context);
        }
    }

    private void loadGlobals(Context context) {
        try {
            // The local-JSON preference picks the globals name, which also decides whether
            // loadSubflowDictionary reads it from raw resources.
            String globalsName = GlassesOnSDKPreferences.INSTANCE.isLocalJsons() ? "go_eyes__globals" : "globals";
            JSONObject jsonObject = loadSubflowDictionary(context, globalsName);
            // On JSONException globalMachine keeps its previous value.
            globalMachine = new StateMachine(globalsName, jsonObject.toString(), null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getJsonString(Context context, String jsonName) {
        return SmTestUtils.getAssetsFileAsText(context, jsonName);
    }

    /**
     * Pops the top machine and returns the new top, or null when it was the last. Example: with
     * stack [main] the pop leaves it empty, true is emitted on publishSubjectEndOfFlow, and null
     * is returned. Calling it on an empty stack throws RuntimeException.
     */
    public StateMachine endOfCurrentFlow() {
        StateMachine machine;
        if (machines.size() > 0) {

            machines.remove(machines.size() - 1);
            machine = getCurrentMachine();

            if (machine == null) {
                publishSubjectEndOfFlow.onNext(true);
            }
        } else {
            throw new RuntimeException("finish flow called with no active machines");
        }

        return machine;
    }

    public void startManualMachine(Activity activity, String subFlow, List<Map<String, Object>> otherStates) {
        Context context = activity.getApplicationContext();
        JSONObject mobileInitJSONObject = null;
        try {
            // Uses the main flow name with the FFC flag off, then rewrites the loaded JSON so the
            // machine starts at subFlow after running otherStates as its initial actions.
            String jsonName = LocalJSONManager.getJSONName(context, false);
            mobileInitJSONObject = loadSubflowDictionary(context, jsonName);
            setup(context, true);
            mobileInitJSONObject.put(SmConstants.INITIAL_STATE, subFlow);
            mobileInitJSONObject.put(SmConstants.INITIAL_ACTIONS, new JSONArray(otherStates));

            StateMachine machine = startMachineFlow(jsonName, mobileInitJSONObject.toString(),null,null);
            machine.run(activity);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String readFormLocalJsonFile(Context context, String fileName) {
        // getIdentifier returns 0 for an unknown name, and openRawResource then throws
        // Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier(fileName, "raw", context.getPackageName());
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            int n;
            // Copies the resource as UTF-8 text in 1024-char chunks. An IOException is printed,
            // and the text read so far is returned.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the raw stream in finally releases it whether or not reading failed.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return writer.toString();
    }

    public StateMachine getMainMachine() {
        // Returns the bottom of the stack, the first flow pushed since the last setup.
        if (machines != null && !machines.isEmpty()) {
            return machines.get(0);
        }
        return null;
    }
}
