/*
 * Keeps the app's downloadable media files in step with the asset list held by FileAssetsManager.
 * An asset needs downloading when the URL last saved in preferences for its name differs from its
 * current value, or when its file is missing. The URL is saved only after a successful download,
 * so a failed or interrupted download is retried on the next run. startDownload collects those
 * assets in ascending priority order and downloads them one at a time, with each successful task
 * starting the next, while a DownloadAssetsListener hears progress, finished priority groups,
 * completion or failure. Files live under the app's files directory, in a subfolder chosen by MIME
 * type.
 */
package com.talrabex.corelib.assets;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.assets.download.DownloadFile;
import com.talrabex.corelib.assets.download.DownloadFileListener;
import com.talrabex.corelib.assets.download.DownloadFilesAsyncTask;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AssetsDownloadManager {
    /**
     * Priority thresholds for startDownload; the one-argument overload passes the second one as
     * priorityToStop.
     */
    public final static int PRIORITY_TO_DOWNLOAD_IN_DOWNLOAD_PAGE = 1;
    public final static int PRIORITY_TO_DOWNLOAD_IN_DOWNLOAD_PAGE_2 = 2;

    private final static String TAG = AssetsDownloadManager.class.getSimpleName();

    private final static String SOUND_ASSETS_FOLDER_NAME = "sounds";
    private final static String VIDEO_ASSETS_FOLDER_NAME = "videos";
    private final static String IMAGE_ASSETS_FOLDER_NAME = "images";

    /**
     * Created lazily by getInstance and then reused; the first caller's context only supplies the
     * application context and the files directory.
     */
    private static AssetsDownloadManager instance;

    private Context mContext;
    private File mRootDir;
    /**
     * Holds only the most recently started task, which is the one stopDownloadAssets cancels.
     */
    private DownloadFilesAsyncTask downloadFilesAsyncTask;
    /**
     * Once set it stays set; only the two check methods read it, so startDownload still runs.
     */
    private boolean blockAssetsDownload = false;

    /**
     * Priorities already reported to analytics, so each completion event is sent at most once per
     * manager instance.
     */
    private HashSet<Integer> assetsByPriorityEvents = new HashSet<>();

    private AssetsDownloadManager(Context context) {
        this.mContext = context.getApplicationContext();
        this.mRootDir = mContext.getFilesDir();
    }

    public static AssetsDownloadManager getInstance(Context context) {
        if(instance == null) {
            instance = new AssetsDownloadManager(context);
        }
        return instance;
    }

    /**
     * Answers whether any asset with a priority from 0 up to the given one still needs
     * downloading, and stops at the first that does; for priority 1 it checks the groups for 0 and
     * 1.
     */
    public boolean checkIfNeedToDownloadAssetsByPriority(int priority) {
        if(blockAssetsDownload) {
            return false;
        }
        List<GlassesOnAsset> assets = FileAssetsManager.get(mContext).getAllAssetsRequiredForPriority(priority);

        if(assets != null && !assets.isEmpty())  {
            for(GlassesOnAsset asset: assets) {
                if(checkIfNeedToDownloadAsset(asset)) {
                    return true;
                }
            }
            return false;
        } else {
            // When no assets are registered up to this priority, the answer is true.
            return true;
        }
    }

    public boolean checkIfNeedToDownloadAnyAssets() {
        if(blockAssetsDownload) {
            return false;
        }
        for(GlassesOnAsset asset: FileAssetsManager.get(mContext).getAllAssets()) {
            if(checkIfNeedToDownloadAsset(asset)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assets whose resolved path leaves their folder are never downloaded. Otherwise a saved URL
     * of a.mp3 against a current value of b.mp3 means a new download even if the file exists, and
     * equal URLs mean a download only when the file is gone. A name with no saved URL compares as
     * null, so it needs downloading unless its value is null too.
     */
    private boolean checkIfNeedToDownloadAsset(GlassesOnAsset asset) {
        if (!isInsideAssetDir(asset)) {
            Logger.w(TAG, "Asset[" + asset.getName() + "] - file path is outside of the assets folder, skipping");
            return false;
        }

        String assetPreviousUrl = getPreferencesAssetUrl(asset.getName());

        if (!TextUtils.equals(assetPreviousUrl, asset.getValue())) {
            return true;
        }

        File file = getAssetFile(asset);
        return !file.exists();
    }

    public void blockAssetsDownload() {
        blockAssetsDownload = true;
    }

    public void startDownload(DownloadAssetsListener listener) {
        startDownload(AssetsDownloadManager.PRIORITY_TO_DOWNLOAD_IN_DOWNLOAD_PAGE_2, listener);
    }

    /**
     * priorityToStop only shapes the totalAssetsForPriority figure passed to the listener; every
     * collected asset is still downloaded. A negative value uses the size of the full asset list
     * instead.
     */
    public void startDownload(int priorityToStop, DownloadAssetsListener listener) {
        // Collect the assets whose stored URL changed or whose file is missing
        List<GlassesOnAsset> assets = FileAssetsManager.get(mContext).getAllAssets();
        List<GlassesOnAsset> downloadAssets = new ArrayList<>();

        for(GlassesOnAsset asset: assets) {
            if(checkIfNeedToDownloadAsset(asset))  {
                downloadAssets.add(asset);
            }
        }

        // Counts the leading run of collected assets at or below priorityToStop; the list is in
        // ascending priority, so the first higher one ends the run. Priorities 0,0,1,3 with a stop
        // of 2 give 3.
        int totalAssetsForPriority = 0;
        if(priorityToStop >= 0) {
            for(GlassesOnAsset asset: downloadAssets) {
                if(asset.getPriority() <= priorityToStop) {
                    totalAssetsForPriority += 1;
                } else {
                    break;
                }
            }
        } else {
            totalAssetsForPriority =  assets.size();
        }

        // Seeds the group tracker with the priority of the first listed asset, or 0 when there are
        // none, so the first priority change seen in the chain reports a finished group.
        int firstItemPriority = !assets.isEmpty() && assets.get(0) != null? assets.get(0).getPriority(): 0;
        downloadAsset_recursionAux(0, firstItemPriority, totalAssetsForPriority, downloadAssets, listener);
    }

    /**
     * Handles downloadAssets[assetI] and then moves on to assetI + 1. It does so directly when no
     * download is needed, or from the task's success callback, so only one task runs at a time.
     * currentPriority is the priority of the previous step. A failure ends the chain before the
     * completion callbacks are reached.
     */
    private void downloadAsset_recursionAux(int assetI, int currentPriority, int totalAssetsForPriority, List<GlassesOnAsset> downloadAssets, DownloadAssetsListener listener) {
        if(listener != null) {
            // Progress is reported before each step and once more at the end, when assetI equals
            // the list size.
            listener.onProgressUpdate(assetI, totalAssetsForPriority, downloadAssets.size());
        }

        if(assetI < downloadAssets.size()) {
            GlassesOnAsset asset = downloadAssets.get(assetI);

            // A change of priority between neighbours means the previous group is done; with
            // priorities 0,0,1 the group-0 callback fires when step 2 starts.
            if(asset.getPriority() != currentPriority) {
                reportToMixpanel(currentPriority);
                Logger.d(TAG, "FINISHED DOWNLOADING PRIORITY GROUP: Priority[" + currentPriority + "]");
                if(listener != null) {
                    listener.onAssetPriorityDownloadFinished(currentPriority);
                }
            }

            // Checked again at download time, so an asset whose saved URL and file already match
            // by now is passed over.
            if (checkIfNeedToDownloadAsset(asset)) {
                Logger.d(TAG, "DOWNLOADING: Priority[" + asset.getPriority() + "],  Asset["+ asset.getName() + "]");
                String assetDownloadUrl = asset.getValue();
                String assetToDownloadFilePath = getAssetFile(asset).getAbsolutePath();

                downloadFilesAsyncTask = new DownloadFilesAsyncTask(new DownloadFileListener() {
                    @Override
                    public void onProgressUpdate(int progress) {
                        // No update
                    }

                    @Override
                    public void onSuccess() {
                        Logger.d(TAG, "Asset[" + asset.getName() + "] - downloaded successfully");
                        // Saving the URL only after success is what lets
                        // checkIfNeedToDownloadAsset treat this asset as current next time.
                        setPreferencesAssetUrl(asset.getName(), assetDownloadUrl);
                        downloadAsset_recursionAux(assetI + 1, asset.getPriority(), totalAssetsForPriority, downloadAssets, listener);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.e(TAG, "Asset[" + asset.getName() + "] - downloaded failure", e);
                        // No further step is scheduled, so the remaining assets wait for another
                        // startDownload.
                        if(listener != null) {
                            listener.onFailure(e);
                        }
                    }
                }, new DownloadFile(assetDownloadUrl, assetToDownloadFilePath));

                downloadFilesAsyncTask.execute();

            } else {
                downloadAsset_recursionAux(assetI + 1, asset.getPriority(), totalAssetsForPriority, downloadAssets, listener);
            }
        }
        else {
            // After the last asset, the final group is reported and then overall completion.
            reportToMixpanel(currentPriority);
            Logger.d(TAG, "FINISHED DOWNLOADING PRIORITY GROUP: Priority[" + currentPriority + "]");
            Logger.d(TAG, "FINISHED DOWNLOADING ALL ASSETS");
            if(listener != null) {
                listener.onAssetPriorityDownloadFinished(currentPriority);
                listener.onAllAssetsDownloadFinished();
            }
        }
    }

    /**
     * Only the latest task is cancelled; whether its callbacks still run depends on
     * DownloadFilesAsyncTask.
     */
    public void stopDownloadAssets() {
        if(downloadFilesAsyncTask != null) {
            downloadFilesAsyncTask.cancel(true);
        }
    }

    /**
     * Saved URLs are keyed by asset name with an asset_ prefix, so two assets with the same name
     * share one record.
     */
    private String getPreferencesAssetUrl(String assetName) {
        return GlassesOnSDKPreferences.INSTANCE.getAssetUrl("asset_" + assetName);
    }

    private void setPreferencesAssetUrl(String assetName, String assetUrl) {
        GlassesOnSDKPreferences.INSTANCE.setAssetUrl("asset_" + assetName, assetUrl);
    }

    /**
     * Maps a MIME type to a subfolder name; any other type gets null and so lands in the root
     * files directory.
     */
    private String getAssetDirName(String assetType) {
        switch(assetType) {
            case "audio/mpeg":
                return SOUND_ASSETS_FOLDER_NAME;
            case "video/mp4":
                return VIDEO_ASSETS_FOLDER_NAME;
            default:
                return null;
        }
    }

    private File getAssetDir(String assetType) {
        String dirName = getAssetDirName(assetType);
        return dirName != null ? new File(mRootDir, dirName) : mRootDir;
    }

    private File getAssetFile(GlassesOnAsset asset) {
        File assetFolder = getAssetDir(asset.getType());
        File file = new File(assetFolder, asset.getName());

        return file;
    }

    /**
     * Resolves both paths canonically, so a name like ../a, which points from sounds into its
     * parent, is refused. Requiring the separator after the folder path also refuses sibling
     * folders such as sounds2, and a name that resolves to the folder itself. An IOException
     * counts as outside.
     */
    private boolean isInsideAssetDir(GlassesOnAsset asset) {
        try {
            String dirPath = getAssetDir(asset.getType()).getCanonicalPath();
            String filePath = getAssetFile(asset).getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private File getAssetFile(String assetName, String assetType) {
        File assetFolder = getAssetDir(assetType);
        File file = new File(assetFolder, assetName);

        return file;
    }

    /**
     * Builds a Uri from the plain absolute path of the sound file with .mp3 appended; the id is
     * used as the file name and no existence check is made.
     */
    public Uri getSoundUri(String soundId) {
        String assetFilePath = getAssetFile(soundId, "audio/mpeg").getAbsolutePath();
        // append the file type extension to the asset path
        assetFilePath += ".mp3";
        return Uri.parse(assetFilePath);
    }

    public Uri getVideoUri(String videoId) {
        String assetFilePath = getAssetFile(videoId, "video/mp4").getAbsolutePath();
        // append the file type extension to the asset path
        assetFilePath += ".mp4";
        return Uri.parse(assetFilePath);
    }

    /**
     * Sends, for example, "system complete download p2" the first time priority 2 finishes.
     */
    private void reportToMixpanel(int currentPriority) {
        if(!assetsByPriorityEvents.contains(currentPriority)) {
            MixpanelSDK.INSTANCE.trackEvent("system complete download p" + currentPriority,
                    "", MixpanelEventType.SYSTEM, MixpanelCategory.SERENITY);
            assetsByPriorityEvents.add(currentPriority);
        }
    }
}
