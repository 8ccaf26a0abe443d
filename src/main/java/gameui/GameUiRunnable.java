package gameui;

import android.widget.Toast;

import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

/** A message on the game screen; the int picks it. 0: the Alabuga chemist game is won (all twelve compounds found). */
public final class GameUiRunnable implements Runnable {
    private final int id;

    public GameUiRunnable(int id) {
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0:
                ToastHelper.success(NvUtil.getInstance().getActivity(), "Вы нашли все элементы", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
