package zs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import at.ArrowDirection;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The street cleaning game's row of arrows: starts with a run of random arrows, the game appends
 * one per press; the arrow at currentPosition is the one to press, those before it are spent.
 */
public class StreetTrashAdapter extends RecyclerView.Adapter<StreetTrashAdapter.Holder> {
    private static final int START_COUNT = 10;

    public final List<ArrowDirection> arrows = new ArrayList<>();
    public final Random random = new Random();
    public int currentPosition = 0;

    public StreetTrashAdapter() {
        for (int i = 0; i < START_COUNT; i++) {
            arrows.add(ArrowDirection.values()[random.nextInt(ArrowDirection.NONE.ordinal())]);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.street_cleaning_arrow_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.arrow.setText(arrows.get(position).symbol);
        holder.arrow.setActivated(position == currentPosition);
        holder.arrow.setAlpha(position < currentPosition ? 0.3f : 1f);
    }

    @Override
    public int getItemCount() {
        return arrows.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView arrow;

        Holder(View itemView) {
            super(itemView);
            arrow = itemView.findViewById(R.id.sc_arrow_item);
        }
    }
}
