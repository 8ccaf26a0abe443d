package casinoevents;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

/** The prize roulette's buy button: buys a spin at the shown price (the engine answers setAvailable). */
public final class RouletteBuyListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage("roulette_buy"));
    }
}
