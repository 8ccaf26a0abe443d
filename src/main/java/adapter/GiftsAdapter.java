/*
 * Binds a list of Prize entries into rows of the shared New Year prize layout, showing each
 * prize's name and loading its picture by texture name. The items field is assigned from outside
 * after construction. Until then, or while it is null, getItemCount reports zero rows, so the
 * adapter can be attached before any data exists.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.telvinia.launcher.R;
import java.util.List;
import model.Prize;
import ui.ImageLoader;

/** The New Year tree’s gifts: picture and name. */
public class GiftsAdapter extends RecyclerView.Adapter<GiftsAdapter.Holder> {
    public List<Prize> items;

    public GiftsAdapter() {

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_new_year_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Rows read items at bind time, so the RecyclerView only redraws them after it is notified
        // of a change.
        Prize item = items.get(position);
        holder.name.setText(item.name);
        ImageLoader.load(holder.image, item.textureName);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per inflated row, so binding only sets their contents.
         */
        final AppCompatImageView image;
        final AppCompatTextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.i_slot_image);
            name = view.findViewById(R.id.item_name);
        }
    }
}
