/*
 * Stand-in for AppsFlyer's AppsFlyerConversionListener: the callbacks through which the AppsFlyerLib
 * stand-in hands on the conversion data of its local file, or reports that there is none.
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
