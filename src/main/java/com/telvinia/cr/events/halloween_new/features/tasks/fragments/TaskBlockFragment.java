package com.telvinia.cr.events.halloween_new.features.tasks.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvUtil;
import com.telvinia.cr.events.halloween_new.features.tasks.GrandHalloweenTasksRestartConfirmation;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import click.ClickHandler;
import formatting.NumberFormatter;
import tasks.TaskItem;

/**
 * A block of the Halloween tasks page. The engine's halloweenTasks_setData reaches the block on
 * screen, which keeps the values, fills its task list and redraws ({@link #update}) once its views
 * exist. A block whose layout has the refresh button offers a new task list for GC.
 */
public abstract class TaskBlockFragment extends base.ShopBlockFragment {
    private final TaskAdapter adapter = new TaskAdapter();
    private boolean hasData = false;

    protected int listResetSeconds = 0;
    protected int restartPrice = 0;
    protected int progressLevel = 0;
    protected int progressValue = 0;
    protected int progressMax = 0;
    protected int nextRewardId = 0;
    protected int nextRewardRarity = 0;
    protected String nextRewardName = "";
    protected String nextRewardTexture = "";
    protected int stagesPassed = 0;
    protected int stagesTotal = 0;

    public abstract int getBlockId();

    /** Shows the kept values in the block's own views. */
    public abstract void update();

    /**
     * The values of the block (blockId says which block they are for): seconds to the task list's
     * reset, the price of a new list, the level bar (level, value, max), the next reward (id,
     * rarity, name, picture), the stages passed of the total, and the tasks.
     */
    public void setData(int blockId, int listResetSeconds, int restartPrice, int progressLevel,
                        int progressValue, int progressMax, int nextRewardId, int nextRewardRarity,
                        String nextRewardName, String nextRewardTexture, int stagesPassed,
                        int stagesTotal, int unused, List<TaskItem> tasks) {
        if (blockId != getBlockId()) {
            return;
        }
        this.listResetSeconds = listResetSeconds;
        this.restartPrice = restartPrice;
        this.progressLevel = progressLevel;
        this.progressValue = progressValue;
        this.progressMax = progressMax;
        this.nextRewardId = nextRewardId;
        this.nextRewardRarity = nextRewardRarity;
        this.nextRewardName = nextRewardName;
        this.nextRewardTexture = nextRewardTexture;
        this.stagesPassed = stagesPassed;
        this.stagesTotal = stagesTotal;
        adapter.items.clear();
        adapter.items.addAll(tasks);
        adapter.notifyDataSetChanged();
        hasData = true;
        if (getView() != null) {
            update();
        }
    }

    protected void initRecycler(RecyclerView recycler) {
        recycler.setLayoutManager(new LinearLayoutManager(NvUtil.getInstance().getActivity()));
        recycler.setAdapter(adapter);
        if (hasData) {
            update();
        }
    }

    @ClickHandler(value = R.id.btn_update, anim = R.anim.btn_click, cooldown = 1000)
    private void onRestartClick(View view) {
        new GrandHalloweenTasksRestartConfirmation(restartPrice,
                () -> android.support.v4.media.session.EventScreenHelper.sendInt(getBlockId(), "halloween_clickTasksRestart"));
    }

    /** The task rows: text, progress and reward points; a done task is dimmed. */
    static final class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {
        final ArrayList<TaskItem> items = new ArrayList<>();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.halloween_task_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TaskItem item = items.get(position);
            holder.name.setText(item.getText());
            holder.progress.setText(item.getProgress() + " / " + item.getMaxProgress());
            holder.value.setText("+" + NumberFormatter.format(item.getReward()));
            holder.itemView.setAlpha(item.isCompleted() ? 0.5f : 1f);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView progress;
            final TextView value;

            Holder(View view) {
                super(view);
                name = view.findViewById(R.id.hw_item_name);
                progress = view.findViewById(R.id.hw_item_progress);
                value = view.findViewById(R.id.hw_item_value);
            }
        }
    }
}
