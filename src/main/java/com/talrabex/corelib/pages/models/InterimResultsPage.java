/*
 * Model for an interim results page that parses a main title, a subtitle and a prescription view
 * from JSON. When the view holds a prescription, the page keeps the full prescription object and
 * the table resources. It also builds a smaller prescriptionObject with both eyes' sphere,
 * cylinder and axis, the pd and the pd out-of-range flag. The page id is set from the id element's
 * JSON text after the other fields.
 */
package com.talrabex.corelib.pages.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.pages.GlassesonPage;
import com.talrabex.corelib.pages.IGlassesonPage;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;

public class InterimResultsPage extends GlassesonPage implements IGlassesonPage {
    @SerializedName("id")
    private String id;

    @SerializedName("mainTitle")
    private String mainTitle;

    @SerializedName("title")
    private String subTitle;

    @SerializedName("mixpanelEvent")
    private MixpanelEvent mixpanelEvent;

    @SerializedName("prescription")
    private JsonObject prescriptionObjectFull;

    @SerializedName("tableResources")
    private JsonObject prescriptionTableResourcesObject;

    @Override
    public String getId() {
        return id;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public MixpanelEvent getMixpanelEvent() {
        return mixpanelEvent;
    }

    public JsonObject getPrescriptionObjectFull() {
        return prescriptionObjectFull;
    }

    /**
     * parseJson builds this from the full prescription; it starts empty and stays empty when
     * prescription_view or its prescription is JSON null.
     */
    private JsonObject prescriptionObject = new JsonObject();

    public JsonObject getPrescriptionObject() {
        return prescriptionObject;
    }



    public JsonObject getPrescriptionTableResourcesObject() {
        return prescriptionTableResourcesObject;
    }

    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);

        // The mainTitle, title and prescription_view keys must be present: only JSON null values
        // are skipped, while a missing key makes get return null and the isJsonNull call throws.
        if(!jsonObject.get("mainTitle").isJsonNull())
            mainTitle = jsonObject.get("mainTitle").getAsString();
        if(!jsonObject.get("title").isJsonNull())
            subTitle = jsonObject.get("title").getAsString();

        if(!jsonObject.get("prescription_view").isJsonNull() && !jsonObject.get("prescription_view").getAsJsonObject().get("prescription").isJsonNull()) {
            // When prescription is non-null, tableResources must also be a JSON object; a JSON
            // null there makes getAsJsonObject throw.
            prescriptionObjectFull = jsonObject.get("prescription_view").getAsJsonObject().get("prescription").getAsJsonObject();
            prescriptionTableResourcesObject = jsonObject.get("prescription_view").getAsJsonObject().get("tableResources").getAsJsonObject();

            if (prescriptionObjectFull != null) {
                // The copies keep their source keys, except that is_pd_oor is stored as
                // isPdOutOfRange. A key missing from the full prescription is added as JSON null,
                // because Gson's JsonObject.add stores JsonNull for a null value.
                prescriptionObject.add("l_sph", prescriptionObjectFull.get("l_sph"));
                prescriptionObject.add("l_cyl", prescriptionObjectFull.get("l_cyl"));
                prescriptionObject.add("l_axis", prescriptionObjectFull.get("l_axis"));
                prescriptionObject.add("r_sph", prescriptionObjectFull.get("r_sph"));
                prescriptionObject.add("r_cyl", prescriptionObjectFull.get("r_cyl"));
                prescriptionObject.add("r_axis", prescriptionObjectFull.get("r_axis"));
                prescriptionObject.add("pd", prescriptionObjectFull.get("pd"));
                prescriptionObject.add("isPdOutOfRange", prescriptionObjectFull.get("is_pd_oor"));
            }
        }
        setId(String.valueOf(jsonObject.get("id")));
    }

    @Override
    public boolean isWebPage() {
        return true;
    }
}
