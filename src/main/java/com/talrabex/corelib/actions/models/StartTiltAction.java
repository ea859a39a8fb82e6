/*
 * Action configuring a tilt capture: an instruction action, picture count, delays, series limit,
 * request URL, crop settings, compression, tilt mode and request type, plus two post-processing
 * action arrays parsed through ActionAdapter. Required keys are read directly, while the optional
 * ones are checked with isJsonNull.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.ActionAdapter;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.tilt.CropArea;

public class StartTiltAction extends BaseAction {

    @SerializedName("cropArea")
    public CropArea cropArea;

    @SerializedName("cropMode")
    public String cropMode;

    /**
     * The default of 50 survives only when the JSON "compress" value is null; otherwise it is
     * replaced by the parsed fraction times 100.
     */
    @SerializedName("compress")
    public int compress = 50;

    @SerializedName("instructionAction")
    public InstructionAction instructionAction;

    @SerializedName("numOfPictures")
    public int numOfPictures;

    @SerializedName("delayBetweenPictures")
    public int delayBetweenPictures;

    @SerializedName("maxSeries")
    public int maxSeries;

    @SerializedName("delayBeforeStartCapture")
    public int delayBeforeStartCapture;

    @SerializedName("requestUrl")
    public String requestUrl;

    @SerializedName("tiltRequestType")
    public String tiltRequestType;

    @SerializedName("tiltMode")
    public String tiltMode;

    // Post process actions
    public BaseAction[] processingInstructionActions;
    public BaseAction[] showProcessingPageActionArray;

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);

        instructionAction = new InstructionAction();
        // instructionAction, numOfPictures, both delays, maxSeries and requestUrl are required; a
        // missing key or a JSON null throws.
        instructionAction.parseJson(actionItem.get("instructionAction").getAsJsonObject());
        numOfPictures = actionItem.get("numOfPictures").getAsInt();
        delayBetweenPictures = actionItem.get("delayBetweenPictures").getAsInt();
        maxSeries = actionItem.get("maxSeries").getAsInt();
        delayBeforeStartCapture = actionItem.get("delayBeforeStartCapture").getAsInt();
        requestUrl = actionItem.get("requestUrl").getAsString();
        // The optional keys from here on must still be present, because isJsonNull is called on
        // the result of get, which is null for an absent key.
        if (!actionItem.get("cropArea").isJsonNull()) {
            cropArea = new CropArea(actionItem.get("cropArea").getAsJsonObject());
        }

        if (!actionItem.get("cropMode").isJsonNull()) {
            cropMode = actionItem.get("cropMode").getAsString();
        }

        if (!actionItem.get("compress").isJsonNull()) {
            // Converts a fraction into a whole percent, dropping any remainder; for example 0.75
            // becomes 75.
            compress = (int) (actionItem.get("compress").getAsFloat() * 100);
        }

        if (!actionItem.get("processingInstructionActions").isJsonNull()) {
            // Stays null, not an empty array, when the JSON value is null, so callers should check
            // before iterating.
            processingInstructionActions = new ActionAdapter().parseToBaseActionArray(actionItem.get("processingInstructionActions").getAsJsonArray());
        }

        if (!actionItem.get("tiltRequestType").isJsonNull()) {
            tiltRequestType = actionItem.get("tiltRequestType").getAsString();
        }

        if (!actionItem.get("tiltMode").isJsonNull()) {
            tiltMode = actionItem.get("tiltMode").getAsString();
        }

        if (!actionItem.get("cropArea").isJsonNull()) {
            cropArea = new CropArea(actionItem.get("cropArea").getAsJsonObject());
        }

        // Reads the key "showProcessingPageActions", which differs from the field name; a null
        // value leaves the array null.
        if (!actionItem.get("showProcessingPageActions").isJsonNull()) {
            showProcessingPageActionArray = new ActionAdapter().parseToBaseActionArray(actionItem.get("showProcessingPageActions").getAsJsonArray());
        }
    }
}
