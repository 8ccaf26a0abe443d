package listeners;

import android.view.View;

import com.telvinia.cr.fractions.GrandFractionSettings;
import com.telvinia.launcher.R;

/** A rank in the fraction settings' rank list: it becomes the chosen rank, the list closes and its permissions load. */
public final class RankClickListener implements View.OnClickListener {
    private final GrandFractionSettings settings;
    private final int rank;

    public RankClickListener(GrandFractionSettings settings, int rank) {
        this.settings = settings;
        this.rank = rank;
    }

    @Override
    public void onClick(View view) {
        for (Object other : settings.rankViews) {
            ((View) other).setBackgroundResource(0);
        }
        settings.selectRank(rank);
        settings.rootView.findViewById(R.id.fraction_ranks_list).setVisibility(View.GONE);
        settings.requestPerms();
    }
}
