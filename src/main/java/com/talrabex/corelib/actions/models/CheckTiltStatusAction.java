/*
 * Holds a URL and an integer tilt status read from JSON; both members are optional.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.BaseAction;

public class CheckTiltStatusAction extends BaseAction {

    /**
     * Private, with getters only, so the values can be set through parsing alone.
     */
    @SerializedName("url")
    private String url;
    @SerializedName("tiltStatus")
    private int tiltStatus;

    public String getUrl() {
        return url;
    }

    public int getTiltStatus() {
        return tiltStatus;
    }

    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);

        // Both members are checked with has and isJsonNull, so a missing or null key leaves url
        // null and tiltStatus 0 instead of throwing.
        if(jsonObject.has("url") && !jsonObject.get("url").isJsonNull()) {
            url = jsonObject.get("url").getAsString();
        }

        if(jsonObject.has("tiltStatus") && !jsonObject.get("tiltStatus").isJsonNull()) {
            tiltStatus = jsonObject.get("tiltStatus").getAsInt();
        }
    }
}
