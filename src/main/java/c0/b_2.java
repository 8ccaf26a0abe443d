package c0;

import androidx.fragment.app.FragmentManager;

import com.nvidia.devtech.NvUtil;

/** A helper of the project, named by the decompiler: the game screen's fragment manager. */
public final class b_2 {
    private b_2() {
    }

    public static FragmentManager b() {
        return NvUtil.getInstance().getActivity().getSupportFragmentManager();
    }
}
