/*
 * A RecyclerView adapter over a raw list whose elements must each be a GrandFractionSettings.Perm.
 * Rows are plain TextViews built in code, not inflated; binding writes a two-line text (title,
 * then description) and colours the row's background by the permission's granted flag.
 */
package com.telvinia.cr.fractions;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The permissions of the chosen rank and tab: each its title and description, green when granted,
 * grey when not. The list only shows them: the sources send no change of a permission.
 */
public class SettingAnnotation extends RecyclerView.Adapter<SettingAnnotation.Holder> {
    /**
     * The two opaque ARGB background colours a row takes, chosen by Perm.granted.
     */
    static final int GRANTED = 0xFF2E7D32, DENIED = 0xFF455A64;

    private final List perms;

    public SettingAnnotation(List perms) {
        this.perms = perms;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(12, 8, 12, 8);
        row.setTextColor(0xFFFFFFFF);
        // Every row gets the same view id, so the id only marks a view as a permission row.
        row.setId(com.telvinia.launcher.R.id.fraction_perm_item);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GrandFractionSettings.Perm perm = (GrandFractionSettings.Perm) perms.get(position);
        // Underscores in both parts become spaces, so a title "can_invite" shows as "can invite".
        holder.text.setText(perm.title.replace('_', ' ') + "\n" + perm.description.replace('_', ' '));
        holder.text.setBackgroundColor(perm.granted ? GRANTED : DENIED);
    }

    @Override
    public int getItemCount() {
        return perms.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
