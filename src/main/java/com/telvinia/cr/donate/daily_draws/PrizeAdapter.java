package com.telvinia.cr.donate.daily_draws;

import java.util.List;

import models.DailyPrize;

/** The daily draws' all-prizes list (the other screens' adapters.PrizeAdapter lists PrizeItems): adapters.RewardAdapter over the given list. */
public class PrizeAdapter extends adapters.RewardAdapter {
    public PrizeAdapter(List<DailyPrize> items) {
        super(items);
    }
}
