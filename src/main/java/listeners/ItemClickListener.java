package listeners;

import com.telvinia.cr.police.GrandPoliceMyNumbers;

/**
 * A row click listener bound to its screen; the int picks the body. 11: a vehicle row of the
 * my-numbers tab is chosen.
 */
public final class ItemClickListener implements ClickListener {
    private final Object screen;
    private final int id;

    public ItemClickListener(Object screen, int id) {
        this.screen = screen;
        this.id = id;
    }

    @Override
    public void onItemClick(int position) {
        switch (id) {
            case 11:
                GrandPoliceMyNumbers.onVehicleSelected((GrandPoliceMyNumbers) screen, position);
                break;
        }
    }
}
