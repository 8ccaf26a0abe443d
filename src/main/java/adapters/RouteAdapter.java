/*
 * Binds Route entries (name, formatted salary and point count) into rows and marks the row at
 * selectedPosition as activated. Taps report the holder's current adapter position to the
 * IntConsumer. The adapter never changes selectedPosition itself; the owner must set it and notify
 * for the highlight to move.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.jobs.collectors.views.PointsOnRouteView;
import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.IntConsumer;

import formatting.NumberFormatter;
import models.Route;

/**
 * The cash collectors' routes: name, pay and the route's points on a line; the selected row is
 * highlighted, a tap hands its position to the listener.
 */
public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.Holder> {
    private final List<Route> routes;
    private final IntConsumer listener;
    /**
     * -1 means no route is selected, so no row is activated.
     */
    public int selectedPosition = -1;

    public RouteAdapter(List<Route> routes, IntConsumer listener) {
        this.routes = routes;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collectors_route_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Route route = routes.get(position);
        holder.name.setText(route.name);
        holder.salary.setText(NumberFormatter.format(route.salary));
        holder.points.setPointsCount(route.points);
        // Asks the custom points view to redraw with the count just set.
        holder.points.invalidate();
        // The activated state is set on every bind, true or false, so a recycled row never keeps
        // another row's highlight.
        holder.itemView.setActivated(position == selectedPosition);
        // getAdapterPosition is read at tap time, so the reported index is current even if rows
        // moved since binding; it is NO_POSITION (-1) while an update is pending.
        holder.itemView.setOnClickListener(v -> listener.accept(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView name;
        final AppCompatTextView salary;
        final PointsOnRouteView points;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.collectors_route_name);
            salary = itemView.findViewById(R.id.collectors_route_salary);
            points = itemView.findViewById(R.id.collectors_route_points);
        }
    }
}
