package employment;

/** One row of the employment history: fraction, rank, start and end dates as the engine sends them. */
public final class EmploymentEntry {
    public final String fraction;
    public final String rank;
    public final String dateStart;
    public final String dateEnd;

    public EmploymentEntry(String fraction, String rank, String dateStart, String dateEnd) {
        this.fraction = fraction;
        this.rank = rank;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
    }
}
