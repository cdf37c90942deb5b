package au.com.raltalin.mobile.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "au.com.raltalin.mobile.sdk";
  @Deprecated
  public static final String APPLICATION_ID = "au.com.raltalin.mobile.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "2.0.4";
  public static final String BUILD_INFO = "44";
}
