package model;

import ss.FineData;

/**
 * One unpaid fine as the engine lists it: its id, sum, date (seconds), article, what it was for, and
 * the discount in per cent (0: none) the sum is paid at.
 */
public class FineEntry extends FineData {
    public final int id;
    public final int fine;
    public final int date;
    public final String type;
    public final String reason;
    public final int percent;

    public FineEntry(int id, int fine, int date, String type, String reason, String percent) {
        super(payable(fine, percentOf(percent)), type);
        this.id = id;
        this.fine = fine;
        this.date = date;
        this.type = type;
        this.reason = reason;
        this.percent = percentOf(percent);
    }

    private static int percentOf(String percent) {
        return percent == null || percent.trim().isEmpty() ? 0 : Integer.parseInt(percent.trim());
    }

    /** The sum to pay: the per cent of the fine it is paid at, or the whole fine. */
    private static int payable(int fine, int percent) {
        return percent != 0 ? (int) ((fine / 100f) * percent) : fine;
    }
}
