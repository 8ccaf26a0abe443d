package adapters;

import com.telvinia.launcher.R;
import java.util.List;
import java.util.function.Consumer;
import items.ActivityItem;

/** The pirates event's activities: what to do; its button shows the place on the map. */
public class ActivityAdapter extends adapters.ActivitiesAdapter<ActivityItem> {
    public ActivityAdapter(List<ActivityItem> items, Consumer<ActivityItem> onClick) {
        super(items, onClick, R.layout.grand_pirates_activity_item, R.id.pirates_activity_title, R.id.pirates_activity_desc, R.id.pirates_activity_go);
    }
}
