package dl;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import el.f_2;
import jq.RowHolder;
import ui.ImageLoader;

/** A list of the alchemy cauldron's prizes: each its picture and name. */
public class e_2 extends RecyclerView.Adapter<RowHolder> {
    public List<f_2> i;

    public e_2(List<f_2> items) {
        this.i = items;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        f_2 prize = i.get(position);
        ImageLoader.load(holder.image, prize.textureName);
        holder.title.setText(prize.name);
        holder.text.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);
        holder.button.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return i.size();
    }
}
