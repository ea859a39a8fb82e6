/*
 * Models one instruction shown to the user. It holds a title and subtitle, an optional image and
 * sound, layout switches, timing, a sound priority, optional UI components and actions to run on
 * completion. It is filled either by the six-argument constructor or by parseJson, which reads
 * each member only when it is present and non-null, so unset fields keep the defaults declared
 * here. Image, title and sound parsing are each wrapped, so a malformed value is logged and
 * skipped instead of stopping the rest. setSoundItem must run after sound and priority are set,
 * because it builds the playable item from them.
 */
package com.talrabex.corelib.actions.models;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.pages.resources.GlassesOnDrawableResource;
import com.talrabex.corelib.pages.resources.GlassesonResourceSound;
import com.talrabex.corelib.utils.JsonUtils;
import com.talrabex.sound_manager.enums.SoundPriority;
import com.talrabex.sound_manager.models.SoundItem;

import java.util.ArrayList;
import java.util.Locale;

public class InstructionAction extends BaseAction {

    private static final String TAG = InstructionAction.class.getSimpleName();
    /**
     * Built only by setSoundItem, from the current sound, priority and wait time; it stays null
     * until then.
     */
    public SoundItem soundItem;
    /**
     * Boxed and false by default; changed only through setUpdateLastRunId, never by parsing.
     */
    public Boolean updateLastRunId = false;
    @SerializedName("alignToLeft")
    public boolean alignToLeft;
    @SerializedName("withMargin")
    public boolean withMargin;
    @SerializedName("duration")
    public int duration;
    @SerializedName("shouldDisplayInstructionText")
    public boolean shouldDisplayInstructionText;
    public SoundPriority priority;
    /**
     * Stored through setPlayAfterInstruction and never parsed from JSON.
     */
    public Runnable playAfterInstruction;
    /**
     * The empty default keeps title non-null when the JSON omits it or sends null.
     */
    @SerializedName("title")
    public String title = "";
    @SerializedName("subTitle")
    public String subTitle = "";
    public GlassesonResourceSound sound;
    /**
     * Both default to true, so only an explicit false in the JSON turns them off.
     */
    @SerializedName("scaleUpImage")
    public boolean scaleUpImage = true;
    @SerializedName("repeatGif")
    public boolean repeatGif = true;
    @SerializedName("waitForFeedbackDone")
    public boolean waitForFeedbackDone = false;
    /**
     * Boxed Long defaulting to 0; setSoundItem passes it unchanged into the SoundItem.
     */
    @SerializedName("secToWaitBeforeNextInstruction")
    public Long secToWaitBeforeNextInstruction = 0L;
    /**
     * Null unless "onCompleteActions" is present and non-null; this array is decoded through
     * JsonUtils rather than ActionAdapter.
     */
    @SerializedName("onCompleteActions")
    public BaseAction[] onCompleteActions = null;

    public GlassesOnDrawableResource image;
    public ArrayList<UiComponent> uiComponents;

    public InstructionAction() {
    }

    /**
     * For instructions built in code: duration, alignToLeft, the timing fields and uiComponents
     * keep their defaults.
     */
    public InstructionAction(String title, GlassesonResourceSound sound, GlassesOnDrawableResource image, SoundPriority priority, boolean withMargin, boolean scaleUpImage) {
        this.title = title;
        this.sound = sound;
        this.image = image;
        this.priority = priority;
        this.withMargin = withMargin;
        this.scaleUpImage = scaleUpImage;
    }

    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);

        try {
            // Checks the key, a non-null image and a non-null "value" inside it; if "image" is not
            // an object, getAsJsonObject throws, the catch logs it and image is left unchanged.
            if (jsonObject.has("image") && !jsonObject.get("image").isJsonNull() &&
                    !jsonObject.get("image").getAsJsonObject().get("value").isJsonNull()) {
                image = new GlassesOnDrawableResource(jsonObject.get("image").getAsJsonObject().get("value").getAsString());
            }
        } catch (Exception e){
            Logger.e(TAG, "parseJson image error", e);
        }

        try {
            if (jsonObject.has("title") && !jsonObject.get("title").isJsonNull()) {
                title = jsonObject.get("title").getAsString();
            }
        } catch (Exception e){
            Logger.e(TAG, "parseJson title error", e);
        }

        // Unlike title, the subtitle has no try block, so a non-string value such as an object
        // throws out of parseJson and leaves every later member unparsed.
        if (jsonObject.has("subTitle") && !jsonObject.get("subTitle").isJsonNull()) {
            subTitle = jsonObject.get("subTitle").getAsString();
        }

        try {
            if (jsonObject.has("sound") && !jsonObject.get("sound").isJsonNull()) {
                JsonObject soundJsonObject = jsonObject.get("sound").getAsJsonObject();
                // The sound object must carry a "value" string; otherwise the error is logged and
                // sound keeps its previous value.
                sound = new GlassesonResourceSound(soundJsonObject.get("value").getAsString());
            }
        } catch(Exception e){
            Logger.e(TAG, "parseJson sound error", e);
        }

        if (jsonObject.has("alignToLeft") && !jsonObject.get("alignToLeft").isJsonNull()) {
            alignToLeft = jsonObject.get("alignToLeft").getAsBoolean();
        }
        if (jsonObject.has("withMargin") && !jsonObject.get("withMargin").isJsonNull()) {
            withMargin = jsonObject.get("withMargin").getAsBoolean();
        }
        if (jsonObject.has("duration") && !jsonObject.get("duration").isJsonNull()) {
            duration = jsonObject.get("duration").getAsInt();
        }
        if (jsonObject.has("priority") && !jsonObject.get("priority").isJsonNull()) {
            // Upper-casing with Locale.ENGLISH avoids locale-specific case rules; a name matching
            // no SoundPriority constant throws IllegalArgumentException, which is not caught here.
            priority = SoundPriority.valueOf(jsonObject.get("priority").getAsString().toUpperCase(Locale.ENGLISH));
        }
        if (jsonObject.has("shouldDisplayInstructionText") && !jsonObject.get("shouldDisplayInstructionText").isJsonNull()) {
            shouldDisplayInstructionText = jsonObject.get("shouldDisplayInstructionText").getAsBoolean();
        }
        if (jsonObject.has("scaleUpImage") && !jsonObject.get("scaleUpImage").isJsonNull()) {
            scaleUpImage = jsonObject.get("scaleUpImage").getAsBoolean();
        }
        if (jsonObject.has("repeatGif") && !jsonObject.get("repeatGif").isJsonNull()) {
            repeatGif = jsonObject.get("repeatGif").getAsBoolean();
        }
        if (jsonObject.has("secToWaitBeforeNextInstruction") && !jsonObject.get("secToWaitBeforeNextInstruction").isJsonNull()) {
            // Read as a long and later handed unchanged to SoundItem through setSoundItem.
            secToWaitBeforeNextInstruction = jsonObject.get("secToWaitBeforeNextInstruction").getAsLong();
        }

        if (jsonObject.has("waitForFeedbackDone") && !jsonObject.get("waitForFeedbackDone").isJsonNull()) {
            waitForFeedbackDone = jsonObject.get("waitForFeedbackDone").getAsBoolean();
        }

        if (jsonObject.has("uiComponents") && !jsonObject.get("uiComponents").isJsonNull()) {
            // Decoding of the element is left to the UiComponent companion, and the resulting list
            // replaces any earlier one.
            uiComponents = UiComponent.Companion.parseUiComponents(jsonObject.get("uiComponents"));
        }

        if (jsonObject.has("onCompleteActions") && !jsonObject.get("onCompleteActions").isJsonNull()) {
            // Replaces the null default only when the array is present; the decoded actions are
            // stored as given.
            onCompleteActions = JsonUtils.parseToBaseActionArray(jsonObject.get("onCompleteActions").getAsJsonArray());
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public GlassesonResourceSound getSound() {
        return sound;
    }

    public void setSound(GlassesonResourceSound sound) {
        this.sound = sound;
    }

    public GlassesOnDrawableResource getImage() {
        return image;
    }

    public void setImage(GlassesOnDrawableResource image) {
        this.image = image;
    }

    public void setPlayAfterInstruction(Runnable r) {
        playAfterInstruction = r;
    }

    public boolean isWaitForFeedbackDone() {
        return waitForFeedbackDone;
    }

    public void setSoundItem(Uri uri) {
        // Requires sound to be non-null, or getFilename throws; priority and the wait value are
        // read at call time, so this belongs after parseJson or the setters.
        soundItem = new SoundItem(sound.getFilename(), uri, priority, secToWaitBeforeNextInstruction);
    }

    public void setUpdateLastRunId(Boolean updateLastRunId) {
        this.updateLastRunId = updateLastRunId;
    }

    public ArrayList<UiComponent> getUiComponents() {
        return uiComponents;
    }

    @Override
    public String toString() {
        // A missing sound or image prints as an empty path, e.g. "InstructionAction {image: ,
        // sound: }".
        String soundPath = "";
        if (sound != null) soundPath = sound.getPath();
        String imagePath = "";
        if (image != null) imagePath = image.getPath();
        return "InstructionAction {image: " + imagePath + ", sound: " + soundPath + "}";
    }
}
