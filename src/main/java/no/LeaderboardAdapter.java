/*
 * The adapter binds LeaderboardEntry rows into the shared RowHolder layout and keeps at most one
 * prize popup open at a time. Binding shows or hides the cup icon according to hideCups and always
 * hides the secondary text. The gift button is shown only for an entry with a non-empty prize.
 * Tapping it replaces any open popup with a new one anchored under the button.
 */
package no;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import jq.RowHolder;
import oo.LeaderboardEntry;

/**
 * A Summer Rush competition's top 50: place, nickname, score (with a cup, unless hideCups: the
 * experience rating); a place's gift button opens a popup with its prize (popup, taken down by the
 * page when the list scrolls).
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<RowHolder> {
    /**
     * The list is public and can be reassigned. getItemCount treats a null list as zero rows, so
     * no row is bound in that case.
     */
    public List<LeaderboardEntry> entries = new ArrayList<>();
    public boolean hideCups;
    public PopupWindow popup;

    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        LeaderboardEntry entry = entries.get(position);
        holder.image.setVisibility(hideCups ? View.GONE : View.VISIBLE);
        // For example, place 3 and name "Player" give the title "3. Player".
        holder.title.setText(entry.place + ". " + entry.name);
        holder.text.setVisibility(View.GONE);
        holder.value.setText(String.valueOf(entry.score));
        boolean hasPrize = entry.prize != null && !entry.prize.isEmpty();
        holder.button.setVisibility(hasPrize ? View.VISIBLE : View.GONE);
        // The label and listener are set even when the button is hidden. With no prize the button
        // is GONE and cannot be tapped.
        holder.button.setText(R.string.sr_gift);
        holder.button.setOnClickListener(v -> showPrize(v, entry.prize));
    }

    private void showPrize(View anchor, String prize) {
        // Dismissing the open popup first keeps only one popup on screen, and the field then
        // refers to the new one.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        TextView text = (TextView) LayoutInflater.from(anchor.getContext()).inflate(R.layout.grand_summer_rush_prize_popup, null);
        text.setText(prize);
        // The popup is created non-focusable, so it does not take input focus away from the page
        // behind it.
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}
