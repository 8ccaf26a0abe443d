package dk;

import com.telvinia.launcher.R;
import ek.ActivityItem;
import java.util.List;
import java.util.function.Consumer;

/**
 * The anniversary activities: title and description, and a map button that tells the listener the
 * activity (the tab then asks the engine for its map point).
 */
public class ActivitiesAdapter extends adapters.ActivitiesAdapter<ActivityItem> {
    public ActivitiesAdapter(List<ActivityItem> items, Consumer<ActivityItem> onMapClick) {
        super(items, onMapClick, R.layout.grand_anniversary_activity_item, R.id.ann_item_name, R.id.ann_item_desc, R.id.ann_item_button);
    }
}
