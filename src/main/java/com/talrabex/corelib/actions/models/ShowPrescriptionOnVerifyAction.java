/*
 * Action holding l_sph, l_cyl, l_axis, r_sph, r_cyl, r_axis, glasses_distance and glasses_angle as
 * strings, along with phone_distance, required_distance and is_distance_in_range as typed values.
 * parseJson copies each key only when its value is not JSON null, and otherwise keeps the field's
 * default.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.BaseAction;

public class ShowPrescriptionOnVerifyAction extends BaseAction {

    @SerializedName("l_sph")
    public String l_sph;

    @SerializedName("l_cyl")
    public String l_cyl;

    @SerializedName("l_axis")
    public String l_axis;

    @SerializedName("r_sph")
    public String r_sph;

    @SerializedName("r_cyl")
    public String r_cyl;

    @SerializedName("r_axis")
    public String r_axis;

    /**
     * Kept as text, so a JSON number is stored as its string form; for example 35 becomes "35".
     */
    @SerializedName("glasses_distance")
    public String glasses_distance;

    @SerializedName("glasses_angle")
    public String glasses_angle;

    /**
     * Stays 0 when the JSON value is null.
     */
    @SerializedName("phone_distance")
    public int phone_distance;

    @SerializedName("required_distance")
    public int required_distance;

    /**
     * Stays false when the JSON value is null.
     */
    @SerializedName("is_distance_in_range")
    public boolean is_distance_in_range;

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);

        // Every key must be present: get returns null for an absent key and calling isJsonNull on
        // that throws, while an explicit JSON null simply skips the field.
        if (!actionItem.get("l_sph").isJsonNull()) {
            l_sph = actionItem.get("l_sph").getAsString();
        }

        if (!actionItem.get("l_cyl").isJsonNull()) {
            l_cyl = actionItem.get("l_cyl").getAsString();
        }

        if (!actionItem.get("l_axis").isJsonNull()) {
            l_axis = actionItem.get("l_axis").getAsString();
        }

        if (!actionItem.get("r_sph").isJsonNull()) {
            r_sph = actionItem.get("r_sph").getAsString();
        }

        if (!actionItem.get("r_cyl").isJsonNull()) {
            r_cyl = actionItem.get("r_cyl").getAsString();
        }

        if (!actionItem.get("r_axis").isJsonNull()) {
            r_axis = actionItem.get("r_axis").getAsString();
        }

        if (!actionItem.get("glasses_distance").isJsonNull()) {
            glasses_distance = actionItem.get("glasses_distance").getAsString();
        }

        if (!actionItem.get("glasses_angle").isJsonNull()) {
            glasses_angle = actionItem.get("glasses_angle").getAsString();
        }

        // getAsInt also accepts a numeric string, so "40" is read as 40; non-numeric text throws.
        if (!actionItem.get("phone_distance").isJsonNull()) {
            phone_distance = actionItem.get("phone_distance").getAsInt();
        }

        if (!actionItem.get("required_distance").isJsonNull()) {
            required_distance = actionItem.get("required_distance").getAsInt();
        }

        if (!actionItem.get("is_distance_in_range").isJsonNull()) {
            is_distance_in_range = actionItem.get("is_distance_in_range").getAsBoolean();
        }
    }
}
