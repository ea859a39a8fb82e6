/*
 * Carries a prescription result: sph, cyl and axis values for each eye as strings, a pd value with
 * its result title, flags for pd being out of range or its session timing out, and a result
 * status. Gson fills the annotated fields from the snake-case keys shown. The status has no
 * annotation and is set through setGlassesOnSdkResultType. getPd is the only getter that converts
 * its value, parsing the stored string into a Float each time it is called.
 */
package com.talrabex.corelib.sdk.api.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkResultStatus;

import java.io.Serializable;

public class Prescription implements Serializable {

    @SerializedName("l_sph")
    private String leftSph;
    @SerializedName("l_cyl")
    private String leftCyl;
    @SerializedName("l_axis")
    private String leftAxis;
    @SerializedName("r_sph")
    private String rightSph;
    @SerializedName("r_cyl")
    private String rightCyl;
    @SerializedName("r_axis")
    private String rightAxis;
    @SerializedName("pd")
    private String pd;
    /**
     * Starts as an empty string so getPdTitle returns "" when no title was set; the other strings
     * start as null.
     */
    @SerializedName("pd_result_title")
    private String pdTitle = "";
    @SerializedName("isPdOutOfRange")
    private boolean isPdOutOfRange;
    @SerializedName("isPdSessionTimedOut")
    private boolean isPdSessionTimedOut;

    private GlassesOnSdkResultStatus glassesOnSdkResultStatus;


    /**
     * Stores the raw text; it is only checked and parsed when getPd reads it.
     */
    public void setPd(String pd) {
        this.pd = pd;
    }

    public String getLeftSph() {
        return leftSph;
    }

    public String getLeftCyl() {
        return leftCyl;
    }

    public String getLeftAxis() {
        return leftAxis;
    }

    public String getRightSph() {
        return rightSph;
    }

    public String getRightCyl() {
        return rightCyl;
    }

    public String getRightAxis() {
        return rightAxis;
    }


    public GlassesOnSdkResultStatus getGlassesOnSdkResultStatus() {
        return glassesOnSdkResultStatus;
    }

    /**
     * Returns null instead of throwing for bad input, so callers must handle null: "63.5" gives
     * 63.5f, null or "" gives null, and "abc" logs an error and gives null.
     */
    public Float getPd() {
        if (TextUtils.isEmpty(pd)) {
            return null;
        }

        try {
            return Float.parseFloat(pd);
        } catch (NumberFormatException ignored) {
            // The parse failure is only logged; control falls through to the final return null.
            Logger.e("Prescription", "pd NumberFormatException " + pd);
        }

        return null;
    }

    public String getPdTitle() {
        return pdTitle;
    }

    public boolean isPdOutOfRange() {
        return isPdOutOfRange;
    }

    public boolean isPdSessionTimedOut() {
        return isPdSessionTimedOut;
    }

    public void setLeftSph(String leftSph) {
        this.leftSph = leftSph;
    }

    public void setLeftCyl(String leftCyl) {
        this.leftCyl = leftCyl;
    }

    public void setLeftAxis(String leftAxis) {
        this.leftAxis = leftAxis;
    }

    public void setRightSph(String rightSph) {
        this.rightSph = rightSph;
    }

    public void setRightCyl(String rightCyl) {
        this.rightCyl = rightCyl;
    }

    public void setRightAxis(String rightAxis) {
        this.rightAxis = rightAxis;
    }

    public void setGlassesOnSdkResultType(GlassesOnSdkResultStatus glassesOnSdkResultStatus) {
        this.glassesOnSdkResultStatus = glassesOnSdkResultStatus;
    }
}
