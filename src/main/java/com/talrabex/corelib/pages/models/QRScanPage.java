/*
 * Model for a QR scan page: a request URL, an array of actions built by ActionAdapter, and
 * optional text for an alternative or verbose presentation (titles, main and secondary body,
 * button text and a QR image string). parseJson requires url_request and actions. Every other key
 * is optional, and a missing or JSON-null one leaves its field at its default.
 */
package com.talrabex.corelib.pages.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.ActionAdapter;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.pages.GlassesonPage;

public class QRScanPage extends GlassesonPage {
    /**
     * Read with getAsString, so url_request must be a JSON primitive.
     */
    @SerializedName("url_request")
    private String requestUrlPath;
    /**
     * Has no serialized name; only parseJson fills it, with the array that ActionAdapter builds
     * from the JSON actions.
     */
    private BaseAction[] actions;

    public String getRequestUrlPath() {
        return requestUrlPath;
    }

    public BaseAction[] getActions() {
        return actions;
    }

    /**
     * Stays false when use_alternative_title is absent or JSON null.
     */
    @SerializedName("use_alternative_title")
    private boolean useAlternativeTitle;

    @SerializedName("alternative_title")
    private String alternativeTitle;

    @SerializedName("verbose_title")
    private String verboseTitle;

    @SerializedName("verbose_main_body")
    private String mainBody;

    @SerializedName("verbose_secondary_body")
    private String secondaryBody;

    @SerializedName("verbose_button_text")
    private String buttonText;

    /**
     * Kept as the raw string from verbose_qr_image; this class does not interpret it.
     */
    @SerializedName("verbose_qr_image")
    private String qrImage;

    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);
        // A missing url_request or actions key makes get return null, and the chained call throws
        // before any optional field is read.
        this.requestUrlPath = jsonObject.get("url_request").getAsString();

        // The actions value must be a JSON array; getAsJsonArray throws on an object or a JSON
        // null.
        ActionAdapter adapter = new ActionAdapter();
        actions = adapter.parseToBaseActionArray(jsonObject.get("actions").getAsJsonArray());


        // Every remaining key follows one pattern: it is read only when present and not JSON null,
        // as a string, except for this boolean flag.
        if (jsonObject.has("use_alternative_title") && !jsonObject.get("use_alternative_title").isJsonNull())
            useAlternativeTitle = jsonObject.get("use_alternative_title").getAsBoolean();

        if (jsonObject.has("alternative_title") && !jsonObject.get("alternative_title").isJsonNull())
            alternativeTitle = jsonObject.get("alternative_title").getAsString();

        if (jsonObject.has("verbose_title") && !jsonObject.get("verbose_title").isJsonNull())
            verboseTitle = jsonObject.get("verbose_title").getAsString();

        if (jsonObject.has("verbose_main_body") && !jsonObject.get("verbose_main_body").isJsonNull())
            mainBody = jsonObject.get("verbose_main_body").getAsString();

        if (jsonObject.has("verbose_secondary_body") && !jsonObject.get("verbose_secondary_body").isJsonNull())
            secondaryBody = jsonObject.get("verbose_secondary_body").getAsString();

        if (jsonObject.has("verbose_button_text") && !jsonObject.get("verbose_button_text").isJsonNull())
            buttonText = jsonObject.get("verbose_button_text").getAsString();

        if (jsonObject.has("verbose_qr_image") && !jsonObject.get("verbose_qr_image").isJsonNull())
            qrImage = jsonObject.get("verbose_qr_image").getAsString();
    }

    public boolean isUseAlternativeTitle() {
        return useAlternativeTitle;
    }

    public String getAlternativeTitle() {
        return alternativeTitle;
    }

    public String getVerboseTitle() {
        return verboseTitle;
    }

    public String getMainBody() {
        return mainBody;
    }

    public String getSecondaryBody() {
        return secondaryBody;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getQrImage() {
        return qrImage;
    }
}
