package apps;

/** One icon of the tablet's home screen: the app's picture and the name under it. */
public class AppEntry {
    public final int iconRes;
    public final String name;

    public AppEntry(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }
}
