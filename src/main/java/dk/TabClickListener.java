package dk;

import android.view.View;

import com.telvinia.cr.hud.tablet.adapters.radio.TabsAdapter;
import com.telvinia.launcher.R;

import cr.Tab;
import host.FragmentHost;

/** A tap on a radio tab: that tab is marked as the selected one and its page replaces the one shown. */
public final class TabClickListener implements View.OnClickListener {
    private final TabsAdapter adapter;
    private final Tab tab;

    public TabClickListener(TabsAdapter adapter, Tab tab, int id) {
        this.adapter = adapter;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        for (Tab other : adapter.tabsByType.values()) {
            if (other.view != null) {
                other.view.setSelected(false);
            }
        }
        view.setSelected(true);
        FragmentHost.getFragmentManager().beginTransaction()
                .replace(R.id.music_container, tab.fragment, null)
                .commit();
    }
}
