package data;

/**
 * A family vehicle: its id (the value its permissions are set for), name, the lowest rank that may
 * drive it, and whether it is restricted (taken away: no rank applies).
 */
public class VehicleInfo {
    public final int value;
    public final String name;
    public int rank;
    public final boolean restricted;

    public VehicleInfo(int id, String name, int rank, boolean restricted) {
        this.value = id;
        this.name = name;
        this.rank = rank;
        this.restricted = restricted;
    }
}
