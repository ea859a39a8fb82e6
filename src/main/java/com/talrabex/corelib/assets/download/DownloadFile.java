/*
 * Holds a source URL and a local file path, set once in the constructor and read by the download
 * task for each file.
 */
package com.talrabex.corelib.assets.download;

public class DownloadFile {

  private String downloadUrl;
  private String downloadPath;

  public DownloadFile(String downloadUrl, String downloadPath) {
    this.downloadUrl = downloadUrl;
    this.downloadPath = downloadPath;
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  public String getDownloadPath() {
    return downloadPath;
  }
}
