/*
 * Base class for page models: holds the fields common to all pages and fills them from a Gson
 * JsonObject in parseJson. Each field carries a @SerializedName key that matches the key parseJson
 * reads by hand, so either route fills the same field. Subclasses supply the page kind through the
 * type field, which nothing here sets, and isWebPage defaults to false.
 */
package com.talrabex.corelib.pages;

import android.graphics.Color;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.ui.utils.HamburgerColorEnum;

import org.json.JSONObject;

public abstract class GlassesonPage implements IGlassesonPage {
    @SerializedName("id")
    public String id;

    @SerializedName("webStage")
    public String webStage = null;

    public String getId(){
        return id;
    }

    @SerializedName("headerTitle")
    public String headerTitle;

    @SerializedName("mixpanelStep")
    public String mixpanelStep;

    /**
     * Stays Color.BLACK unless parseJson finds a hamburgerIconColor; the JSON holds an enum
     * constant name, not a color int.
     */
    @SerializedName("hamburgerIconColor")
    public int hamburgerColor = Color.BLACK;

    @SerializedName("scanner_rect_width")
    public int scanner_rect_width;

    @SerializedName("scanner_rect_height")
    public int scanner_rect_height;

    /**
     * The whole object last given to parseJson, so keys this class does not map remain readable;
     * properties is not assigned here.
     */
    public JsonObject jsonObject;
    public JSONObject properties;

    public GlassesonPageType type;


    @Override
    public boolean isWebPage() {
        return false;
    }

    @Override
    public GlassesonPageType getType() {
        return type;
    }

    /**
     * Overwrites a field only when its key is present and not JSON null; an absent key keeps the
     * current value, so webStage stays null and hamburgerColor stays black by default.
     */
    public void parseJson(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
        // Like the other keys, "id" is checked with has() before it is read.
        if (jsonObject.has("id") && !jsonObject.get("id").isJsonNull()){
            this.setId(jsonObject.get("id").getAsString());
        }

        if (jsonObject.has("webStage")  && !jsonObject.get("webStage").isJsonNull()){
            webStage = jsonObject.get("webStage").getAsString();
        }

        if (jsonObject.has("headerTitle")  && !jsonObject.get("headerTitle").isJsonNull()){
            headerTitle = jsonObject.get("headerTitle").getAsString();
        }

        if (jsonObject.has("mixpanelStep")  && !jsonObject.get("mixpanelStep").isJsonNull()){
            mixpanelStep = jsonObject.get("mixpanelStep").getAsString();
        }

        if (jsonObject.has("hamburgerIconColor")  && !jsonObject.get("hamburgerIconColor").isJsonNull()){
            // The string must match a HamburgerColorEnum constant name exactly, or valueOf throws
            // IllegalArgumentException and the scanner keys after it are not read.
            hamburgerColor = HamburgerColorEnum.valueOf(jsonObject.get("hamburgerIconColor").getAsString()).getColor();
        }

        if (jsonObject.has("scanner_rect_width")  && !jsonObject.get("scanner_rect_width").isJsonNull()){
            scanner_rect_width  = jsonObject.get("scanner_rect_width").getAsInt();
        }

        if (jsonObject.has("scanner_rect_height")  && !jsonObject.get("scanner_rect_height").isJsonNull()){
            scanner_rect_height  = jsonObject.get("scanner_rect_height").getAsInt();
        }

    }

    public void setId(String id){
        this.id = id;
    }


}
