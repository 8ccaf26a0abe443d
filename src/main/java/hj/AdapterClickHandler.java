package hj;

import android.view.View;

import com.telvinia.cr.donate.adapters.GrandDonateVehiclesAdapter;

/**
 * A tap on a row of a list; the int picks the body. 2: a donate vehicle row, whose adapter's
 * callback gets the row and its position.
 */
public final class AdapterClickHandler implements View.OnClickListener {
    private final Object adapter;
    private final int position;
    private final int id;

    public AdapterClickHandler(Object adapter, int position, int id) {
        this.adapter = adapter;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 2: {
                GrandDonateVehiclesAdapter vehicles = (GrandDonateVehiclesAdapter) adapter;
                if (vehicles.binding != null) {
                    vehicles.binding.onItemClick(view, position);
                }
                break;
            }
            default:
                break;
        }
    }
}
