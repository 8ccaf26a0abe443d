/*
 * Shows a filtered view of an arena-type map: updateItems copies the types of enabled entries into
 * shown, and each row looks its info back up in the map by type. Rows follow the map's iteration
 * order, so an EnumMap or LinkedHashMap gives a fixed order and a HashMap does not. A tap passes
 * the row's type to the callback.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import model.ArenaType;
import models.MenuItemInfo;
import strings.StringResources;

/**
 * The arena menu's modes: the enabled entries of the map, in its order, each with its picture,
 * title and players online; a tap reports the entry's mode.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Holder> {
    private final Consumer<ArenaType> onClick;
    /**
     * Types of the enabled entries, in map order; adapter positions index into this list, not into
     * the map.
     */
    private final List<ArenaType> shown = new ArrayList<>();
    /**
     * Replaced whole by updateItems; bind reads infos from it, so they match the types in shown.
     */
    private Map<ArenaType, MenuItemInfo> items;

    public MenuAdapter(Map<ArenaType, MenuItemInfo> items, Consumer<ArenaType> onClick) {
        this.onClick = onClick;
        updateItems(items);
    }

    /** Takes the entries anew; only the enabled ones show. */
    public void updateItems(Map<ArenaType, MenuItemInfo> items) {
        this.items = items;
        // Cleared first so a later call does not append to the old entries; no change notification
        // is raised here, so the caller raises one.
        shown.clear();
        items.forEach((type, info) -> {
            if (info.enabled) {
                shown.add(type);
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_arena_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ArenaType type = shown.get(position);
        MenuItemInfo info = items.get(type);
        holder.background.setImageResource(info.backgroundRes);
        holder.title.setText(info.titleRes);
        // The online count is the format argument of the arena_online string.
        holder.online.setText(StringResources.format(R.string.arena_online, info.onlineCount));
        holder.itemView.setOnClickListener(v -> onClick.accept(type));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView background;
        final TextView title;
        final TextView online;

        Holder(View view) {
            super(view);
            background = view.findViewById(R.id.arena_menu_item_background);
            title = view.findViewById(R.id.arena_menu_item_title);
            online = view.findViewById(R.id.arena_menu_item_online);
        }
    }
}
