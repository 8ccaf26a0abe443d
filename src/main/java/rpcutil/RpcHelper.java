package rpcutil;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

/** Sends the engine a call that takes no arguments. */
public final class RpcHelper {
    private RpcHelper() {
    }

    public static void send(String name) {
        NvEventQueueActivity.sendRPC(new RpcMessage(name));
    }
}
