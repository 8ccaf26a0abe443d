package tracking;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

/** Tells the engine of a player's action by name (an RPC with no arguments). */
public final class EventTracker {
    private EventTracker() {
    }

    public static void send(String name) {
        NvEventQueueActivity.sendRPC(new RpcMessage(name));
    }
    public static void track(String name) { send(name); }
}
