/*
 * Shows one line's quests of a monthly pack, one row each with title, "progress/max" and
 * "+points", and a button whose text and tap depend on the quest's status. Status 2 shows "Done"
 * with no tap; status 1 (waiting) offers a timer skip, and any other status offers a quest skip.
 * The price comes from the open GrandMonthlyQuests screen at bind time; a confirmed skip sends an
 * RPC with the pack id, the line id and the quest id, in that order.
 */
package im;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.events.monthly.GrandMonthlyQuests;
import com.telvinia.cr.events.monthly.views.GrandMonthlySkipConfirmation;
import com.telvinia.launcher.R;

import java.util.List;

import dialogs.ConfirmationListener;
import formatting.NumberFormatter;
import jm.MonthlyQuest;
import rpc.RpcMessage;
import strings.StringResources;
import utils.TimeFormatter;

/**
 * The quests of one line of a monthly pack: title, progress, points. A quest in progress can be
 * skipped for the line's skip price (monthly_skipQuest), a quest waiting for its timer can have
 * the wait skipped (monthly_skipTimer); both go through the skip confirmation. A done quest shows
 * "Done".
 */
public class QuestsAdapter extends RecyclerView.Adapter<QuestsAdapter.Holder> {
    /**
     * Together with packId, sent in every skip RPC so the server knows which line of which pack
     * the quest belongs to.
     */
    private final int lineId;
    private final int packId;
    /**
     * Kept by reference, not copied, so the caller's changes show only after a notify call.
     */
    private final List<MonthlyQuest> quests;

    public QuestsAdapter(int lineId, int packId, List<MonthlyQuest> quests) {
        this.lineId = lineId;
        this.packId = packId;
        this.quests = quests;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.monthly_quest_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MonthlyQuest quest = quests.get(position);
        holder.title.setText(quest.title);
        // E.g. progress 3 and max 10 give "3/10".
        holder.progress.setText(quest.progress + "/" + quest.max);
        holder.points.setText("+" + NumberFormatter.format(quest.points));
        // Cleared first because holders are recycled: a done quest returns before a listener is
        // set, and without this a button reused from a skippable quest would still open a skip.
        holder.button.setOnClickListener(null);
        // Status 2 means done; the button shows only its text and has no tap.
        if (quest.status == 2) {
            holder.button.setText(R.string.monthly_quest_done);
            return;
        }
        boolean waiting = quest.status == 1;
        GrandMonthlyQuests screen = GrandMonthlyQuests.getInstance();
        // With no quests screen open the price is 0; otherwise a waiting quest takes the timer
        // skip price and any other quest the quest skip price, e.g. status 0 with a skip price of
        // 50 gives 50.
        int price = screen == null ? 0 : waiting ? screen.getSkipTimerPrice() : screen.getSkipQuestPrice();
        // A waiting quest shows its remaining seconds; any other quest shows its skip price.
        holder.button.setText(waiting
                ? StringResources.format(R.string.monthly_quest_wait, TimeFormatter.format(quest.seconds))
                : StringResources.format(R.string.monthly_quest_skip, NumberFormatter.format(price)));
        // price and waiting are fixed at bind time, so the confirmation shows the price that was
        // on the button when it was bound.
        holder.button.setOnClickListener(v -> new GrandMonthlySkipConfirmation(price, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                // The same waiting flag chooses the RPC name, so the request always matches the
                // price the user confirmed.
                RpcMessage message = new RpcMessage(waiting ? "monthly_skipTimer" : "monthly_skipQuest");
                // Values are written in the order pack, line, quest id, the order the receiver
                // reads them.
                message.putInt(packId);
                message.putInt(lineId);
                message.putInt(quest.id);
                NvEventQueueActivity.sendRPC(message);
            }

            // Cancelling only closes the confirmation; no RPC is sent.
            @Override
            public void onCancel() {
            }
        }));
    }

    @Override
    public int getItemCount() {
        return quests.size();
    }

    /**
     * Looks up its four views once when the row is created, so a bind only sets texts and the
     * listener.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView progress;
        final TextView points;
        final TextView button;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.monthly_quest_title);
            progress = view.findViewById(R.id.monthly_quest_progress);
            points = view.findViewById(R.id.monthly_quest_points);
            button = view.findViewById(R.id.monthly_quest_skip_btn);
        }
    }
}
