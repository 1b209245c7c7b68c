package com.nortaren.ronda.flipcard;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean R_DEBUG = false;
  public static final String APPLICATION_ID = "com.nortaren.ronda.flipcard";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleplay";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "1.33";
  public static final String ADS_NETWORK = "g_ads_network";
}
