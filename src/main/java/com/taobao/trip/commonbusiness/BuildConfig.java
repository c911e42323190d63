package com.taobao.trip.commonbusiness;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean RELEASE_ENV = false;
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.taobao.trip.commonbusiness";
  public static final String BUILD_TYPE = "debug";

  public static final String ZENVELIX_LOCAL_CALENDAR_PROVIDER_AUTHORITY = "null.provider.localcalendar";
}
