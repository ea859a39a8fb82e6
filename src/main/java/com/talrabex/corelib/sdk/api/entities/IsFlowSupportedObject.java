/*
 * Gson-mapped entry pairing a flow with a supported flag, read from the JSON keys "flow" and
 * "supported"; with no constructor or setters, its fields are filled only by deserialization or
 * stay null and false.
 */
package com.talrabex.corelib.sdk.api.entities;

import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow;

import java.io.Serializable;

public class IsFlowSupportedObject implements Serializable {


    @SerializedName("flow")
    private GlassesOnSdkFlow flow;

    @SerializedName("supported")
    private boolean supported;

    public GlassesOnSdkFlow getFlow() {
        return flow;
    }

    public boolean isSupported() {
        return supported;
    }
}
