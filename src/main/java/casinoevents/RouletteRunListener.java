package casinoevents;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

/** The prize roulette's spin button: asks the engine for a spin (it answers roulette_startWheel). */
public final class RouletteRunListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage("roulette_run"));
    }
}
