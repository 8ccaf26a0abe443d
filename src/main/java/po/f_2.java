package po;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import ro.a_2;

/** The alchemy event's activities (its tutorial page): what to do; a row's button tells the listener the row. */
public class f_2 extends RecyclerView.Adapter<f_2.Holder> {
    /** Told the activity whose button was tapped. */
    public interface Listener {
        void a(a_2 item);
    }

    public List<a_2> i;
    private final Listener listener;

    public f_2(List<a_2> items, Listener listener) {
        this.i = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_new_year_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        a_2 item = i.get(position);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
        holder.go.setOnClickListener(v -> listener.a(item));
    }

    @Override
    public int getItemCount() {
        return i == null ? 0 : i.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView title;
        final AppCompatTextView description;
        final View go;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.ny_activity_title);
            description = view.findViewById(R.id.ny_activity_desc);
            go = view.findViewById(R.id.ny_activity_go);
        }
    }
}
