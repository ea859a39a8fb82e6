package com.talrabex.cameralib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.talrabex.cameralib";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.40.2";
  public static final String GIT_HASH = "0e35bb";
  public static final String HOST_URL = "";
  public static final String CLIENT_ID = "";
  public static final String PROFILE_NAME = "";
}
