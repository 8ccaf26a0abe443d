package android.support.v4.media.session;

import androidx.fragment.app.FragmentManager;

import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

/**
 * A helper of the project (not the media-session library's), named by the decompiler: the game
 * screen's fragment manager, and an engine call by name carrying one int.
 */
public final class a_2<T> implements gv.b_2<T> {
    private final int which;

    private a_2() {
        this(-1);
    }

    /** A confirmation's listener, by case: 7, the Hot Stuff shop's confirmed item is bought. */
    public a_2(int which) {
        this.which = which;
    }

    @Override
    public void g(T value) {
        switch (which) {
            case 7:
                com.telvinia.cr.events.hot_stuff.fragments.HotStuffShopFragment.e((ln.HotStuffShopItem) value);
                break;
        }
    }

    /** The game screen's fragment manager, where the HUD screens place their pages. */
    public static FragmentManager a() {
        return NvUtil.getInstance().getActivity().getSupportFragmentManager();
    }

    /** Sends the engine {@code name} with the one int, e.g. h(2, "halloween_getStageData"). */
    public static void h(int value, String name) {
        RpcMessage message = new RpcMessage(name);
        message.putInt(value);
        NvEventQueueActivity.sendRPC(message);
    }
}
