/*
 * Stand-in for the launcher's native helper library (libsupport_min.so, not built here): its
 * Java side. The library does not load on this host, so libraryLoaded stays false.
 */
package com.gekas.grandlauncher.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public final class NativeLauncherHelper {
    public static boolean libraryLoaded;

    /**
     * The device check's result: 0 nothing found, 1 the device is rooted, 2 a cheat app is installed
     * (rootAppName names it). The stand-in checks nothing, so it stays 0.
     */
    public static int rootDetectStatus;
    public static String rootAppName;

    private NativeLauncherHelper() {}

    /** Whether the process runs a 64-bit build. */
    public static boolean is64Version() {
        return System.getProperty("os.arch", "").contains("64");
    }

    /** The file's checksum (CRC-32 of its bytes), or -1 when it cannot be read. */
    public static long getFileHash(String path) {
        CRC32 crc = new CRC32();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(path)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                crc.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return -1;
        }
        return crc.getValue();
    }
}
