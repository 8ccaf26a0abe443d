package analytics;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

/**
 * Despite the name, this sends the engine an RPC by name: track("buyer_getData") asks the engine for
 * a screen's data, which then arrives through the screen's handler (setData ...).
 */
public final class Analytics {

    private Analytics() {
    }

    /** Sends the RPC with no arguments. */
    public static void track(String name) {
        NvEventQueueActivity.sendRPC(new RpcMessage(name));
    }

    /** Sends the RPC with one int argument (an id, an index, an answer). */
    public static void trackEvent(int value, String name) {
        RpcMessage message = new RpcMessage(name);
        message.putInt(value);
        NvEventQueueActivity.sendRPC(message);
    }

    // spellings the sources call
    public static void logEvent(String name) { track(name); }
    public static void send(String name) { track(name); }
    public static void sendEvent(String name) { track(name); }
}
