/*
 * Action carrying the name of a native flow, read from "native_flow" when that key is present and
 * not null; the setter lets code replace the name later.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.BaseAction;

public class StartNativeFlowAction extends BaseAction {

    @SerializedName("native_flow")
    private String nativeFlow;

    public String getNativeFlow() {
        return nativeFlow;
    }

    public void setNativeFlow(String nativeFlow) {
        this.nativeFlow = nativeFlow;
    }

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);
        // An absent or null key keeps any earlier value, such as one set through setNativeFlow
        // before parsing.
        if (actionItem.has("native_flow") && !actionItem.get("native_flow").isJsonNull()) nativeFlow = actionItem.get("native_flow").getAsString();
    }
}
