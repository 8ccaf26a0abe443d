/*
 * Shows a list of taxi routes, one row per route with its name, and passes the tapped route to a
 * callback. The adapter works from its own copy of the routes, so later changes to the list passed
 * in do not reach it; the item count and each bind both read that copy.
 */
package is;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import layouts.ViewInflater;
import ls.Route;

/** The taxi's destination categories; a tap hands the route to the listener. */
public final class RouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Route> items;
    private final Consumer<Route> listener;

    public RouteAdapter(List<Route> routes, Consumer<Route> listener) {
        this.items = new ArrayList<>(routes);
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous holder is enough here because the name view is looked up again on each bind
        // instead of being kept in the holder.
        return new RecyclerView.ViewHolder(ViewInflater.inflate(parent, R.layout.tablet_taxi_route_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Route route = items.get(position);
        TextView name = holder.itemView.findViewById(R.id.taxi_route_name);
        name.setText(route.name);
        // The lambda captures this route, not the position, so a tap reports whichever route the
        // row was last bound to.
        holder.itemView.setOnClickListener(v -> listener.accept(route));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
