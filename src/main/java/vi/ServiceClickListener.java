package vi;

import android.view.View;

import com.telvinia.cr.donate.adapters.GrandDonateServicesAdapter;

/** A tap on a row of the donate services: the adapter's listener gets the row and its position. */
public final class ServiceClickListener implements View.OnClickListener {
    private final GrandDonateServicesAdapter adapter;
    private final int position;

    public ServiceClickListener(GrandDonateServicesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, position);
        }
    }
}
