package com.talrabex.corelib.sdk.api;

import android.app.Activity;

import com.talrabex.corelib.sdk.api.entities.GlassesOnInitializeConfig;
import com.talrabex.corelib.sdk.api.entities.IsFlowSupportedObject;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkCloseReason;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow;
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkOpenException;

import java.util.List;

/**
 * Entry point of the SDK. initialize reports its result asynchronously through
 * GlassesOnSdkInitializeListener, and the flows it returns are the ones getAvailableFlows gives
 * back.
 */
public interface IGlassesOnSDK {

    //---------------------------------------------------------
    //region Initialize
    //---------------------------------------------------------

    /**
     * GlassesOn Initialize method
     *
     * @param activity  - Activity
     * @param clientId
     * @param locale
     * @param listener  event callback listener
     */
    void initialize(Activity activity, String clientId, String locale, GlassesOnSdkInitializeListener listener);

    /**
     * GlassesOn Initialize method with config
     *
     * @param activity  - Activity
     * @param clientId
     * @param locale
     * @param config
     * @param listener  event callback listener
     */
    void initialize(Activity activity, String clientId, String locale, GlassesOnInitializeConfig config, GlassesOnSdkInitializeListener listener);

    /**
     * check GlassesOnSdk is initialized
     */
    boolean isInitialized();

    //endregion

    //---------------------------------------------------------
    //region Open / Close
    //---------------------------------------------------------


    /**
     * open glassesOn by flow type
     *
     * @param activity  - Activity
     * @param glassesOnSdkFlow   - flow type
     * @param listener event callback listener
     */
    void open(Activity activity, GlassesOnSdkFlow glassesOnSdkFlow, GlassesOnSdkListener listener) throws GlassesOnSdkOpenException;

    /**
     * Will close the sdk if it is open
     *
     * @param glassesOnSdkCloseReason match to listener callback result type
     */
    void close(GlassesOnSdkCloseReason glassesOnSdkCloseReason);


    //endregion

    //---------------------------------------------------------
    //region Terminate
    //---------------------------------------------------------

    /**
     * Will close the sdk if it is open and will clear all cache
     */
    void terminate();

    //endregion

    //---------------------------------------------------------
    //region GETTERS
    //---------------------------------------------------------


    /**
     * Will return the user id for this session
     */
    String getUserId();


    /**
     * Will return the session id for this session
     */
    String getSessionId();

    /**
     * Will return list of supported flows from server
     */
    List<IsFlowSupportedObject> getAvailableFlows();

    //endregion
}
