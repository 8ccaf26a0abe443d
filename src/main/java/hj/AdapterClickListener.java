package hj;

import android.view.View;

import com.telvinia.cr.donate.adapters.GrandDonateSkinsAdapter;

/**
 * A tap on a row of a list; the int picks the body. 3: a donate skin row, whose adapter's listener
 * gets the row and its position.
 */
public final class AdapterClickListener implements View.OnClickListener {
    private final Object adapter;
    private final int position;
    private final int id;

    public AdapterClickListener(Object adapter, int position, int id) {
        this.adapter = adapter;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 3: {
                GrandDonateSkinsAdapter skins = (GrandDonateSkinsAdapter) adapter;
                if (skins.itemClickListener != null) {
                    skins.itemClickListener.onItemClick(view, position);
                }
                break;
            }
            default:
                break;
        }
    }
}
