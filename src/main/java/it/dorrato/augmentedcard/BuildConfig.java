package it.dorrato.augmentedcard;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "it.sf.augmentedreality";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sf";
  public static final String CONFIG_URL = "http://localhost:8642/config.json";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0";
}
