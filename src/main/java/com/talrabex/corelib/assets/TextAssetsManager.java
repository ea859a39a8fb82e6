/*
 * Serves the plain/text assets as a lookup from asset name to its value string. The map comes from
 * initFromAssetsArray, or from the assets array saved in preferences if a lookup happens first.
 * This mirrors how FileAssetsManager holds the other asset types.
 */
package com.talrabex.corelib.assets;

import android.content.Context;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.MissingAssetsSdkException;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;

import java.util.HashMap;
import java.util.Map;

public class TextAssetsManager {
    private static final String TAG = TextAssetsManager.class.getSimpleName();

    private static TextAssetsManager mInstance;

    public static TextAssetsManager get(Context context) {
        if (mInstance == null) {
            mInstance = new TextAssetsManager(context);
        }
        return mInstance;
    }

    private Context mContext;

    private Map<String, String> mStringAssets = null;

    private TextAssetsManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public void initFromAssetsArray(GlassesOnAsset[] assetsArray) {
        this.mStringAssets = getStringResourcesFromAssetsArray(assetsArray);
    }

    private Map<String, String> getStringAssetsMap(Context context) {
        if(mStringAssets == null) {
            Logger.w(TAG, "getStringAssetsMap but mStringAssets not initialized, re-initializing from preferences");
            mStringAssets = getStringResourcesFromAssetsArray(GlassesOnSDKPreferences.INSTANCE.getMobileInitAssetsArray());
        }
        return mStringAssets;
    }

    /**
     * Later entries with the same name overwrite earlier ones.
     */
    private Map<String, String> getStringResourcesFromAssetsArray(GlassesOnAsset[] assetsArray) {
        Logger.d(TAG, "getStringResourcesFromAssetsArray");
        Map<String, String> resourcesHashMap = new HashMap<>();

        for (GlassesOnAsset element : assetsArray) {
            if("plain/text".equals(element.getType())) {
                resourcesHashMap.put(element.getName(), element.getValue());
            }
        }
        return resourcesHashMap;
    }

    /**
     * A missing id is logged as an error with a MissingAssetsSdkException and answered with an
     * empty string, so callers never receive null.
     */
    public String getStringResource(String stringId) {
        String stringResource = getStringAssetsMap(mContext).get(stringId);
        if(stringResource == null) {
            Logger.e(TAG, "Missing text resources from server", new MissingAssetsSdkException("text", stringId));
            stringResource = "";
        }
        return stringResource;
    }
}
