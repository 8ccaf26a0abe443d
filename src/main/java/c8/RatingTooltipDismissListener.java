package c8;

import com.telvinia.cr.events.alchemy.fragments.AlchemyRatingsFragment;

/** A listener of the project; the int picks the body. 7: the rating's prize tooltip is gone. */
public final class RatingTooltipDismissListener implements kv.SimpleTooltip.DismissListener {
    private final Object owner;
    private final int id;

    public RatingTooltipDismissListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onDismiss() {
        switch (id) {
            case 7:
                AlchemyRatingsFragment.resetPresentTooltip((AlchemyRatingsFragment) owner);
                break;
            default:
                break;
        }
    }
}
