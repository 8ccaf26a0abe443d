package cl;

import com.telvinia.launcher.R;
import java.util.List;
import java.util.function.Consumer;
import dl.ActivityItem;

/** The alchemy event's activities: what to do; a row's button shows the place on the map. */
public class ActivitiesAdapter extends adapters.ActivitiesAdapter<ActivityItem> {
    public ActivitiesAdapter(List<ActivityItem> items, Consumer<Object> onClick) {
        super(items, onClick, R.layout.grand_new_year_activity_item, R.id.ny_activity_title, R.id.ny_activity_desc, R.id.ny_activity_go);
    }
}
