/*
 * Model for an alert page that parseJson fills from a JSON object: title, message, full-screen
 * flag, icon, primary and secondary buttons, sounds, an analytics event, substring buttons and a
 * list of UI message components. Every key is optional; a missing or JSON-null key leaves its
 * field at its default, which is null or an empty list. The list getters return the fields
 * themselves, not copies.
 */
package com.talrabex.corelib.pages.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.models.UiComponent;
import com.talrabex.corelib.pages.GlassesonPage;
import com.talrabex.corelib.pages.entities.ButtonModel;
import com.talrabex.corelib.pages.resources.GlassesOnDrawableResource;
import com.talrabex.corelib.pages.resources.GlassesonResourceSound;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;

import java.util.ArrayList;

/**
 * An alert page contains: Title, Message, Icon, sound, and Button
 */
public class AlertPage extends GlassesonPage {

    /**
     * parseJson overwrites this with the JSON text of the id element; see the setId call there.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("isFullScreen")
    private Boolean isFullScreen;
    @SerializedName("button")
    private ButtonModel buttonModel;
    @SerializedName("secondearyButton")
    private ButtonModel secondaryButton;
    @SerializedName("mixpanelEvent")
    private MixpanelEvent mixpanelEvent;

    /**
     * parseJson fills this in JSON order; it starts empty, so callers can iterate it without a
     * null check when the key is absent.
     */
    @SerializedName("substringButtons")
    private ArrayList<ButtonModel> substringButtons = new ArrayList<>();

    /*
    the list of messages to display
     */
    @SerializedName("messageList")
    public ArrayList<UiComponent> messageList = new ArrayList<>();

    /**
     * Returns null when isFullScreen was absent or JSON null, so unboxing the result straight to a
     * boolean would throw.
     */
    public Boolean getFullScreen() {
        return isFullScreen;
    }

    /**
     * an image to be presented in the page
     */
    private GlassesOnDrawableResource backgroundImageResource;
    /**
     * the sound to be played in this page
     */
    private ArrayList<GlassesonResourceSound> soundResources = new ArrayList<>();

    @Override
    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }


    public GlassesOnDrawableResource getBackgroundImageResource() {
        return backgroundImageResource;
    }

    public ArrayList<GlassesonResourceSound> getSoundResources() {
        return soundResources;
    }

    /**
     * get the button model, that contains the button title, action to be executed and auto continue delay
     *
     * @return Button model
     */
    public ButtonModel getButton() {
        return buttonModel;
    }

    public ButtonModel getSecondaryButton() {
        return secondaryButton;
    }

    public MixpanelEvent getMixpanelEvent() {
        return mixpanelEvent;
    }

    public ArrayList<ButtonModel> getSubstringButtons() {
        return substringButtons;
    }

    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);
        // String.valueOf on a Gson element gives its JSON text, so a string id abc becomes "abc"
        // with its quotes, a number 7 becomes 7, and a missing key becomes the text null; the base
        // id and the local field both get this same value.
        setId(String.valueOf(jsonObject.get("id")));
        this.id = String.valueOf(jsonObject.get("id"));
        if (jsonObject.has("title") && !jsonObject.get("title").isJsonNull())
            this.title = jsonObject.get("title").getAsString();

        if (jsonObject.has("message") && !jsonObject.get("message").isJsonNull())
            this.message = jsonObject.get("message").getAsString();

        if (jsonObject.has("isFullScreen") && !jsonObject.get("isFullScreen").isJsonNull())
            this.isFullScreen = jsonObject.get("isFullScreen").getAsBoolean();

        // The icon must be an object with a string value member; any other shape throws.
        if (jsonObject.has("icon") && !jsonObject.get("icon").isJsonNull())
            this.backgroundImageResource = new GlassesOnDrawableResource(jsonObject.get("icon").getAsJsonObject().get("value").getAsString());

        if (jsonObject.has("button") && !jsonObject.get("button").isJsonNull())
            this.buttonModel = new ButtonModel(jsonObject.get("button").getAsJsonObject());

        if (jsonObject.has("secondearyButton") && !jsonObject.get("secondearyButton").isJsonNull())
            this.secondaryButton = new ButtonModel(jsonObject.get("secondearyButton").getAsJsonObject());

        // Null entries in the array are skipped, and each other entry must be an object with a
        // value member. Entries are appended, so a second parseJson call on the same instance adds
        // to the sounds already held.
        if (jsonObject.has("soundResources") && !jsonObject.get("soundResources").isJsonNull()) {
            JsonArray soundsArray = jsonObject.getAsJsonArray("soundResources");
            for (int i = 0; i < soundsArray.size(); i++) {
                if (!soundsArray.get(i).isJsonNull()) {
                    JsonObject sound = soundsArray.get(i).getAsJsonObject();
                    this.soundResources.add(new GlassesonResourceSound(sound.get("value").getAsString()));
                }
            }
        }

        if (jsonObject.has("mixpanelEvent") && !jsonObject.get("mixpanelEvent").isJsonNull()) {
            mixpanelEvent = new MixpanelEvent(jsonObject.get("mixpanelEvent").getAsJsonObject());
        }

        // Unlike soundResources, entries here are not null-checked, so every element must be a
        // JSON object; they are also appended to the existing list.
        if (jsonObject.has("substringButtons") && !jsonObject.get("substringButtons").isJsonNull()) {
            JsonArray buttonArray = jsonObject.getAsJsonArray("substringButtons");
            for (int i = 0; i < buttonArray.size(); i++) {
                substringButtons.add(new ButtonModel(buttonArray.get(i).getAsJsonObject()));
            }
        }

        // Replaces the list rather than appending to it, so the default empty list remains only
        // when the key is absent or JSON null.
        if (jsonObject.has("messageList") && !jsonObject.get("messageList").isJsonNull()) {
            messageList = UiComponent.Companion.parseUiComponents(jsonObject.get("messageList"));
        }
    }

    @Override
    public boolean isWebPage() {
        return true;
    }
}
