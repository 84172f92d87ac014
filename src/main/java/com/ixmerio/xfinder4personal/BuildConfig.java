package com.ixmerio.xfinder4personal;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean CHAT_DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final boolean CRASH_HANDLER = true;
  public static final String APPLICATION_ID = "com.ixmerio.xiaojuchelian";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0.3";
}
