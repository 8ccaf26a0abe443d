package handlers;

import android.view.View;

import com.telvinia.cr.hud.tablet.GrandTablet;
import com.telvinia.cr.hud.tablet.adapters.AppsAdapter;

/** A tap on an icon of the tablet's home screen opens that app. */
public final class AppClickListener implements View.OnClickListener {
    private final AppsAdapter adapter;
    private final int position;

    public AppClickListener(AppsAdapter adapter, int position, int id) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        GrandTablet.instance.openSection((GrandTablet.Section) adapter.appKeys.get(position));
    }
}
