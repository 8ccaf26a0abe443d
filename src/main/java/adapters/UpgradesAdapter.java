package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.battle_of_the_bloggers.adapters.BotbRow;
import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import bloggers.BloggersCardItem;
import formatting.NumberFormatter;
import strings.StringResources;
import utils.TimeFormatter;

/**
 * The upgrade cards of a bloggers' battle upgrades page: title, level, what the card brings and its
 * button (upgrade, the time left of an upgrade under way, or a GC price); a tap on the button hands
 * the card to the listener.
 */
public class UpgradesAdapter extends RecyclerView.Adapter<BotbRow> {
    public final List<BloggersCardItem> items;
    private final Consumer<BloggersCardItem> onCardClick;

    public UpgradesAdapter(List<BloggersCardItem> items, Consumer<BloggersCardItem> onCardClick) {
        this.items = items;
        this.onCardClick = onCardClick;
    }

    @NonNull
    @Override
    public BotbRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BotbRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BotbRow row, int position) {
        BloggersCardItem card = items.get(position);
        row.title.setText(card.cardTitle);
        row.description.setText(StringResources.format(R.string.botb_updrages_card_level_text, card.cardLevel));
        row.value.setText(StringResources.format(R.string.botb_card_revenue, NumberFormatter.format(card.cardSubs),
                NumberFormatter.format(card.cardTubecoins)));
        row.picture(card.cardPrizeTexture, card.cardPrizeRarity);
        switch (card.btnStatus) {
            case 1:
                row.button.setText(TimeFormatter.format((long) card.timeToUpgrade));
                break;
            case 2:
                row.button.setText(StringResources.format(R.string.botb_card_buy, NumberFormatter.format(card.btnCost)));
                break;
            default:
                row.button.setText(R.string.botb_card_upgrade);
                break;
        }
        row.button.setOnClickListener(v -> onCardClick.accept(card));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
