package bu;

import android.util.Pair;
import android.view.View;

import com.telvinia.cr.events.alchemy.fragments.AlchemyRatingsFragment;

/** A listener of the project; the int picks the body. 11: a rating row's present shows its prize. */
public final class AlchemyRatingPresentListener implements xk.AlchemyRatingAdapter.PresentListener {
    private final Object owner;
    private final int id;

    public AlchemyRatingPresentListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onPresent(Pair<View, io.AlchemyRatingRow> presentAndRow) {
        switch (id) {
            case 11:
                AlchemyRatingsFragment.showPresentTooltipFromPair((AlchemyRatingsFragment) owner, presentAndRow);
                break;
            default:
                break;
        }
    }
}
