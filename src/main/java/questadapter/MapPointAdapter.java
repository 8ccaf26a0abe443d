package questadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.launcher.R;

import java.util.ArrayList;

import rpc.RpcMessage;

/**
 * The map points of the selected quest (points, of the quest questId): one button each; a tap asks
 * the game to mark that point on the map (mainQuests_setMapPoint with the quest id and the point's
 * index).
 */
public class MapPointAdapter extends RecyclerView.Adapter<MapPointAdapter.Holder> {
    public ArrayList<String> points = new ArrayList<>();
    public int questId;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_quest_map_point_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(points.get(position));
        holder.name.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            RpcMessage message = new RpcMessage("mainQuests_setMapPoint");
            message.putInt(questId);
            message.putInt(pos);
            NvEventQueueActivity.sendRPC(message);
        });
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView view) {
            super(view);
            name = view;
        }
    }
}
