package au.com.raltalin.sports;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "au.com.raltalin.twg";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "production";
    public static final int VERSION_CODE = 1024;
    public static final String VERSION_NAME = "5.7.9";
    public static final String CONFIG_BASE_URL = System.getProperty("sports.config_base_url", "https://www.broadcaster.example/api/v3/");
}
