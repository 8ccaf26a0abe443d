package host;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.nvidia.devtech.NvUtil;

/** The game screen's FragmentManager, for screens that host fragments on the HUD. */
public final class FragmentHost {

    private FragmentHost() {
    }

    public static FragmentManager getFragmentManager() {
        return ((FragmentActivity) NvUtil.getInstance().getActivity()).getSupportFragmentManager();
    }
    public static FragmentManager getManager() { return getFragmentManager(); }
}
