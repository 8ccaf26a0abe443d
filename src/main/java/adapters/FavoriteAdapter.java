package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.sdk.ad.EditModeToggleTask;
import com.applovin.impl.sdk.ad.ScreenCallback;
import com.telvinia.launcher.R;

import java.util.HashMap;
import java.util.Map;

import callbacks.LeftCallback;
import models.ItemType;

/**
 * The radial menu's favourites list: one row per slot of the radial circle, then an edit row that
 * switches edit mode. Tapping a slot chooses it (the menu ignores this outside edit mode); in edit
 * mode the icon of a filled slot removes its favourite. The chosen slot is highlighted.
 */
public final class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.Holder> {

    /** Favourite slots on the radial circle. */
    public static final int SLOTS = 8;
    static final int LABEL_COLOR = 0xFFFFFFFF;
    static final int EMPTY_COLOR = 0xFF90A4AE;
    static final int SELECTED_COLOR = 0xFFFFD54F;

    private final Map<Integer, ItemType> favorites = new HashMap<>();
    private final LeftCallback removeCallback;
    private final EditModeToggleTask editToggle;
    private final ScreenCallback slotSelector;
    public int selectedSlot = -1;
    public boolean editMode;

    public FavoriteAdapter(Map<Integer, ItemType> favorites, LeftCallback removeCallback, EditModeToggleTask editToggle, ScreenCallback slotSelector) {
        this.favorites.putAll(favorites);
        this.removeCallback = removeCallback;
        this.editToggle = editToggle;
        this.slotSelector = slotSelector;
    }

    /** Shows these favourites (a copy is kept). */
    public void setFavorites(Map<Integer, ItemType> favorites) {
        this.favorites.clear();
        this.favorites.putAll(favorites);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radial_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.icon.setOnClickListener(null);
        if (position == SLOTS) {
            holder.name.setText(editMode ? "Done" : "Edit");
            holder.name.setTextColor(LABEL_COLOR);
            holder.itemView.setOnClickListener(v -> editToggle.run());
            return;
        }
        ItemType type = favorites.get(position);
        holder.name.setText(type != null ? type.label() : "Empty");
        holder.name.setTextColor(position == selectedSlot ? SELECTED_COLOR : type != null ? LABEL_COLOR : EMPTY_COLOR);
        holder.itemView.setOnClickListener(v -> slotSelector.accept(position));
        if (editMode && type != null) {
            holder.icon.setOnClickListener(v -> removeCallback.accept(position));
        }
    }

    @Override
    public int getItemCount() {
        return SLOTS + 1;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.rm_item_name);
            icon = view.findViewById(R.id.rm_item_icon);
        }
    }
}
