/*
 * Model for a device calibration matrix page: subscribe and upload URLs, marker-drawing actions,
 * preview size, detection configuration and a calibration id. parseJson reads every field from the
 * JSON object and treats each key as required. The three-argument constructor sets only the URLs
 * and actions instead, leaving the preview size at 0 and the configuration and calibration id
 * null.
 */
package com.talrabex.corelib.pages.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.commons.managers.GsonManager;
import com.talrabex.corelib.actions.models.DeviceCalibrationV2MatrixDrawMarkersAction;
import com.talrabex.corelib.devicecalibration.model.DeviceCalibrationV2DetectionConfiguration;
import com.talrabex.corelib.pages.GlassesonPage;

public class DeviceCalibrationV2MatrixPage extends GlassesonPage {

    @SerializedName("subscribeUrl")
    private String subscribeUrl;

    @SerializedName("uploadUrl")
    private String uploadUrl;

    @SerializedName("actions")
    private DeviceCalibrationV2MatrixDrawMarkersAction[] actions;

    @SerializedName("previewResolutionWidth")
    private int previewResolutionWidth;

    @SerializedName("previewResolutionHeight")
    private int previewResolutionHeight;

    @SerializedName("detectionConfiguration")
    private DeviceCalibrationV2DetectionConfiguration detectionConfiguration;

    @SerializedName("calibrationId")
    private String calibrationId;


    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }


    public DeviceCalibrationV2MatrixDrawMarkersAction[] getDeviceCalibrationV2ShowMarkersActions() {
        return actions;
    }


    public int getPreviewResolutionWidth() {
        return previewResolutionWidth;
    }

    public int getPreviewResolutionHeight() {
        return previewResolutionHeight;
    }



    public DeviceCalibrationV2DetectionConfiguration getDetectionConfiguration() {
        return detectionConfiguration;
    }



    public String getCalibrationId() {
        return calibrationId;
    }

    @Override
    public void parseJson(JsonObject jsonObject) {

        super.parseJson(jsonObject);

        // Each read here assumes its key exists and holds a primitive. A missing key makes get
        // return null and the chained call throws, so parsing stops partway with the earlier
        // fields already set.
        subscribeUrl = jsonObject.get("subscribeUrl").getAsString();


        uploadUrl = jsonObject.get("uploadUrl").getAsString();


        // Gson maps the actions array straight onto a DeviceCalibrationV2MatrixDrawMarkersAction
        // array through the shared GsonManager instance; a missing actions key passes null to
        // fromJson, which yields null.
        actions = GsonManager.getInstance().getGson().fromJson(jsonObject.getAsJsonArray("actions"), DeviceCalibrationV2MatrixDrawMarkersAction[].class);


        // getAsInt accepts both a number and a numeric string, so 1280 and "1280" both give 1280.
        previewResolutionWidth = jsonObject.get("previewResolutionWidth").getAsInt();


        previewResolutionHeight = jsonObject.get("previewResolutionHeight").getAsInt();



        // The detection configuration is mapped whole by Gson, like the actions, rather than read
        // key by key.
        detectionConfiguration = GsonManager.getInstance().getGson().fromJson(jsonObject.get("detectionConfiguration"), DeviceCalibrationV2DetectionConfiguration.class);


        calibrationId = jsonObject.get("calibrationId").getAsString();

    }

    /**
     * No-argument constructor for an empty instance that parseJson then fills.
     */
    public DeviceCalibrationV2MatrixPage() {
    }

    public DeviceCalibrationV2MatrixPage(
            String subscribeUrl,
            String uploadUrl,
            DeviceCalibrationV2MatrixDrawMarkersAction[] actions
    ) {
        this.subscribeUrl = subscribeUrl;
        this.uploadUrl = uploadUrl;
        this.actions = actions;
    }
}
