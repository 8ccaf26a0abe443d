/*
 * Stand-in for the launcher's native helper library (libsupport_min.so, not built here): its
 * Java side. The library does not load on this host, so libraryLoaded stays false.
 */
package com.gekas.grandlauncher.utils;

public final class NativeLauncherHelper {
    public static boolean libraryLoaded;

    private NativeLauncherHelper() {}

    /** Whether the process runs a 64-bit build. */
    public static boolean is64Version() {
        return System.getProperty("os.arch", "").contains("64");
    }
}
