package c0;

import androidx.fragment.app.FragmentManager;

import com.nvidia.devtech.NvUtil;

/** A helper of the project: the game screen's fragment manager. */
public final class GameFragments {
    private GameFragments() {
    }

    public static FragmentManager manager() {
        return NvUtil.getInstance().getActivity().getSupportFragmentManager();
    }
}
