/*
 * Two strings, title and unit, that Gson fills; reached under the pd key of
 * PrescriptionTableResources.
 */
package com.talrabex.corelib.pages.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PdTableResources implements Serializable {
    @SerializedName("title")
    private String title;

    @SerializedName("unit")
    private String unit;

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }
}
