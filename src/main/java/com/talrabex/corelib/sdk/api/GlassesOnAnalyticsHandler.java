/*
 * Callback receiving a tracked analytics event as a JSON string.
 */
package com.talrabex.corelib.sdk.api;

public interface GlassesOnAnalyticsHandler {

    void onAnalyticsEventTracked(String eventJson);

}
