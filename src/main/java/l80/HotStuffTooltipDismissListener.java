package l80;

import com.telvinia.cr.events.hot_stuff.fragments.HotStuffRatingsFragment;

/** The Hot Stuff rating's prize tooltip was dismissed: the fragment forgets it. */
public final class HotStuffTooltipDismissListener implements kv.SimpleTooltip.DismissListener {
    private final HotStuffRatingsFragment fragment;

    public HotStuffTooltipDismissListener(HotStuffRatingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        HotStuffRatingsFragment.d(fragment);
    }
}
