/*
 * Model for a prescription page. It parses like the interim results page but also reads a
 * prescription type, a pd session time-out flag and an optional pd result title. The main title
 * and title are optional, but prescription_view is required. When that view holds a prescription,
 * the page keeps the full object, its table resources and a flattened prescriptionObject that
 * callers read through getPrescriptionObject. The id is set last, from the id element's JSON text.
 */
package com.talrabex.corelib.pages.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.pages.GlassesonPage;
import com.talrabex.corelib.pages.IGlassesonPage;
import com.talrabex.corelib.pages.entities.PrescriptionType;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;

public class PrescriptionPage extends GlassesonPage implements IGlassesonPage{

    @SerializedName("id")
    private String id;
    @SerializedName("mainTitle")
    private String mainTitle;
    /**
     * Set only when prescription_view holds a non-null prescription; otherwise it stays null.
     */
    private PrescriptionType prescriptionType;

    @SerializedName("title")
    private String title;

    @SerializedName("mixpanelEvent")
    private MixpanelEvent mixpanelEvent;

    @SerializedName("p0rescription")
    private JsonObject prescriptionObjectFull;

    @SerializedName("tableResources")
    private JsonObject prescriptionTableResourcesObject;

    @Override
    public String getId() {
        return this.id;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public MixpanelEvent getMixpanelEvent() {
        return mixpanelEvent;
    }

    public JsonObject getPrescriptionObjectFull() {
        return prescriptionObjectFull;
    }

    /**
     * Starts empty for each instance and is filled by parseJson; values are added into this same
     * object, so parsing again overwrites keys of the same name instead of clearing the others.
     */
    private JsonObject prescriptionObject = new JsonObject();

    public JsonObject getPrescriptionObject() {
        return prescriptionObject;
    }

    public PrescriptionType getPrescriptionType() {
        return prescriptionType;
    }

    public JsonObject getPrescriptionTableResourcesObject() {
        return prescriptionTableResourcesObject;
    }

    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);

        // title and mainTitle may be absent or null, but prescription_view must be present,
        // because its isJsonNull check runs without a has test.
        if(jsonObject.has("mainTitle") && !jsonObject.get("mainTitle").isJsonNull())
            mainTitle = jsonObject.get("mainTitle").getAsString();
        if(jsonObject.has("title") && !jsonObject.get("title").isJsonNull())
            title = jsonObject.get("title").getAsString();

        if(!jsonObject.get("prescription_view").isJsonNull() && !jsonObject.get("prescription_view").getAsJsonObject().get("prescription").isJsonNull()) {

            prescriptionObjectFull = jsonObject.get("prescription_view").getAsJsonObject().get("prescription").getAsJsonObject();
            prescriptionTableResourcesObject = jsonObject.get("prescription_view").getAsJsonObject().get("tableResources").getAsJsonObject();
            // Whenever prescription is non-null, type must be present as a primitive;
            // PrescriptionType.typeFromString maps the string to a prescription type.
            prescriptionType = PrescriptionType.typeFromString(jsonObject.get("prescription_view").getAsJsonObject().get("type").getAsString());

            if (prescriptionObjectFull != null) {
                prescriptionObject.add("l_sph", prescriptionObjectFull.get("l_sph"));
                prescriptionObject.add("l_cyl", prescriptionObjectFull.get("l_cyl"));
                prescriptionObject.add("l_axis", prescriptionObjectFull.get("l_axis"));
                prescriptionObject.add("r_sph", prescriptionObjectFull.get("r_sph"));
                prescriptionObject.add("r_cyl", prescriptionObjectFull.get("r_cyl"));
                prescriptionObject.add("r_axis", prescriptionObjectFull.get("r_axis"));
                prescriptionObject.add("pd", prescriptionObjectFull.get("pd"));
                // is_pd_oor is stored as isPdOutOfRange and is_pd_session_timedout as
                // isPdSessionTimedOut; a missing source key becomes a JSON null entry.
                prescriptionObject.add("isPdOutOfRange", prescriptionObjectFull.get("is_pd_oor"));
                prescriptionObject.add("isPdSessionTimedOut", prescriptionObjectFull.get("is_pd_session_timedout"));
            }
            // The pd result title is read only inside the prescription branch, so a page whose
            // prescription is null ignores extraAssets; when the title is present it is stored as
            // a string property next to the copied values.
            if (jsonObject.has("extraAssets") && !jsonObject.get("extraAssets").isJsonNull()) {
                JsonObject extraAssets = jsonObject.getAsJsonObject("extraAssets");
                if (extraAssets.has("pd_result_title") && !extraAssets.get("pd_result_title").isJsonNull()) {
                    prescriptionObject.addProperty("pd_result_title", extraAssets.get("pd_result_title").getAsString());
                }
            }
        }
        setId(String.valueOf(jsonObject.get("id")));
    }

    @Override
    public boolean isWebPage() {
        return true;
    }
}
