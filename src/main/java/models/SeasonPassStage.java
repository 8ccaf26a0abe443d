package models;

import java.util.List;

/**
 * A stage pass of the Summer Rush store: name, status (0 for sale, 1 bought, 2 not yet for sale),
 * price, seconds until it is for sale, and the rewards it opens.
 */
public class SeasonPassStage {
    public final String stageName;
    public final int stageStatus;
    public final int stageCost;
    public final int stageSeconds;
    public final List<SeasonPassReward> rewards;

    public SeasonPassStage(String stageName, int stageStatus, int stageCost, int stageSeconds, List<SeasonPassReward> rewards) {
        this.stageName = stageName;
        this.stageStatus = stageStatus;
        this.stageCost = stageCost;
        this.stageSeconds = stageSeconds;
        this.rewards = rewards;
    }
}
