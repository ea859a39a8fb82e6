/*
 * A Gson response model for theme data: four color strings and a logo URL string, each filled from
 * a snake_case JSON key and left null when the key is missing. Values are kept as raw strings;
 * nothing here parses or checks them.
 */
package com.talrabex.corelib.server.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThemeDataResponse implements Serializable {

    @SerializedName("brand_color")
    private String brandColor;

    @SerializedName("light_color")
    private String lightColor;

    @SerializedName("dark_color")
    private String darkColor;

    @SerializedName("darkest_color")
    private String darkestColor;

    @SerializedName("logo")
    private String logoUrl;

    public String getBrandColor() {
        return brandColor;
    }

    public String getLightColor() {
        return lightColor;
    }

    public String getDarkColor() {
        return darkColor;
    }

    public String getDarkestColor() {
        return darkestColor;
    }

    public void setBrandColor(String brandColor) {
        this.brandColor = brandColor;
    }

    public void setLightColor(String lightColor) {
        this.lightColor = lightColor;
    }

    public void setDarkColor(String darkColor) {
        this.darkColor = darkColor;
    }

    public void setDarkestColor(String darkestColor) {
        this.darkestColor = darkestColor;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
