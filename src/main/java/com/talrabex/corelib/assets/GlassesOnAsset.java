/*
 * A plain Gson target with no setters: the fields are filled only by reflection through the empty
 * constructor. Absent keys leave name, value and type null and priority 0. Nothing here sorts the
 * assets or checks type.
 */
package com.talrabex.corelib.assets;

import com.google.gson.annotations.SerializedName;

/**
 * One campaign asset from mobile init, read by Gson: a file to download (value is its URL) or a
 * text (value is the text itself), told apart by type, and downloaded in ascending priority.
 */
public class GlassesOnAsset {

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    @SerializedName("type")
    private String type;

    @SerializedName("priority")
    private int priority;

    public GlassesOnAsset() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }
}
