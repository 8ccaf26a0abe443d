package adapters;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telvinia.launcher.R;
import java.util.List;
import ui.ImageLoader;

/** The New Year banner’s prizes: picture (first) and name (second). */
public class PrizesAdapter extends RecyclerView.Adapter<PrizesAdapter.Holder> {
    public List<Pair<String, String>> items;

    public PrizesAdapter() {

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_new_year_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Pair<String, String> item = items.get(position);
        ImageLoader.load(holder.image, item.first);
        holder.name.setText(item.second);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.i_slot_image);
            name = view.findViewById(R.id.item_name);
        }
    }
}
