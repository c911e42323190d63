package com.zenvelix.fast;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvelix.fast";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "9.10.45.102";
  public static final int VERSION_CODE = 2;
}
