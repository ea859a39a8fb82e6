/*
 * Downloads a list of files one after another on a background thread, and reports percent progress
 * and a single success or failure to a listener. doInBackground walks the files in order and
 * publishes progress before each download. The first exception stops the loop and is returned
 * rather than thrown, so onPostExecute can route it to onFailure on the main thread. A null result
 * means every file finished.
 */
package com.talrabex.corelib.assets.download;

import android.os.AsyncTask;

import com.talrabex.commons.logs.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFilesAsyncTask extends AsyncTask<Void, Integer, Throwable> {

  private static final String TAG = "DownloadFilesAsyncTask";

  private DownloadFile[] mFiles;
  private DownloadFileListener mListener;

  public DownloadFilesAsyncTask(DownloadFileListener listener, DownloadFile... files) {
    mListener = listener;
    mFiles = files;
  }

  @Override
  protected Throwable doInBackground(final Void... voids) {
    for (int i = 0; i < mFiles.length; i++) {
      // Progress is reported before each file starts, so it counts only files already done: with 4
      // files the values are 0, 25, 50 and 75, and 100 is never published.
      int uploadProgress = getProgressByFileIndex(i);
      publishProgress(uploadProgress);
      DownloadFile file = mFiles[i];
      try {
        downloadFile(file.getDownloadUrl(), file.getDownloadPath());
      } catch (Throwable e) {
        Logger.e(TAG, "doInBackground downloadFile error", e);
        return e;
      }
    }
    return null;
  }

  private int getProgressByFileIndex(int i) {
    // Multiplying before dividing keeps integer precision; with 3 files, i=1 gives 100/3 = 33.
    return (i * 100) / mFiles.length;
  }

  @Override
  protected void onProgressUpdate(final Integer... values) {
    int uploadProgress = values[0];
    mListener.onProgressUpdate(uploadProgress);
  }

  @Override
  protected void onPostExecute(final Throwable throwable) {
    if (throwable == null) {
      Logger.d(TAG, "onPostExecute success");
      mListener.onSuccess();
    } else {
      Logger.e(TAG, "onPostExecute failure", throwable);
      mListener.onFailure(throwable);
    }
  }

  private void downloadFile(final String fileUrl, final String downloadPath) throws IOException {
    URL url = new URL(fileUrl);
    URLConnection connection = url.openConnection();
    connection.connect();
    connection.getContentLength();

    // download the file
    File parentFile = new File(downloadPath).getParentFile();
    parentFile.mkdirs();
    InputStream input = new BufferedInputStream(url.openStream(), 8192);
    OutputStream output = new FileOutputStream(downloadPath);

    byte data[] = new byte[1024];
    int count;
    while ((count = input.read(data)) != -1) {
      output.write(data, 0, count);
    }

    output.flush();
    output.close();
    input.close();
  }
}
