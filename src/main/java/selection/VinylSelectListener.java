package selection;

import com.telvinia.cr.businesses.tuning.fragments.TuningVinylsFragment;

import listeners.ClickListener;

/** A vinyl of the tuning's vinyls tab was picked: the tab previews it and shows its price. */
public final class VinylSelectListener implements ClickListener {
    private final TuningVinylsFragment fragment;

    public VinylSelectListener(TuningVinylsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        TuningVinylsFragment.onVinylSelected(fragment, position);
    }
}
