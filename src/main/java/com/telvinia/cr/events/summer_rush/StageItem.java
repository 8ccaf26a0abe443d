package com.telvinia.cr.events.summer_rush;

/**
 * A stage of the Summer Rush (one of three): its name, picture, status (0 not started, 1 running)
 * and the seconds to its start or end. (The Rostic's stage `models.StageItem` is another event's.)
 */
public class StageItem {
    public final String stageName;
    public final String stageTexture;
    public final int stageStatus;
    public final int stageTime;

    public StageItem(String stageName, String stageTexture, int stageStatus, int stageTime) {
        this.stageName = stageName;
        this.stageTexture = stageTexture;
        this.stageStatus = stageStatus;
        this.stageTime = stageTime;
    }
}
