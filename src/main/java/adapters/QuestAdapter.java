/*
 * Fills shared BotbRow rows from a quest list that it keeps by reference, so changes the caller
 * makes to that list show after a notify. The reward amount goes through the CurrencyFormatter
 * passed in.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.battle_of_the_bloggers.adapters.BotbRow;
import com.telvinia.cr.events.yandex.views.GrandYandexAction;

import java.util.List;

import formatting.CurrencyFormatter;
import model.QuestStatus;
import quests.Quest;

/**
 * The Yandex promo's quests: name, description, reward; the button takes a done quest's reward or
 * shows the quest on the map (GrandYandexAction.sendQuestAction).
 */
public class QuestAdapter extends RecyclerView.Adapter<BotbRow> {
    public final List<Quest> items;
    private final CurrencyFormatter formatter;

    public QuestAdapter(List<Quest> items, CurrencyFormatter formatter) {
        this.items = items;
        this.formatter = formatter;
    }

    @NonNull
    @Override
    public BotbRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BotbRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BotbRow row, int position) {
        Quest quest = items.get(position);
        row.title.setText(quest.questName);
        row.description.setText(quest.questDescription);
        row.value.setText(formatter.format(quest.rewardGc));
        row.picture("", 0);
        // Only a quest in EXECUTED status is labelled Take and every other status gets GPS; the
        // same click handler is attached either way, so sendQuestAction alone decides what the tap
        // does.
        row.button.setText(quest.getStatus() == QuestStatus.EXECUTED ? "Take" : "GPS");
        row.button.setOnClickListener(v -> GrandYandexAction.sendQuestAction(quest));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
