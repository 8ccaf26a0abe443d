package clicks;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.casino.GrandCasino;
import com.telvinia.cr.casino.GrandRoulette;

import rpc.RpcMessage;

/** The prize roulette's exit button: tells the engine and closes the roulette. */
public final class RouletteExitListener implements View.OnClickListener {
    public RouletteExitListener(GrandRoulette roulette, int id) {
    }

    @Override
    public void onClick(View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage("roulette_exit"));
        GrandCasino.instance.closeRoulette();
    }
}
