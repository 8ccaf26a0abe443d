package com.telvinia.launcher.utils;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/** The game files the launcher downloads, as the CDN lists them. */
public final class DownloadManager {
    private DownloadManager() {}

    /** One file of the CDN list: its path, size in bytes and hash. */
    @Keep
    @KeepClassMembers
    public static class FileInfo {
        public String name;
        public long size;
        public String hash;
    }
}
