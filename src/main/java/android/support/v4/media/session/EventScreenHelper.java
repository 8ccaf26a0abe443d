package android.support.v4.media.session;

import androidx.fragment.app.FragmentManager;

import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

/**
 * A helper of the project (not the media-session library's): the game
 * screen's fragment manager, and an engine call by name carrying one int.
 */
public final class EventScreenHelper<T> implements gv.ValueReceiver<T> {
    private final int which;

    private EventScreenHelper() {
        this(-1);
    }

    /** A confirmation's listener, by case: 7, the Hot Stuff shop's confirmed item is bought. */
    public EventScreenHelper(int which) {
        this.which = which;
    }

    @Override
    public void receive(T value) {
        switch (which) {
            case 7:
                com.telvinia.cr.events.hot_stuff.fragments.HotStuffShopFragment.e((ln.HotStuffShopItem) value);
                break;
        }
    }

    /** The game screen's fragment manager, where the HUD screens place their pages. */
    public static FragmentManager fragmentManager() {
        return NvUtil.getInstance().getActivity().getSupportFragmentManager();
    }

    /** Sends the engine {@code name} with the one int, e.g. sendInt(2, "halloween_getStageData"). */
    public static void sendInt(int value, String name) {
        RpcMessage message = new RpcMessage(name);
        message.putInt(value);
        NvEventQueueActivity.sendRPC(message);
    }
}
