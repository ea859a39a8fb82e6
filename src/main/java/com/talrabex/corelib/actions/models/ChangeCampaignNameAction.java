/*
 * Reads the target campaign name from the "campaign" member after the base class has read its
 * shared fields.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.BaseAction;

//used to change the campaign name
public class ChangeCampaignNameAction extends BaseAction {

    @SerializedName("campaign")
    public String campaign;

    @Override
    public void parseJson(JsonObject jsonObject)
    {
        super.parseJson(jsonObject);

        // "campaign" must be present and non-null, otherwise get or getAsString fails.
        campaign = jsonObject.get("campaign").getAsString();
    }
}
