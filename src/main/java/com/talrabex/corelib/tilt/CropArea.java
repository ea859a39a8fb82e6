/*
 * Describes a rectangle by origin and size. It is built either from a JSON object with four named
 * integer keys or directly from ints, and its fields stay public and mutable.
 */
package com.talrabex.corelib.tilt;

import com.google.gson.JsonObject;

public class CropArea {
    public int origin_X, origin_Y, width, height;

    public  CropArea(JsonObject jsonObject) {
        // A missing key makes get return null, so getAsInt then throws a NullPointerException.
        this.origin_X = jsonObject.get("origin_X").getAsInt();
        this.origin_Y = jsonObject.get("origin_Y").getAsInt();
        this.width = jsonObject.get("width").getAsInt();
        this.height = jsonObject.get("height").getAsInt();
    }
    public CropArea(int origin_X, int origin_Y, int width, int height) {
        this.origin_X = origin_X;
        this.origin_Y = origin_Y;
        this.width = width;
        this.height = height;
    }
}
