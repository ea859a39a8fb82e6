/*
 * Shows a progress screen while assets up to a requested priority are downloaded, then runs the
 * saved page actions and closes. onCreate reads the priority extra and styles the views with the
 * brand color. onStart starts the download, so a download is attempted each time the activity
 * becomes visible, and mCurrentlyDownloading keeps a second start from overlapping a pending one.
 * The download listener drives the progress bar and finishes the activity once the requested
 * priority completes; on failure it logs, tracks an event and shows a no-connection alert.
 */
package com.talrabex.corelib.ui.dialogs;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.GeneralSdkException;
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler;
import com.talrabex.corelib.R;
import com.talrabex.corelib.assets.AssetsDownloadManager;
import com.talrabex.corelib.assets.DownloadAssetsListener;
import com.talrabex.corelib.assets.TextAssetsManager;
import com.talrabex.corelib.sdk.PageActionsHolder;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;
import com.talrabex.corelib.ui.activities.BaseActivity;
import com.talrabex.corelib.ui.managers.NativeAlertsManager;
import com.talrabex.corelib.ui.views.label_progress_bar.LabeledProgressBar;

import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadAssetsDialogActivity extends BaseActivity {

    private static final String TAG = "DownloadAssetsDialogActivity";
    private TextView tvBottomText;
    /**
     * True from the moment a download is started until it succeeds or fails; it is cleared in both
     * cases so a later onStart can retry.
     */
    private AtomicBoolean mCurrentlyDownloading = new AtomicBoolean(false);
    private LabeledProgressBar pbLoading;
    private int mPriority;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.melriro_sdk_download_assets_dialog);
        if (getIntent() != null) {
            // A missing extra gives priority 0.
            mPriority = getIntent().getIntExtra("DOWNLOAD_PRIORITY", 0);
        }

        initUi();
    }

    @Override
    protected void onStart() {
        super.onStart();

        startDownload(mPriority);
    }

    private void initUi() {
        this.tvBottomText = findViewById(R.id.tv_bottom_text);
        this.pbLoading = findViewById(R.id.pb_loading);
        int brandColor = ColorCustomizationHandler.INSTANCE.getBrandColor();
        // A brand color of 0 is treated as unset, leaving the layout's own colors.
        if (brandColor != 0) {
            pbLoading.setProgressStartColor(brandColor);
            pbLoading.setProgressCompleteColor(brandColor);
            pbLoading.setTextColor(brandColor);
        }
        String bottomText = TextAssetsManager.get(getApplicationContext()).getStringResource("downloadPage_loading_title");
        tvBottomText.setText(bottomText);

        ImageView ivLoading = findViewById(R.id.tv_center_img);
        ColorCustomizationHandler.INSTANCE.findAndReplaceImageVectorColor(R.drawable.melriro_sdk_loading_ic, ivLoading);
    }

    private void startDownload(int assetsPriority) {
        Logger.d(TAG, "called startDownload with priority " + assetsPriority);
        if (mCurrentlyDownloading.get()) {
            Logger.w(TAG, "called startDownload but already downloading, skipping");
            return;
        }

        // When nothing at this priority needs downloading, the activity finishes at once without
        // starting the manager.
        if (!AssetsDownloadManager.getInstance(this).checkIfNeedToDownloadAssetsByPriority(assetsPriority)) {
            onDownloadFinishedSuccessfully();
            return;
        }

        AssetsDownloadManager.getInstance(getApplicationContext()).startDownload(assetsPriority, new DownloadAssetsListener() {

            private boolean alreadyFinished = false;

            @Override
            public void onProgressUpdate(int downloadedCount, int fileSizeKB, int totalToDownload) {
                int totalSize = totalToDownload;
                // Guards against division by zero; 3 of 12 gives 25, and integer division turns 1
                // of 3 into 33.
                if (totalSize == 0) totalSize = 1;
                pbLoading.setValue(downloadedCount * 100 / totalSize);
            }

            @Override
            public void onAssetPriorityDownloadFinished(int finishedPriority) {
                Logger.d(TAG, "called onAssetPriorityDownloadFinished with priority " + finishedPriority);
                // A finished priority equal to or above the requested one counts; for example, a
                // request for 1 and a finished 2 ends the activity.
                if (finishedPriority >= assetsPriority) {
                    // Several priorities may report; this flag, one per listener, keeps the saved
                    // actions and finish from running twice.
                    if (alreadyFinished) {
                        Logger.d(TAG, "onAssetPriorityDownloadFinished but activity already finished, skipping");
                        return;
                    }
                    alreadyFinished = true;
                    onDownloadFinishedSuccessfully();
                }
            }

            @Override
            public void onAllAssetsDownloadFinished() {
                // Only fills the bar; finishing is left to the priority callback.
                pbLoading.setValue(100);
            }

            @Override
            public void onFailure(Throwable e) {
                onDownloadError(e);
            }
        });

        mCurrentlyDownloading.set(true);
    }

    private void onDownloadFinishedSuccessfully() {
        pbLoading.setValue(100);
        Logger.d(TAG, "onAssetPriorityDownloadFinished finishing activity");
        mCurrentlyDownloading.set(false);
        // Saved actions under this key run before finish, so they run while this activity is still
        // alive.
        PageActionsHolder.get().executeSavedActions(this, "download_dialog_activity_proceed_to_next_page_key");
        finish();
    }

    private void onDownloadError(Throwable e) {
        Logger.e(TAG, "DownloadAssetsDialogManager onDownloadError",
                new GeneralSdkException("DownloadAssetsDialogManager onDownloadError", e));
        {
            // Clearing the flag lets the next onStart try again; the activity is not finished
            // here.
            mCurrentlyDownloading.set(false);
            MixpanelSDK.INSTANCE.trackEvent("pv mobile step download started no internet",
                    "", MixpanelEventType.PV, MixpanelCategory.SERENITY);
            NativeAlertsManager.get().showNoConnectionAlert(this);
        }
    }
}
