package com.applovin.impl;

import com.telvinia.cr.events.yandex.views.GrandYandexGame4Leaderboard;

/**
 * A merged lambda of the decompiled sources, a Runnable over a screen, numbered per call site: 5,
 * the Yandex leaderboard shows its prize tooltip once the anchor is laid out.
 */
public final class LeaderboardTooltipTask implements Runnable {
    private final Object target;
    private final int action;

    public LeaderboardTooltipTask(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 5:
                GrandYandexGame4Leaderboard.showTooltipView((GrandYandexGame4Leaderboard) target);
                break;
            default:
                break;
        }
    }
}
