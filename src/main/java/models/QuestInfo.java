package models;

import quests.Quest;

/** A Yandex promo quest as the engine opens the promo with it (see Quest: the same row). */
public class QuestInfo extends Quest {
    public QuestInfo() {
    }

    public QuestInfo(int id, String questName, String questDescription, int rewardGc, int status) {
        super(id, questName, questDescription, rewardGc, status);
    }
}
