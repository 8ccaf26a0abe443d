package listeners;

import android.view.View;

import com.telvinia.game.hud.pause.GrandMap;
import com.telvinia.launcher.R;

/**
 * Click listener of the map panel: the int picks the body. 1: the hide-legend button shows or
 * hides the legend list.
 */
public final class IndexedClickListener implements View.OnClickListener {
    private final GrandMap map;
    private final int id;

    public IndexedClickListener(GrandMap map, int id) {
        this.map = map;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                View legend = map.rootView.findViewById(R.id.legend_layout);
                legend.setVisibility(legend.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
