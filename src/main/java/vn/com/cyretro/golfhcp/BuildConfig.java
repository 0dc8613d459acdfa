package vn.com.cyretro.golfhcp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "vn.com.cyretro.golfhcp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 202408301;
  public static final String VERSION_NAME = "66.3";
}
