/*
 * Starts the AppsFlyer library with the build's key and logs named events without values. A
 * conversion listener stores successful conversion data in SDK preferences, and the other
 * callbacks ignore their results. The instance is created lazily and holds no fields, so
 * trackEvent depends on init having already initialized and started the library.
 */
package com.melriro.managers.analytics.providers;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.melriro.managers.BuildConfigWrapper;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerManager {

    private static final String TAG = AppsflyerManager.class.getSimpleName();

    private static AppsflyerManager mInstance = null;

    public static AppsflyerManager getInstance() {
        if (mInstance == null) {
            mInstance = new AppsflyerManager();
        }
        return mInstance;
    }

    public void init(Context context) {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Stores the conversion map as received, for code that reads the SDK preferences.
                GlassesOnSDKPreferences.INSTANCE.setAppsFlyerData(conversionData);
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };
        // The listener is passed at init, before start, so attribution callbacks from this launch
        // reach it.
        AppsFlyerLib.getInstance().init(BuildConfigWrapper.INSTANCE.getAppsFlyerKey(), conversionListener, context);
        AppsFlyerLib.getInstance().setDebugLog(true);
        AppsFlyerLib.getInstance().start(context);
    }

    public void trackEvent(Context context, String event){
        // A null value map means the event is logged by name only.
        HashMap<String, Object> eventValue = null;
        AppsFlyerLib.getInstance().logEvent(context, event, eventValue);
        Log.d(TAG,"trackEvent [" + event + "]");
    }
}
