/*
 * Action that copies the "tag" string from its JSON after the base fields; without that key
 * parsing throws.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.BaseAction;

public class SetTagAction extends BaseAction {

    @SerializedName("tag")
    public String tag;

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);
        tag = actionItem.get("tag").getAsString();
    }
}
