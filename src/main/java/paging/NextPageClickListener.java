package paging;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

/** The clothes shop's next-page arrow: the engine shows the next skin (grandClothes_nextPage). */
public final class NextPageClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage("grandClothes_nextPage"));
    }
}
