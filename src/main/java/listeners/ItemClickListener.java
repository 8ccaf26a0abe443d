package listeners;

import com.telvinia.cr.police.GrandPoliceMyNumbers;

/** A list row tapped, for the screen given; the int says which. 11: a stored number of "my numbers". */
public final class ItemClickListener implements ClickListener {
    private final Object screen;
    private final int kind;

    public ItemClickListener(Object screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int position) {
        switch (kind) {
            case 11:
                GrandPoliceMyNumbers.onNumberSelected((GrandPoliceMyNumbers) screen, position);
                break;
            default:
                break;
        }
    }
}
