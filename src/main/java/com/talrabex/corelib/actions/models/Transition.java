/*
 * Gson sets the three fields by reflection through the no-argument constructor. A key missing from
 * the JSON leaves type and sound null and progress 0, and there are no setters.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How a state event moves to its next page, read by Gson from a StateEventAction's "transition":
 * the TransitionType name, the progress shown and the sound played.
 */
public class Transition implements Serializable {

    @SerializedName("type")
    private String type;

    @SerializedName("progress")
    private int progress;

    @SerializedName("sound")
    private String sound;

    public Transition() {
    }

    public String getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }

    public String getSound() {
        return sound;
    }
}
