package com.telvinia.cr.hud.radial_menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import models.RadialItem;

/**
 * The radial menu's action list (the current page). A tapped entry goes to the callback; in edit
 * mode the labels turn yellow, since a tap then puts the entry into the chosen favourite slot.
 */
public final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {

    static final int LABEL_COLOR = 0xFFFFFFFF;
    static final int EDIT_LABEL_COLOR = 0xFFFFD54F;

    /** The page shown; null (a page never filled) shows nothing. */
    public List<RadialItem> items;
    public boolean editMode;
    private final RadialCallback callback;

    public ItemAdapter(List<RadialItem> items, RadialCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radial_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RadialItem item = items.get(position);
        holder.name.setText(item.page != -1 ? item.type.label() + " >" : item.type.label());
        holder.name.setTextColor(editMode ? EDIT_LABEL_COLOR : LABEL_COLOR);
        holder.itemView.setOnClickListener(v -> callback.accept(item));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.rm_item_name);
        }
    }
}
