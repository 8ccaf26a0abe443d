/*
 * Binds each daily quest to a row inflated from grand_daily_quest_item, filling text, bar, reward
 * and done state from the quest at that position.
 */
package dailyadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import dailymodel.DailyQuest;
import formatting.NumberFormatter;
import strings.StringResources;

/**
 * The daily quests, one row each: the task, its progress (bar and "progress/goal"), the reward, and
 * "done" once complete. It reads the list it is given, so rows follow that list.
 */
public class DailyQuestAdapter extends RecyclerView.Adapter<DailyQuestAdapter.Holder> {
    /**
     * Kept by reference, not copied, so a caller that changes the list must notify the adapter for
     * rows to update.
     */
    private final List<DailyQuest> quests;

    public DailyQuestAdapter(List<DailyQuest> quests) {
        this.quests = quests;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_daily_quest_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DailyQuest quest = quests.get(position);
        holder.desc.setText(quest.desc);
        // Max before progress: the bar clamps progress to its current max, which on a reused row
        // is the previous quest's goal, so progress 8 of 10 set under an old max of 5 would show
        // as 5.
        holder.progressBar.setMax(quest.goal);
        holder.progressBar.setProgress(quest.progress);
        holder.progress.setText(quest.progress + "/" + quest.goal);
        holder.reward.setText(StringResources.format(R.string.dq_item_reward, quest.exp, NumberFormatter.format(quest.money)));
        // Empty text and full opacity for unfinished quests are set explicitly because rows are
        // reused and would otherwise keep a previous quest's done look.
        holder.state.setText(quest.complete ? StringResources.getString(R.string.dq_item_done) : "");
        holder.itemView.setAlpha(quest.complete ? 0.6f : 1f);
    }

    @Override
    public int getItemCount() {
        return quests.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView desc;
        final ProgressBar progressBar;
        final TextView progress;
        final TextView reward;
        final TextView state;

        /**
         * Views are looked up once per row here rather than on every bind.
         */
        Holder(View view) {
            super(view);
            desc = view.findViewById(R.id.dq_item_desc);
            progressBar = view.findViewById(R.id.dq_item_progress_bar);
            progress = view.findViewById(R.id.dq_item_progress);
            reward = view.findViewById(R.id.dq_item_reward);
            state = view.findViewById(R.id.dq_item_state);
        }
    }
}
