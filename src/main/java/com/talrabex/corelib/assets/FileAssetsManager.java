/*
 * Holds the non-text assets grouped by priority and hands them out in ascending priority order.
 * The map is built from the array given to initFromAssetsArray, or from the assets array saved in
 * preferences if a reader runs first. A later initFromAssetsArray replaces it. Assets of type
 * plain/text are left out here.
 */
package com.talrabex.corelib.assets;

import android.content.Context;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileAssetsManager {
    private static final String TAG = FileAssetsManager.class.getSimpleName();

    private static FileAssetsManager mInstance;

    public static FileAssetsManager get(Context context) {
        if (mInstance == null) {
            mInstance = new FileAssetsManager(context);
        }
        return mInstance;
    }

    private Context mContext;

    /**
     * Maps each priority to its assets in array order; null until first initialised.
     */
    private Map<Integer, List<GlassesOnAsset>> mFileAssetsPrioritized = null;

    private FileAssetsManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public void initFromAssetsArray(GlassesOnAsset[] assetsArray) {
       this.mFileAssetsPrioritized = getAssetsPrioritiesMapFromAssetsArray(assetsArray);
    }

    private Map<Integer, List<GlassesOnAsset>> getAssetsPrioritiesMap(Context context) {
        if(mFileAssetsPrioritized == null) {
            Logger.w(TAG, "getAssetsPrioritiesMap but mFileAssetsPrioritized not initialized, re-initializing from preferences");
            mFileAssetsPrioritized = getAssetsPrioritiesMapFromAssetsArray(GlassesOnSDKPreferences.INSTANCE.getMobileInitAssetsArray());
        }
        return mFileAssetsPrioritized;
    }

    /**
     * A null array yields an empty map; duplicate entries are kept, each in its priority list.
     */
    private Map<Integer, List<GlassesOnAsset>> getAssetsPrioritiesMapFromAssetsArray(GlassesOnAsset[] assetsArray) {
        Logger.d(TAG, "getAssetsPrioritiesMapFromAssetsArray");
        Map<Integer, List<GlassesOnAsset>> fileAssetsPrioritized = new HashMap<>();

        if (assetsArray != null) {
            for (GlassesOnAsset element : assetsArray) {
                if(!"plain/text".equals(element.getType())) {
                    int priority = element.getPriority();
                    if(!fileAssetsPrioritized.containsKey(priority)) {
                        fileAssetsPrioritized.put(priority, new ArrayList<>());
                    }
                    fileAssetsPrioritized.get(priority).add(element);
                }
            }
        }

        return fileAssetsPrioritized;
    }

    /**
     * Concatenates the groups by sorted priority and keeps array order within a group, so
     * priorities 2,0,2,1 in the array come out as 0,1,2,2. A fresh list is returned on each call.
     */
    public List<GlassesOnAsset> getAllAssets() {
        List<GlassesOnAsset> assets = new ArrayList<>();

        List<Integer> prioritiesSorted = getPrioritiesSorted();
        for(int priority: prioritiesSorted) {
            List<GlassesOnAsset> assetsForPriority = getAssetsPrioritiesMap(mContext).get(priority);
            if(assetsForPriority != null) {
                assets.addAll(assetsForPriority);
            }
        }
        return assets;
    }

    /**
     * Gathers the groups for each priority from 0 up to the argument in turn, so for 2 it returns
     * groups 0, 1 and 2. Negative priorities are never included, and a negative argument gives an
     * empty list.
     */
    public List<GlassesOnAsset> getAllAssetsRequiredForPriority(int priority) {
        List<GlassesOnAsset> assets = new ArrayList<>();

        for(int i = 0; i <= priority; i++) {
            List<GlassesOnAsset> assetsForPriority = getAssetsForPriority(i);
            if(assetsForPriority != null) {
                assets.addAll(assetsForPriority);
            }
        }
        return assets;
    }

    /**
     * Returns the stored list itself, or null when no asset has that priority.
     */
    private List<GlassesOnAsset> getAssetsForPriority(int priority) {
        return getAssetsPrioritiesMap(mContext).get(priority);
    }

    private List<Integer> getPrioritiesSorted() {
        Set<Integer> prioritiesSet = getAssetsPrioritiesMap(mContext).keySet();
        List<Integer> prioritiesSorted = new ArrayList<>(prioritiesSet);
        Collections.sort(prioritiesSorted);

        return prioritiesSorted;
    }
}
