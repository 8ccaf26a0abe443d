package paging;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

/** The clothes shop's previous-page arrow: the engine shows the skin before (grandClothes_previousPage). */
public final class PreviousPageClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage("grandClothes_previousPage"));
    }
}
