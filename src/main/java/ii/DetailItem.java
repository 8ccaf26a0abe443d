package ii;

/**
 * A row of the tuning screen's list: a performance part with its three figures (the power it adds,
 * its resource, its gear), as the engine reports them, or a styling tab.
 */
public class DetailItem {
    public final PerformanceType performanceType;
    public final StylingType stylingType;
    public int value1;
    public int value2;
    public int value3;

    public DetailItem(PerformanceType performanceType) {
        this.performanceType = performanceType;
        this.stylingType = null;
    }

    public DetailItem(StylingType stylingType) {
        this.performanceType = null;
        this.stylingType = stylingType;
    }

    /** The row's name. */
    public int getTitle() {
        return performanceType != null ? performanceType.title : stylingType.title;
    }
}
