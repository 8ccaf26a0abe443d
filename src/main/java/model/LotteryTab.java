package model;

import androidx.fragment.app.Fragment;

import com.telvinia.cr.events.nat_lottery.fragments.NationalLotteryRatingFragment;
import com.telvinia.cr.events.nat_lottery.fragments.NationalLotteryStartFragment;
import com.telvinia.cr.events.nat_lottery.fragments.NationalLotteryTasksFragment;
import com.telvinia.launcher.R;

/** The national lottery window's tabs: tasks (or linking the account first), rating, about (the rules). */
public enum LotteryTab {
    NONE(0), TASKS(R.id.tab1), RATING(R.id.tab2), ABOUT(R.id.tab3);

    private final int tabId;

    LotteryTab(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }

    /** The tab's page: the tasks once the account is linked, else the start page that links it; none for about. */
    public Fragment createFragment(String url, boolean authorized) {
        switch (this) {
            case TASKS:
                return authorized ? new NationalLotteryTasksFragment() : NationalLotteryStartFragment.newInstance(url);
            case RATING:
                return new NationalLotteryRatingFragment();
            default:
                return null;
        }
    }
}
