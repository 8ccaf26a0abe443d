package wq;

import android.view.View;

import com.telvinia.cr.hud.tablet.adapters.messages.DialogsAdapter;

/** A tap on a conversation row hands its position to the adapter's listener (opens the chat). */
public final class DialogClickListener implements View.OnClickListener {
    private final DialogsAdapter adapter;
    private final int position;

    public DialogClickListener(DialogsAdapter adapter, int position, DialogsAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.accept(position);
    }
}
