/*
 * Fills a video tutorial page from JSON: button title and model, background image, video and sound
 * resources, timing values, replay text, analytics event and the action to run when the tutorial
 * is done. Every key is optional and is read only when present and not JSON null. Absent keys keep
 * the field defaults: 0, null, an empty sound list, and true for finishActivityAfterAction.
 * Callers read the results through the getters after parseJson has run.
 */
package com.talrabex.corelib.pages.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.models.TutorialIsDoneAction;
import com.talrabex.corelib.pages.GlassesonPage;
import com.talrabex.corelib.pages.entities.ButtonModel;
import com.talrabex.corelib.pages.resources.GlassesonResource;
import com.talrabex.corelib.pages.resources.GlassesonResourceSound;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;
import com.talrabex.corelib.utils.JsonUtils;

import java.util.ArrayList;

public class VideoPage extends GlassesonPage {
    private String TAG = "VideoPage";
    @SerializedName("id")
    private int id;

    @SerializedName("presentButtonDelayinSeconds")
    private int presentButtonDelayInSeconds;

    @SerializedName("replayVideoStartPointInSeconds")
    private int replayVideoStartPointInSeconds;

    @SerializedName("buttonTitle")
    private String buttonTitle;

    private GlassesonResource videoResource;

    private GlassesonResource bg_image;

    @SerializedName("tutorialId")
    private String tutorialId;

    private ArrayList<GlassesonResourceSound> soundResources = new ArrayList<>();

    @SerializedName("button")
    private ButtonModel button;

    @SerializedName("mixpanelEvent")
    private MixpanelEvent mixpanelEvent;

    @SerializedName("replayText")
    private String replayText;

    /**
     * Starts as true; only an explicit non-null JSON value changes it.
     */
    @SerializedName("finishActivityAfterAction")
    private boolean finishActivityAfterAction = true;

    private TutorialIsDoneAction tutorialIsDoneAction;

    public int getPresentButtonDelayInSeconds() {
        return presentButtonDelayInSeconds;
    }

    public int getReplayVideoStartPointInSeconds() {
        return replayVideoStartPointInSeconds;
    }

    public GlassesonResource getVideoResource() {
        return videoResource;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public GlassesonResource getBg_image() {
        return bg_image;
    }

    public String getTutorialId() {
        return tutorialId;
    }

    public ArrayList<GlassesonResourceSound> getSoundResources() {
        return soundResources;
    }

    public ButtonModel getButton() {
        return button;
    }

    public MixpanelEvent getMixpanelEvent() {
        return mixpanelEvent;
    }

    public String getReplayText() {
        return replayText;
    }

    public TutorialIsDoneAction getTutorialIsDoneAction() {
        return tutorialIsDoneAction;
    }

    public boolean isFinishActivityAfterAction() {
        return finishActivityAfterAction;
    }

    @Override
    public void parseJson(JsonObject data) {
        // Inherited fields are parsed first, and the rest of this method sets only fields declared
        // in this class.
        super.parseJson(data);


        if (data.has("buttonTitle") && !data.get("buttonTitle").isJsonNull()) {
            buttonTitle = data.get("buttonTitle").getAsString();
        }

        if (data.has("tutorialId") && !data.get("tutorialId").isJsonNull()) {
            tutorialId = data.get("tutorialId").getAsString();
        }


        // The nested object must carry a string "value", which becomes a resource with dashes
        // replaced by underscores.
        if (data.has("bg_image") && !data.get("bg_image").isJsonNull()) {
            bg_image = new GlassesonResource(data.get("bg_image").getAsJsonObject().get("value").getAsString());
        }

        if (data.has("finishActivityAfterAction") && !data.get("finishActivityAfterAction").isJsonNull()) {
            finishActivityAfterAction = data.get("finishActivityAfterAction").getAsBoolean();
        }

        // The JSON key spells "in" in lower case, matching the SerializedName above, while the
        // field name uses "In"; the two spellings must stay in step.
        if (data.has("presentButtonDelayinSeconds") && !data.get("presentButtonDelayinSeconds").isJsonNull()) {
            presentButtonDelayInSeconds = data.get("presentButtonDelayinSeconds").getAsInt();
        }
        // Only UnsupportedOperationException is caught, for example when the value is a JSON
        // object; it is logged and the start point keeps its earlier value, 0 by default.
        if (data.has("replayVideoStartPointInSeconds") && !data.get("replayVideoStartPointInSeconds").isJsonNull()) {
            try {
                replayVideoStartPointInSeconds = data.get("replayVideoStartPointInSeconds").getAsInt();
            } catch (UnsupportedOperationException e) {
                Logger.e(TAG, "VideoPage parseJson replayVideoStartPointInSeconds UnsupportedOperationException", e);
            }
        }

        // The resource is created only when the object's inner "value" is also non-null, so a
        // video entry whose value is null leaves videoResource null.
        if (data.has("videoResource") && !data.get("videoResource").isJsonNull() &&
                !data.get("videoResource").getAsJsonObject().get("value").isJsonNull()) {
            videoResource = new GlassesonResource(data.get("videoResource").getAsJsonObject().get("value").getAsString());
        }

        // "buttonModel" takes precedence; "button" is read only when "buttonModel" is absent or
        // null.
        if (data.has("buttonModel") && !data.get("buttonModel").isJsonNull()) {
            button = new ButtonModel(data.get("buttonModel").getAsJsonObject());
        } else if (data.has("button") && !data.get("button").isJsonNull()) {
            button = new ButtonModel(data.get("button").getAsJsonObject());
        }

        // Null array entries are skipped, and every other entry must be an object with a string
        // "value". Entries are appended to the list created at construction, so a second parseJson
        // call adds them again.
        if (data.has("soundResources") && !data.get("soundResources").isJsonNull()) {
            JsonArray array = data.getAsJsonArray("soundResources");
            for (int i = 0; i < array.size(); i++) {
                if (!array.get(i).isJsonNull()) {
                    JsonObject temp = array.get(i).getAsJsonObject();
                    soundResources.add(new GlassesonResourceSound(temp.get("value").getAsString()));
                }
            }
        }

        if (data.has("mixpanelEvent") && !data.get("mixpanelEvent").isJsonNull()) {
            mixpanelEvent = new MixpanelEvent(data.get("mixpanelEvent").getAsJsonObject());
        }

        if (data.has("replayText") && !data.get("replayText").isJsonNull()) {
            replayText = data.get("replayText").getAsString();
        }

        if (data.has("tutorialIsDoneAction") && !data.get("tutorialIsDoneAction").isJsonNull()) {
            // The parsed action is cast, so the JSON must describe a TutorialIsDoneAction or the
            // cast throws ClassCastException.
            this.tutorialIsDoneAction = (TutorialIsDoneAction) JsonUtils.parseToBaseAction(data.get("tutorialIsDoneAction").getAsJsonObject());
        }


    }

    @Override
    public boolean isWebPage() {
        return true;
    }


}
