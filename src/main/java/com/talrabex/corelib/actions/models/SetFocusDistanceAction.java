/*
 * Action that reads the integer "focus_distance_mm" into focusDistance after the base fields; a
 * missing key or a JSON null makes parsing throw.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.BaseAction;

public class SetFocusDistanceAction extends BaseAction {
    @SerializedName("focus_distance_mm")
    public int focusDistance;

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);
        focusDistance = actionItem.get("focus_distance_mm").getAsInt();
    }
}
