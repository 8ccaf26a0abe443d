package oo;

/**
 * A Summer Rush competition (0 to 3): its status (0 running, 1 finished, 2 not started) and the
 * seconds to its end or start, counted down by the page between updates.
 */
public class CompetitionModel {
    public int id;
    public int competitionStatus;
    public int competitionSeconds;

    public CompetitionModel(int id, int competitionStatus, int competitionSeconds) {
        this.id = id;
        this.competitionStatus = competitionStatus;
        this.competitionSeconds = competitionSeconds;
    }
}
