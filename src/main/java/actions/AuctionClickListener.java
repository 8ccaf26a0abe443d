package actions;

import android.view.View;

import com.telvinia.cr.hud.tablet.adapters.AuctionAdapter;

/** A tap on a row of the auction list hands its position to the adapter's listener. */
public final class AuctionClickListener implements View.OnClickListener {
    private final AuctionAdapter adapter;
    private final int position;

    public AuctionClickListener(AuctionAdapter adapter, int position, int id) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.accept(position);
    }
}
