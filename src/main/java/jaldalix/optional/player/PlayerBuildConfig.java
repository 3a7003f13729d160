/*
 * Fixed build constants for the player module, matching LibraryBuildConfig in build type, flavor
 * and version but giving a package name that ends in _impl.
 */
package jaldalix.optional.player;

public final class PlayerBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "tob";
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.tob.optional.player_impl";
    public static final int VERSION_CODE = 21602;
    public static final String VERSION_NAME = "2.1.6.2";
}
