package quests;

import model.QuestStatus;

/**
 * A quest of the Yandex promo: id, name, description, the GC it gives and its state (0 not started,
 * 1 under way, 2 done: its reward waits, 3 rewarded). The engine sends it as a row
 * [id, name, description, GC, state].
 */
public class Quest {
    public int id;
    public String questName;
    public String questDescription;
    public int rewardGc;
    public int status;

    public Quest() {
    }

    public Quest(int id, String questName, String questDescription, int rewardGc, int status) {
        this.id = id;
        this.questName = questName;
        this.questDescription = questDescription;
        this.rewardGc = rewardGc;
        this.status = status;
    }

    public QuestStatus getStatus() {
        return status >= 0 && status < QuestStatus.values().length ? QuestStatus.values()[status] : QuestStatus.NOT_STARTED;
    }
}
