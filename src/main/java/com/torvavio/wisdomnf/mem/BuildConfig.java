package com.torvavio.wisdomnf.mem;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torvavio.master.j";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.3";
  public static final String CRASH_REPORT_KEY = "YOUR_BUGLY_APP_ID";
  public static final String SERVERIP = "https://api.example/";
}
