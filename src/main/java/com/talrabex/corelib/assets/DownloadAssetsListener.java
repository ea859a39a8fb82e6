/*
 * Callbacks for one startDownload run: step progress, each finished priority group, completion, or
 * the failure that ends the run.
 */
package com.talrabex.corelib.assets;

public interface DownloadAssetsListener {
    void onProgressUpdate(int assetsDownloadProgress, int totalDownloadAssets, int totalAssets);
    void onAssetPriorityDownloadFinished(int priority);
    void onAllAssetsDownloadFinished();
    void onFailure(Throwable e);
}
