/*
 * Static shared state for the game server list: the entries, their count and the total players
 * online, none of which this class fills or reads itself. OnlineInfo describes one server, and its
 * members are kept under ProGuard.
 */
package com.telvinia.launcher.utils;

import java.util.ArrayList;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

public final class GameServerManager {
    public static List<OnlineInfo> onlineServers = new ArrayList<>();
    public static int serverCount = 0;
    /** Players on all the game servers together, as the main menu shows it. */
    public static int totalOnline = 0;

    @Keep
    @KeepClassMembers
    public static class OnlineInfo {
        public String ip;
        public int port;
        public int online;
        public int bonus;
        public int maxOnline;
        public int server;
        public boolean recommended;
        public String title;
        public String map;
        public String charset;

        {
            // Start values: bonus is 1, and the strings are empty instead of 0 and null.
            this.bonus = 1;
            this.recommended = false;
            this.title = "";
            this.map = "";
            this.charset = "";
        }
    }
}
