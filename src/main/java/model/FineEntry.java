package model;

import ss.FineData;

/**
 * A traffic fine: its id, the fine, the date (unix seconds), the offence, the place, and the
 * percent of the fine to pay (0: the whole fine; the engine sends it as text).
 */
public class FineEntry extends FineData {
    public final int id;
    public final int fine;
    public final int date;
    public final String place;
    public final int percent;

    public FineEntry(int id, int fine, int date, String type, String place, String percent) {
        this(id, fine, date, type, place, parsePercent(percent));
    }

    private FineEntry(int id, int fine, int date, String type, String place, int percent) {
        super(percent != 0 ? (int) ((fine / 100f) * percent) : fine, type);
        this.id = id;
        this.fine = fine;
        this.date = date;
        this.place = place;
        this.percent = percent;
    }

    /** "50" or "50%" gives 50; empty or not a number gives 0. */
    static int parsePercent(String percent) {
        try {
            return Integer.parseInt(percent.replace("%", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
