package com.talrabex.corelib.sdk.api;

import com.talrabex.corelib.sdk.api.entities.IsFlowSupportedObject;
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkInitializeException;

import java.util.List;

/**
 * An interface to create open session with GlassesOnSdk
 */
public interface GlassesOnSdkInitializeListener {

    /**
     * The method will call when initialization process was ended successfully
     *
     * @param glassesOnSessionObjectList - the list of supported flows for your account
     */
    void onSuccess(List<IsFlowSupportedObject> glassesOnSessionObjectList);

    /**
     * The method will call when initialization process was failed
     *
     * @param e - failure exception
     */
    void onFailure(GlassesOnSdkInitializeException e);


}
