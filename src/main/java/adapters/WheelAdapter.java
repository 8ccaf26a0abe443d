package adapters;

import listeners.ClickListener;

/** The tuning's wheels: one cell per wheel model with its name, the picked one marked; a tap reports its position. */
public class WheelAdapter extends VinylAdapter {
    public WheelAdapter(ClickListener listener) {
        super(listener, false);
    }
}
