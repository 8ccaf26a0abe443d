package com.nvidia.devtech;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-level bridge classes of the parts in the build, which nothing else creates: the game screen
 * makes them, in this order, when it starts, and registers each on the EventBus. GrandHud comes
 * first, as others read it in their constructors. A part adds one line per class, below.
 */
final class HudBridges {
    private HudBridges() {
    }

    static List<Object> create() {
        List<Object> bridges = new ArrayList<>();
        // P19: survey, quest education start, daily reward calendar (this version's of the two "dailyReward")
        bridges.add(new com.telvinia.cr.survey.GrandPlayerSurvey());
        bridges.add(new com.telvinia.cr.quests.GrandQuests());
        bridges.add(new com.telvinia.cr.daily_reward.GrandDailyReward());
        bridges.add(new com.telvinia.cr.education.GrandEducationSelectSkin());
        return bridges;
    }
}
