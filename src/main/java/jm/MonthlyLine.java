package jm;

/** One line of a monthly pack (a row of monthlyPack_setPackData): line 0-3, its name, its prize, and when it opens (unix seconds; 0 or less: open). */
public class MonthlyLine {
    private final int lineId;
    private final String lineName;
    private final String prizeName;
    private final String prizeTextureName;
    private final long timeToOpen;

    public MonthlyLine(int lineId, String lineName, String prizeName, String prizeTextureName, long timeToOpen) {
        this.lineId = lineId;
        this.lineName = lineName;
        this.prizeName = prizeName;
        this.prizeTextureName = prizeTextureName;
        this.timeToOpen = timeToOpen;
    }

    public int getLineId() { return lineId; }
    public String getLineName() { return lineName; }
    public String getPrizeName() { return prizeName; }
    public String getPrizeTextureName() { return prizeTextureName; }
    public long getTimeToOpen() { return timeToOpen; }
}
