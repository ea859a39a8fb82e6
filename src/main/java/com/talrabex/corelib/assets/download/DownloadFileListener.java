/*
 * Callbacks the download task invokes on the main thread with progress and outcome.
 */
package com.talrabex.corelib.assets.download;

public interface DownloadFileListener {

  void onSuccess();
  void onFailure(Throwable throwable);
  void onProgressUpdate(int uploadProgress);
}
