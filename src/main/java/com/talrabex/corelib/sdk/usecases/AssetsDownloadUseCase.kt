/*
 * Runs asset downloads through AssetsDownloadManager and reports them as ProgressModel values on
 * one MutableLiveData returned to the caller. When assets are needed, any running download is
 * stopped and a new one is started. Its listener posts percent progress, ERROR on failure, and
 * COMPLETE when the requested priority or all assets finish. When no assets are needed, COMPLETE
 * is posted at once.
 */
package com.talrabex.corelib.sdk.usecases

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.assets.AssetsDownloadManager
import com.talrabex.corelib.assets.DownloadAssetsListener
import com.talrabex.corelib.ui.models.ProgressModel

class AssetsDownloadUseCase {
    private val TAG: String = AssetsDownloadManager::class.java.simpleName
    var download: Boolean = false
    /**
     * Every downloadAssets call on this object shares and returns this one instance. postValue is
     * used throughout, so callbacks can post from any thread, but if several values are posted
     * before the main thread runs, observers see only the last.
     */
    var progressLiveData: MutableLiveData<ProgressModel?> = MutableLiveData<ProgressModel?>()

    fun downloadAssets(context: Context, assetsPriority: Int): MutableLiveData<ProgressModel?> {
        if (AssetsDownloadManager.getInstance(context).checkIfNeedToDownloadAnyAssets()) {
            Logger.d(TAG, "downloadAssets")
            // stop any running download before starting a new one
            AssetsDownloadManager
                .getInstance(context)
                .stopDownloadAssets()
            AssetsDownloadManager.getInstance(context)
                .startDownload(object : DownloadAssetsListener {

                    override fun onProgressUpdate(
                        assetsDownloaded: Int,
                        totalAssetsForPriority: Int,
                        totalAssets: Int
                    ) {
                        if (totalAssetsForPriority > 0) {
                            // The percent is of all assets, not of the priority group, and uses
                            // integer division: 5 of 12 gives 41. A zero total is replaced by 1 so
                            // the division never fails.
                            val progress = ((assetsDownloaded * 100) / (if (totalAssets == 0) 1 else totalAssets))

                            progressLiveData.postValue(
                                ProgressModel(
                                    status = ProgressModel.Status.ON_PROGRESS,
                                    progress = progress
                                )
                            )
                        } else {
                            Logger.i(TAG, "Total priority assets are empty")
                        }
                    }

                    override fun onAssetPriorityDownloadFinished(downloadedPriority: Int) {
                        // This completes once a priority at or above the requested one is done, so
                        // priority 0 completes on the first finished priority. COMPLETE can then
                        // be posted a second time by onAllAssetsDownloadFinished.
                        if (downloadedPriority >= assetsPriority) {
                            onComplete()
                        }
                    }

                    override fun onAllAssetsDownloadFinished() {
                        onComplete()
                    }

                    override fun onFailure(error: Throwable) {
                        Logger.e(TAG, "onFailure", error)
                        progressLiveData.postValue(
                            ProgressModel(
                                status = ProgressModel.Status.ERROR,
                                progress = 0,
                                error = error
                            )
                        )
                    }
                })

        } else {
            Logger.d(TAG, "startDownload no need to download, skipping")
            onComplete()
        }
        return progressLiveData
    }

    private fun onComplete() {
        progressLiveData.postValue(ProgressModel(status = ProgressModel.Status.COMPLETE))
    }
}
