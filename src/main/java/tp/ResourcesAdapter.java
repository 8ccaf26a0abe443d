/*
 * Splits a map of craft resources into two index-aligned lists through ResourceConsumer, then
 * binds row i from both. Each row shows the resource's icon, its title and its amounts; for
 * example, a Pair of 3 and 5 shows "3/5".
 */
package tp;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import up.CraftResource;

/**
 * The resources a craft needs: row i shows keys.get(i) with rows.get(i) as "owned/required".
 */
public class ResourcesAdapter extends RecyclerView.Adapter<ResourcesAdapter.Holder> {
    /**
     * keys and rows must stay the same length and in step; getItemCount reads only keys, so adding
     * to one list without the other misbinds rows or throws on bind.
     */
    public final List<CraftResource> keys = new ArrayList<>();
    public final List<Pair<Integer, Integer>> rows = new ArrayList<>();

    public ResourcesAdapter(Map<CraftResource, Pair<Integer, Integer>> resources) {
        // Row order is the map's iteration order; a null map throws here.
        resources.forEach(new ResourceConsumer(this));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_craft_resource_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CraftResource resource = keys.get(position);
        Pair<Integer, Integer> amounts = rows.get(position);
        holder.image.setImageResource(resource.iconRes);
        holder.name.setText(resource.title);
        // This is string concatenation of the two Integers, so a null amount prints as "null".
        holder.count.setText(amounts.first + "/" + amounts.second);
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;
        final AppCompatTextView count;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.i_slot_image);
            name = view.findViewById(R.id.item_name);
            count = view.findViewById(R.id.item_count);
        }
    }
}
