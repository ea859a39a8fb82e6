/*
 * Reads a verification page from JSON: camera setup, preview and scale-down sizes, request URL,
 * face-detection flag, compression, crop type and action list. The public fields hold values only
 * after parseJson has run. Most keys are read with accessors called straight on the result of get,
 * so a missing required key throws NullPointerException. toString names the page after its
 * inherited web stage.
 */
package com.talrabex.corelib.pages.models;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.cameralib.models.CameraMode;
import com.talrabex.corelib.actions.ActionAdapter;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.camera.frames.utils.CropType;
import com.talrabex.corelib.pages.GlassesonPage;
import com.talrabex.corelib.pages.IGlassesonPage;

import java.util.Locale;

public class VerificationPage extends GlassesonPage implements IGlassesonPage {

    @SerializedName("camera_mode")
    public CameraMode cameraMode;

    @SerializedName("preview_resolution_width")
    public int previewResolutionWidth;

    @SerializedName("preview_resolution_height")
    public int previewResolutionHeight;

    @SerializedName("scale_down_resolution_width")
    public int scale_down_resolution_width;

    @SerializedName("scale_down_resolution_height")
    public int scale_down_resolution_height;

    @SerializedName("url_request")
    public String url;

    @SerializedName("should_detect_face")
    public boolean shouldDetectFace;

    @SerializedName("compress")
    public int compress;

    public BaseAction[] actions;

    public CropType cropType;

    @Override
    public void parseJson(JsonObject data) {
        super.parseJson(data);
        this.setId(String.valueOf(data.get("id")));


        // The string must exactly match a CameraMode constant name, or valueOf throws
        // IllegalArgumentException; crop_mode follows the same rule for CropType.
        String cameraModeAsString = data.get("camera_mode").getAsString();
        cameraMode = CameraMode.valueOf(cameraModeAsString);

        previewResolutionWidth = data.get("preview_resolution_width").getAsInt();
        previewResolutionHeight = data.get("preview_resolution_height").getAsInt();

        // A JSON null leaves the scale-down size at 0, but the key itself must be present, since
        // get returns null for an absent key.
        if (!data.get("scale_down_resolution_width").isJsonNull()) {
            scale_down_resolution_width = data.get("scale_down_resolution_width").getAsInt();
        }
        if (!data.get("scale_down_resolution_height").isJsonNull()) {
            scale_down_resolution_height = data.get("scale_down_resolution_height").getAsInt();
        }

        url = data.get("url_request").getAsString();
        shouldDetectFace = data.get("should_detect_face").getAsBoolean();
        // The JSON value is a fraction turned into a percentage, e.g. 0.75 becomes 75; the cast
        // drops any remainder.
        compress = (int) (data.get("compress").getAsFloat() * 100);

        String cropModeAsString = data.get("crop_mode").getAsString();
        cropType = CropType.valueOf(cropModeAsString);

        ActionAdapter adapter = new ActionAdapter();
        actions = adapter.parseToBaseActionArray(data.get("actions").getAsJsonArray());

    }

    @Override
    public String toString() {

        // Example: webStage "front" yields "FrontVerificationPage", and a null or empty stage
        // yields plain "VerificationPage".
        if (TextUtils.isEmpty(webStage)) {
            return "VerificationPage";

        } else {
            String capitalizeFirstLetter = webStage.substring(0, 1).toUpperCase(Locale.ENGLISH) + webStage.substring(1);
            return capitalizeFirstLetter + "VerificationPage";
        }
    }
}
