package com.galvimex.tdf;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.aso.tdf2012free";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "france";
  public static final int VERSION_CODE = 51;
  public static final String VERSION_NAME = "7.2.7";
}
