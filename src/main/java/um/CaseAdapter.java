package um;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.function.Consumer;

import models.Case;

/** The rows of Case items; a tap hands the item on. */
public class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.Holder> {
    public final ArrayList<Case> items = new ArrayList<>();
    private final Consumer<Case> onClick;

    public CaseAdapter(Consumer<Case> onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.halloween_case_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Case item = items.get(position);
        ui.ImageLoader.load(holder.image, item.getTexture());
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(v -> onClick.accept(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView value;
        final View rarity;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.hw_item_image);
            name = view.findViewById(R.id.hw_item_name);
            value = view.findViewById(R.id.hw_item_value);
            rarity = view.findViewById(R.id.hw_item_rarity);
        }
    }
}
