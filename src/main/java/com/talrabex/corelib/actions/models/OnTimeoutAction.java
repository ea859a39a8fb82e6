/*
 * Action that, after the base fields, copies the JSON "url" string into a public field; a missing
 * "url" key makes parsing throw.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.BaseAction;

public class OnTimeoutAction extends BaseAction {
    @SerializedName("url")
    public String url;

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);
        url = actionItem.get("url").getAsString();
    }
}
