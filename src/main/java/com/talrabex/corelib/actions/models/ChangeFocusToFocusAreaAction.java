/*
 * Describes a focus region by x and y pixel coordinates and a size, all read as required integer
 * JSON members.
 */
package com.talrabex.corelib.actions.models;

import android.graphics.Rect;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.BaseAction;

public class ChangeFocusToFocusAreaAction extends BaseAction {

    @SerializedName("focus_x")
    public int focusXPixel;
    @SerializedName("focus_y")
    public int focusYPixel;
    @SerializedName("focus_size")
    public int focusSize;
    /**
     * Not read from JSON; it stays null after parsing until assigned directly.
     */
    public Rect lastFrameCropRectInPixels;

    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);
        // Each of the three keys must exist with a numeric value; a failure throws and leaves the
        // later fields unset.
        focusXPixel  = jsonObject.get("focus_x").getAsInt();
        focusYPixel = jsonObject.get("focus_y").getAsInt();
        focusSize = jsonObject.get("focus_size").getAsInt();
    }
}
