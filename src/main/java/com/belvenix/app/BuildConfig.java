package com.belvenix.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jointour.youhubei";
  public static final String BUILD_TYPE = "release";
  public static final String SCENI_CODE = "YHBWR1Z";
  public static final String APPKEY = "YOUR_APP_KEY";
  public static final String APPSECRET = "YOUR_APP_SECRET";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
