/*
 * Shows a fixed set of wallpaper cells and writes a tap back into the shared GrandTablet
 * singleton. Binding turns the position into a one-based id, loads the drawable with that name,
 * and selects the cell whose id equals GrandTablet.instance.wallpaper. A tap stores the id there,
 * passes it to the settings panel and, if it is visible, the main panel, then rebinds every cell
 * so the mark moves.
 */
package adapters;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.tablet.GrandTablet;
import com.telvinia.cr.hud.tablet.GrandTabletMain;
import com.telvinia.cr.hud.tablet.GrandTabletSettings;
import com.telvinia.launcher.R;

import layouts.ViewInflater;
import ui.ViewUtils;

/**
 * The tablet's wallpapers (ic_tablet_bg_1 to ic_tablet_bg_6), the one in use marked. A tap makes
 * that one the tablet's wallpaper: the settings send it to the engine and the home screen shows it.
 */
public final class WallpapersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int COUNT = 6;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(ViewInflater.inflate(parent, R.layout.tablet_wallpaper_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ids are one-based: position 0 binds ic_tablet_bg_1 and position 5 binds ic_tablet_bg_6,
        // which is why COUNT is 6.
        int id = position + 1;
        ImageView image = holder.itemView.findViewById(R.id.wallpaper_image);
        image.setImageResource(ViewUtils.getDrawableId("ic_tablet_bg_" + id));
        // Selection is recomputed on every bind, so a recycled cell never keeps a stale mark.
        holder.itemView.setSelected(id == GrandTablet.instance.wallpaper);
        holder.itemView.setOnClickListener(v -> select(id));
    }

    private void select(int id) {
        GrandTablet tablet = GrandTablet.instance;
        tablet.wallpaper = id;
        GrandTabletSettings settings = (GrandTabletSettings) tablet.getPanel(GrandTablet.Section.SETTINGS);
        settings.setWallpaperId(id);
        settings.updateData();
        // The home panel is only updated while it is on screen.
        if (tablet.isOnScreen(GrandTablet.Section.MAIN)) {
            ((GrandTabletMain) tablet.getPanel(GrandTablet.Section.MAIN)).updateWallpaper(id);
        }
        // A full rebind is needed because both the old and the new selected cells change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }
}
