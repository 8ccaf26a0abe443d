package lists;

import android.view.View;

import com.telvinia.cr.hud.tablet.adapters.ContactsAdapter;

/** A tap on a contact row hands its position to the adapter's callback (the selection). */
public final class ContactClickListener implements View.OnClickListener {
    private final ContactsAdapter adapter;
    private final int position;

    public ContactClickListener(ContactsAdapter adapter, int position, ContactsAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.accept(position);
    }
}
