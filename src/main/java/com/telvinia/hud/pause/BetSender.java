package com.telvinia.hud.pause;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

/** Sends the engine a request by name carrying one int (a bet, an item id, an option). */
public final class BetSender {

    private BetSender() {
    }

    public static void sendBet(int value, String name) { send(value, name); }

    public static void send(int value, String name) {
        RpcMessage message = new RpcMessage(name);
        message.putInt(value);
        NvEventQueueActivity.sendRPC(message);
    }

    public static void sendReward(int value, String name) { send(value, name); }
    public static void sendRequest(int value, String name) { send(value, name); }
}
