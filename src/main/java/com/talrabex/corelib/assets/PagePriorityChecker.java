/*
 * Works out which download priority a page needs: it scans the page's JSON for string values
 * ending in mp3 or mp4 and returns the highest priority among assets whose name equals one of
 * them.
 */
package com.talrabex.corelib.assets;

import android.content.Context;

import com.github.wnameless.json.flattener.JsonFlattener;
import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.models.GoToNextPageAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PagePriorityChecker {
    private static final String TAG = PagePriorityChecker.class.getSimpleName();

    /**
     * Without page JSON it returns PRIORITY_TO_DOWNLOAD_IN_DOWNLOAD_PAGE; with JSON that names no
     * known asset it returns -1.
     */
    public static int getPagePriority(Context context, GoToNextPageAction action) {
        if(action.page.jsonObject == null) {
            return AssetsDownloadManager.PRIORITY_TO_DOWNLOAD_IN_DOWNLOAD_PAGE;
        }

        List<String> assetKeys = new ArrayList<>();

        // Flattening turns nested objects and arrays into one map of leaf paths to values, so
        // media names at any depth are seen.
        Map<String, Object> flatConfigMap = JsonFlattener.flattenAsMap(action.page.jsonObject.toString());
        for(Map.Entry<String, Object> entry : flatConfigMap.entrySet()) {
            // An entry that throws is logged and skipped, so one bad value does not abort the
            // scan.
            try {
                if(shouldCheckAssetPriority(entry)) {
                    Logger.d(TAG, "getPagePriority checking asset [" + entry.getValue().toString() + "]");
                    assetKeys.add(entry.getValue().toString());
                }
            } catch (Exception e) {
                Logger.e(TAG, "getPagePriority key [" + entry.getKey() + "] error", e);
            }
        }

        int maxPriority = -1;


        for(GlassesOnAsset asset: FileAssetsManager.get(context).getAllAssets()) {
            if(assetKeys.contains(asset.getName())) {
                // Names are matched including their extension; the >= test only makes ties log
                // again.
                if(asset.getPriority() >= maxPriority) {
                    Logger.d(TAG, "getPagePriority asset key [" + asset.getName() + "], has max priority [" + asset.getPriority() + "]");
                    maxPriority = asset.getPriority();
                }
            }
        }

     return maxPriority;
    }

    private static boolean shouldCheckAssetPriority(Map.Entry<String, Object> entry) {
        if(entry.getValue() == null) {
            return false;
        }
        String entryValueString = entry.getValue().toString();
        return entryValueString.endsWith("mp3") || entryValueString.endsWith("mp4");
    }
}
