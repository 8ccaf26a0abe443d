package questadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.quests.main_quests.GrandMainQuests;
import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.IntConsumer;

import questmodel.Quest;

/**
 * The main quests list: one row per quest with its title and state against the player's level
 * (completed, take the reward, in progress, awaiting); the row at selectedPosition is highlighted.
 * A tap reports the quest's id to the first callback and the row's position to the second.
 */
public class QuestsAdapter extends RecyclerView.Adapter<QuestsAdapter.Holder> {
    static final int SELECTED_COLOR = 0xFF4A4760;
    static final int NORMAL_COLOR = 0xFF3A3845;

    private final List<Quest> quests;
    private final IntConsumer onSelectId;
    private final IntConsumer onSelectPosition;
    public int selectedPosition = RecyclerView.NO_POSITION;

    public QuestsAdapter(List<Quest> quests, IntConsumer onSelectId, IntConsumer onSelectPosition) {
        this.quests = quests;
        this.onSelectId = onSelectId;
        this.onSelectPosition = onSelectPosition;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_main_quest_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Quest quest = quests.get(position);
        holder.title.setText(quest.title);
        holder.state.setText(stateOf(quest, GrandMainQuests.getInstance() == null ? -1 : GrandMainQuests.getInstance().getLevel()));
        holder.itemView.setBackgroundColor(position == selectedPosition ? SELECTED_COLOR : NORMAL_COLOR);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            onSelectId.accept(quests.get(pos).id);
            onSelectPosition.accept(pos);
        });
    }

    /** The state text of a quest for a player at the given level, as the detail panel shows it. */
    static int stateOf(Quest quest, int level) {
        if (level > quest.id && quest.isClaimed) {
            return R.string.quests_completed;
        }
        if (level == quest.id) {
            return R.string.quests_in_progress;
        }
        return !quest.isClaimed && level > quest.id ? R.string.quests_take_reward : R.string.quests_awaiting;
    }

    @Override
    public int getItemCount() {
        return quests.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView state;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.mq_item_title);
            state = view.findViewById(R.id.mq_item_state);
        }
    }
}
