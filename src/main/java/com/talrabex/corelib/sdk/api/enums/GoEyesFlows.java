/*
 * Lists the internal GoEyes flows. Each constant is bound to a hyphenated wire string that Gson
 * reads through SerializedName and that flowFromString also matches, so JSON and plain-string
 * lookups agree on the same constant.
 */
package com.talrabex.corelib.sdk.api.enums;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * GoEyes internal flows
 */
public enum GoEyesFlows implements Serializable {
    /**
     * Go Eyes flow
     */
    @SerializedName("go-eyes")
    GO_EYES_FLOW("go-eyes"),
    /**
     * Go Eyes manual shapes flow
     */
    @SerializedName("go-eyes-manual-shapes")
    GO_EYES_FLOW_MANUAL_SHAPES("go-eyes-manual-shapes"),
    /**
     * Go Eyes manual SNR flow
     */
    @SerializedName("go-eyes-manual-snr")
    GO_EYES_FLOW_MANUAL_SNR("go-eyes-manual-snr"),
    /**
     * Go Eyes manual J flow
     */
    @SerializedName("go-eyes-manual-j")
    GO_EYES_FLOW_MANUAL_J("go-eyes-manual-j"),
    /**
     * Go Eyes manual verification flow
     */
    @SerializedName("go-eyes-manual-verification")
    GO_EYES_FLOW_MANUAL_VERIFICATION("go-eyes-manual-verification"),
    /**
     * Go Eyes manual axis refine
     */
    @SerializedName("go-eyes-manual-axis-refinement")
    GO_EYES_MANUAL_AXIS_REFINEMENT("go-eyes-manual-axis-refinement"),
    /**
     * Go Eyes tutorial flow
     */
    @SerializedName("go-eyes-tutorial")
    GO_EYES_FLOW_MANUAL_TUTORIAL("go-eyes-tutorial");



    /**
     * Hyphenated wire string, identical to the SerializedName value and the only text
     * flowFromString matches.
     */
    private String flow;

    GoEyesFlows(String flow) {
        this.flow = flow;
    }

    /**
     * Provides {@link GoEyesFlows} object for given string
     * @param flowString string representing desired {@link GoEyesFlows} object
     * @return returns identical {@link GoEyesFlows} object, null if invalid
     */
    public static GoEyesFlows flowFromString (String flowString) {
        // Compares the input case-insensitively against each wire string in declaration order. So
        // "GO-EYES-TUTORIAL" gives GO_EYES_FLOW_MANUAL_TUTORIAL, while the constant name
        // "GO_EYES_FLOW" gives null because underscores never match hyphens.
        for (GoEyesFlows flow : GoEyesFlows.values()) {
            if (flow.getFlow().equalsIgnoreCase(flowString)) {
                return flow;
            }
        }
        // Returned for unknown strings and for null input, since equalsIgnoreCase is false for a
        // null argument.
        return null;
    }

    public String getFlow () {
        return flow;
    }

}
