package com.nvidia.devtech;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the HUD classes the game screen, and the values the game screen keeps for the app
 * (STORAGE_ROOT: the folder of the game's files).
 */
public class NvUtil {
    private static final NvUtil instance = new NvUtil();

    private NvEventQueueActivity activity;
    private final Map<String, String> appLocalValues = new HashMap<>();

    public static NvUtil getInstance() {
        return instance;
    }

    public NvEventQueueActivity getActivity() {
        return activity;
    }

    void setActivity(NvEventQueueActivity activity) {
        this.activity = activity;
    }

    public String getAppLocalValue(String name) {
        return appLocalValues.get(name);
    }

    void setAppLocalValue(String name, String value) {
        appLocalValues.put(name, value);
    }
}
