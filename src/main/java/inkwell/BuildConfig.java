package inkwell;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.dfu";
  public static final String BUILD_TYPE = "release";
}
