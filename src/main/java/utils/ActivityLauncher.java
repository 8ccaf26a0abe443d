package utils;

import com.nvidia.devtech.NvUtil;

/** Starts an activity (a browser link, another app) from the game screen. */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(android.content.Intent intent) {
        NvUtil.getInstance().getActivity().startActivity(intent);
    }
}
