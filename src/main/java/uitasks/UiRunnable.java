package uitasks;

import android.widget.Toast;

import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

/** A message on the game screen; the int picks it. 2: the Alabuga chemist game's time is up. */
public final class UiRunnable implements Runnable {
    private final int id;

    public UiRunnable(int id) {
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 2:
                ToastHelper.error(NvUtil.getInstance().getActivity(), "Время вышло", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
