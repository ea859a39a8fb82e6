/*
 * Picks the flow JSON name that the state machine loads. When the local-JSON preference is on, the
 * FFC flag chooses between two local names. Otherwise it uses the name set through
 * setNativeFlowName, or the default when none was set.
 */
package com.talrabex.corelib.statemachine;

import android.content.Context;

import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;

public class LocalJSONManager {

    private static String defaultJSONName = "main_flow";
    private static String localJSONName = "go_eyes__main_flow";
    private static String localFfcJSONName = "ffc_on_device_local__main_flow";
    /**
     * Stays null until setNativeFlowName is called; setting null again brings back the default
     * name.
     */
    private static String nativeFlowName = null;

    public static String getJSONName(Context context,boolean isFFCOn) {
        if (GlassesOnSDKPreferences.INSTANCE.isLocalJsons()) {
            return isFFCOn
                    ? localFfcJSONName
                    : localJSONName;
        }

        return nativeFlowName == null ? defaultJSONName : nativeFlowName;
    }

    public static void setNativeFlowName(String jsonName) {
        nativeFlowName = jsonName;
    }
}
