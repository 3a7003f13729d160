/*
 * Fixed build constants for a library module, a release build with debugging off; its package name
 * ends in .impl, while the one in PlayerBuildConfig ends in _impl.
 */
package jaldalix.optional.player;

public final class LibraryBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "tob";
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.tob.optional.player.impl";
    public static final int VERSION_CODE = 21602;
    public static final String VERSION_NAME = "2.1.6.2";
}
