package data;

/**
 * A family permission: its name and help text, the column it shows in, and whether it is granted.
 */
public class PermissionInfo {
    public final String name;
    public final String info;
    public final boolean leftColumn;
    public final boolean checked;

    /** A permission as the engine lists it (not yet granted to anything). */
    public PermissionInfo(boolean leftColumn, String name, String info) {
        this(name, info, leftColumn, false);
    }

    public PermissionInfo(String name, String info, boolean leftColumn, boolean checked) {
        this.name = name;
        this.info = info;
        this.leftColumn = leftColumn;
        this.checked = checked;
    }
}
