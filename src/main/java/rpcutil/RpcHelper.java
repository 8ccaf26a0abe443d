package rpcutil;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

/** Sends the engine an RPC by name with no arguments. */
public final class RpcHelper {
    private RpcHelper() {
    }

    public static void send(String name) {
        NvEventQueueActivity.sendRPC(new RpcMessage(name));
    }
}
