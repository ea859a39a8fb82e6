/*
 * Action that optionally reads "request_url" after the base fields; an absent key or a JSON null
 * leaves requestUrl at null instead of throwing.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.BaseAction;

public class PairingAction extends BaseAction {

    @SerializedName("request_url")
    public String requestUrl;

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);
        if (actionItem.has("request_url") && !actionItem.get("request_url").isJsonNull()) requestUrl = actionItem.get("request_url").getAsString();
    }
}
