/*
 * Keeps the campaign name chosen at runtime in a single eagerly built instance and passes real
 * changes on to the SDK preferences. changeCampaign rejects empty names and compares the new name
 * with the campaign held by the SDK config. It writes preferences only when the two differ, then
 * records the name locally in every non-empty case, so getCampaign returns the last accepted name.
 */
package com.talrabex.corelib.actions.managers;

import android.content.Context;
import android.text.TextUtils;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.sdk.config.GlassesOnSDKConfig;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;

public class ChangeCampaignService {
    private static final String TAG = ChangeCampaignService.class.getSimpleName();

    private static final ChangeCampaignService mInstance = new ChangeCampaignService();

    /**
     * Starts as "default" until the first non-empty changeCampaign call; it is not loaded from
     * preferences or config.
     */
    private String campaign = "default";

    public static ChangeCampaignService getInstance()
    {
        return mInstance;
    }

    public void changeCampaign(Context context, String newCampaign)
    {
        if(TextUtils.isEmpty(newCampaign))
        {
            Logger.w(TAG, "changeCampaign received empty campaign, aborting");

            return;
        }

        // The comparison uses the config's value, not the local field, so the two can disagree;
        // equality here only skips the preferences write.
        String oldCampaign = GlassesOnSDKConfig.Companion.getInstance(context).getCampaign();

        if(newCampaign.equals(oldCampaign)) //no change
        {
            Logger.d(TAG, "changeCampaign received current campaign [" + newCampaign + "], setting anyways");
        }
        else
        {
            Logger.i(TAG, "changeCampaign from [" + oldCampaign + "] to [" + newCampaign + "]");

            GlassesOnSDKPreferences.INSTANCE.setCampaignId(newCampaign);
        }

        // Assigned in both branches, so passing the current name again still refreshes the local
        // copy.
        campaign = newCampaign;
    }

    public String getCampaign()
    {
        return campaign;
    }
}
