package listeners;

import android.view.View;

import com.telvinia.cr.events.halloween_new.features.map.views.HalloweenMapView;

import mapdata.MapPoint;
import mapdata.TimerPoint;

/** A tap on a marker; the int picks the screen. 1: the Halloween map tells its listener which point (and its timer). */
public final class MergedClickListener implements View.OnClickListener {
    private final Object owner;
    private final Object point;
    private final Object timer;
    private final int id;

    public MergedClickListener(Object owner, Object point, Object timer, int id) {
        this.owner = owner;
        this.point = point;
        this.timer = timer;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1: {
                HalloweenMapView mapView = (HalloweenMapView) owner;
                if (mapView.listener != null) {
                    mapView.listener.onMapViewClick((MapPoint) point, (TimerPoint) timer);
                }
                break;
            }
        }
    }
}
