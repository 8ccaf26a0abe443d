package clicks;

import android.view.View;
import android.view.ViewGroup;

import com.telvinia.cr.fractions.GrandFractionSettings;
import com.telvinia.launcher.R;

/**
 * A click listener of the fraction settings; the int picks the body. 2: the rank button opens the
 * list of the fraction's ranks (a second tap closes it).
 */
public final class DispatchClickListener implements View.OnClickListener {
    private final int id;
    private final GrandFractionSettings settings;
    private final View root;

    public DispatchClickListener(int id, GrandFractionSettings settings, View root) {
        this.id = id;
        this.settings = settings;
        this.root = root;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 2: {
                ViewGroup list = root.findViewById(R.id.fraction_ranks_list);
                if (list.getVisibility() == View.VISIBLE) {
                    list.setVisibility(View.GONE);
                    break;
                }
                list.removeAllViews();
                for (Object rank : settings.rankViews) {
                    View row = (View) rank;
                    if (row.getParent() != null) {
                        ((ViewGroup) row.getParent()).removeView(row);
                    }
                    list.addView(row);
                }
                list.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
