/*
 * Holds five label strings that Gson fills from the keys sph, cyl, axis, right and left;
 * PrescriptionTableResources reaches it under copyGlass. Setters let any label be replaced after
 * parsing, and a label whose key is absent stays null.
 */
package com.talrabex.corelib.pages.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CopyGlassTableResources implements Serializable {
    @SerializedName("sph")
    private String sph;

    @SerializedName("cyl")
    private String cyl;

    @SerializedName("axis")
    private String axis;

    @SerializedName("right")
    private String right;

    @SerializedName("left")
    private String left;

    public String getSph() {
        return sph;
    }

    public String getCyl() {
        return cyl;
    }

    public String getAxis() {
        return axis;
    }

    public String getRight() {
        return right;
    }

    public String getLeft() {
        return left;
    }

    public void setSph(String sph) {
        this.sph = sph;
    }

    public void setCyl(String cyl) {
        this.cyl = cyl;
    }

    public void setAxis(String axis) {
        this.axis = axis;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setLeft(String left) {
        this.left = left;
    }
}
