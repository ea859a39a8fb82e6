/*
 * Model for a tutorial page with a title, content, background icon, optional centre image, sounds,
 * a button and an analytics event. parseJson reads most keys without presence checks, so title,
 * content, icon, soundResources, button and mixpanelEvent must all exist. image_in_center must
 * also exist but may be JSON null. The id is set through the base class from the id element's JSON
 * text.
 */
package com.talrabex.corelib.pages.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.pages.GlassesonPage;
import com.talrabex.corelib.pages.entities.ButtonModel;
import com.talrabex.corelib.pages.resources.GlassesOnDrawableResource;
import com.talrabex.corelib.pages.resources.GlassesonResource;
import com.talrabex.corelib.pages.resources.GlassesonResourceSound;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;

import java.util.ArrayList;

public class TutorialPage extends GlassesonPage {

    /**
     * Log tag used when the centre image fails to parse.
     */
    private String TAG = "TutorialPage";

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    /**
     * an image to be presented in the page
     */
    private GlassesOnDrawableResource bgImage;
    /**
     * the sound to be played in this page
     */
    private ArrayList<GlassesonResourceSound> sound_resources = new ArrayList<>();

    /**
     * Stays null when image_in_center is JSON null or when reading it throws a
     * JsonSyntaxException.
     */
    private GlassesonResource image_in_center;

    @SerializedName("button")
    private ButtonModel button;

    @SerializedName("mixpanelEvent")
    private MixpanelEvent mixpanelEvent;

    @Override
    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public GlassesOnDrawableResource getBgImage() {
        return this.bgImage;
    }

    public ArrayList<GlassesonResourceSound> getSoundResources() {
        return this.sound_resources;
    }

    public GlassesonResource getImage_in_center() {
        return image_in_center;
    }

    public ButtonModel getButton() {
        return button;
    }

    public MixpanelEvent getMixpanelEvent() {
        return mixpanelEvent;
    }

    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);

        setId(String.valueOf(jsonObject.get("id")));
        // title and content must be primitives; a JSON null value makes getAsString throw.
        this.title = jsonObject.get("title").getAsString();
        this.content = jsonObject.get("content").getAsString();
        this.bgImage = new GlassesOnDrawableResource(jsonObject.get("icon").getAsJsonObject().get("value").getAsString());
        // A JsonSyntaxException while reading the centre image is logged and swallowed, so parsing
        // goes on to the sounds, button and event; any other exception still propagates.
        try {
            if (!jsonObject.get("image_in_center").isJsonNull())
                this.image_in_center = new GlassesonResource(jsonObject.get("image_in_center").getAsJsonObject().get("value").getAsString());
        } catch (JsonSyntaxException ex) {
            Logger.e(TAG, "TutorialPage parseJson image_in_center JsonSyntaxException", ex);
        }

        // Each sound entry must be a JSON object with a value member; unlike in AlertPage, null
        // entries are not skipped. Sounds are appended to the list already held.
        JsonArray soundsArray = jsonObject.getAsJsonArray("soundResources");
        for(int i = 0; i < soundsArray.size(); i++){
            JsonObject sound = soundsArray.get(i).getAsJsonObject();
            this.sound_resources.add(new GlassesonResourceSound(sound.get("value").getAsString()));
        }

        this.button = new ButtonModel(jsonObject.get("button").getAsJsonObject());

        // mixpanelEvent may be JSON null, which leaves the field null, but the key itself must
        // exist.
        if(!jsonObject.get("mixpanelEvent").isJsonNull())
            this.mixpanelEvent = new MixpanelEvent(jsonObject.get("mixpanelEvent").getAsJsonObject());
    }
}
