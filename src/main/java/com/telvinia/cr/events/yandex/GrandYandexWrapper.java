/*
 * Receives calls through the EventBus singleton and turns each one into a new view object built
 * from its arguments. The constructor registers the instance so the bus can reach the @Subscribe
 * handlers. Only open and openQuest share state: open fills the quest map that openQuest reads.
 * openQuest therefore depends on open having run first, because the map stays null until then.
 */
package com.telvinia.cr.events.yandex;

import com.telvinia.cr.events.yandex.views.GrandYandexAction;
import com.telvinia.cr.events.yandex.views.GrandYandexGame4AllPrizes;
import com.telvinia.cr.events.yandex.views.GrandYandexGame4Congratulations;
import com.telvinia.cr.events.yandex.views.GrandYandexGame4Intro;
import com.telvinia.cr.events.yandex.views.GrandYandexGame4Leaderboard;
import com.telvinia.cr.events.yandex.views.GrandYandexQuest;

import models.LeaderboardPlayer;
import models.PrizeLeague;
import models.QuestInfo;

import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.EventBus;

import java.util.HashMap;
import java.util.List;

@RpcNamespace(namespace = "yandex")
public class GrandYandexWrapper {
    /**
     * Maps quest id to QuestInfo. Each open call replaces it outright, so quests from earlier
     * calls are dropped. If two quests share an id, the later one in the list wins.
     */
    public HashMap questsById;

    public GrandYandexWrapper() {
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void open(List<QuestInfo> quests) {
        this.questsById = new HashMap();
        for (QuestInfo quest : quests) {
            this.questsById.put(quest.id, quest);
        }

        new GrandYandexAction(quests);
    }

    @Subscribe
    private void openQuest(int questId, String questName) {
        // Does nothing for an id that was not in the most recent open call.
        if (this.questsById.containsKey(questId)) {
            new GrandYandexQuest((QuestInfo) this.questsById.get(questId), questName);
        }
    }

    @Subscribe
    private void setGameLeaderboard(int dataCode, int playersTotalScores, String playerNickname, int playerAvatarNum, String gameId, String levelId, int levelsTotal, int levelIdx, List<LeaderboardPlayer> players) {
        // Each call builds a fresh leaderboard view and passes every argument through unchanged.
        new GrandYandexGame4Leaderboard().setData(dataCode, playersTotalScores, playerNickname, playerAvatarNum, gameId, levelId, levelsTotal, levelIdx, players);
    }

    @Subscribe
    private void setRatingPrizes(int dataCode, List<PrizeLeague> leagues) {
        new GrandYandexGame4AllPrizes().setData(dataCode, leagues);
    }

    @Subscribe
    private void showBanner(int cost) {
        new GrandYandexActionBanner(cost);
    }

    @Subscribe
    private void showMiniGame(String gameId) {
        new GrandYandexGame4Intro(gameId);
    }

    @Subscribe
    private void showRatingReward(int extraReward, String gameName, String rewardName, int newPlaceRegions) {
        new GrandYandexGame4Congratulations(extraReward, gameName, rewardName, newPlaceRegions);
    }

}
