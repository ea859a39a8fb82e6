/*
 * Lists the two priorities an audio item can have. Each carries the lowercase string that Gson
 * reads and writes through @SerializedName and that typeFromString matches.
 */
package com.talrabex.corelib.actions.enums;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents the priority of the audio to play.
 */
public enum AudioPlayerItemPriority implements Serializable {

    @SerializedName("high")
    HIGH("high"),

    @SerializedName("low")
    LOW("low");

    private String type;

    AudioPlayerItemPriority(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Matches case-insensitively, so "HIGH" and "high" both give HIGH, while an unknown or null
     * string gives null.
     */
    public static AudioPlayerItemPriority typeFromString(String raw) {
        for (AudioPlayerItemPriority audioPlayerItemPriority : AudioPlayerItemPriority.values()) {
            if (audioPlayerItemPriority.getType().equalsIgnoreCase(raw)) {
                return audioPlayerItemPriority;
            }
        }
        return null;
    }
}
