/*
 * Fixed build constants for the host application: its application id, a release build type with
 * debugging off, the tob flavor, and its version code and name.
 */
package jaldalix.optional.player;

public final class AppBuildConfig {
    public static final String APPLICATION_ID = "com.bytedance.ttgame.tob.zeus.player.host";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "tob";
    public static final int VERSION_CODE = 21602;
    public static final String VERSION_NAME = "2.1.6.2";
}
