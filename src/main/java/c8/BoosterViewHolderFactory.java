package c8;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.events.expedition.fragments.ExpeditionBoostersFragment;
import com.telvinia.launcher.R;

import formatting.NumberFormatter;
import ul.Booster;

/**
 * Fills a row of the expedition boosters: what the booster does, its value, its price in GC (the
 * locator: free with an ad when it costs nothing); a tap on the row opens its purchase.
 */
public class BoosterViewHolderFactory {

    public void bind(View row, Booster booster) {
        ((TextView) row.findViewById(R.id.booster_title)).setText(booster.desc);
        ((TextView) row.findViewById(R.id.booster_desc)).setText(booster.valueStr);
        ((TextView) row.findViewById(R.id.candies_price_text)).setText(NumberFormatter.format(booster.boosterCostGC));
        row.setOnClickListener(v -> ExpeditionBoostersFragment.onBoosterClicked(booster));
    }
}
