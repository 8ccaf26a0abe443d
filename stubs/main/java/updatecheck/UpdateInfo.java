/*
 * Stand-in for Play Core's AppUpdateInfo: whether the store has an update for the app
 * (UPDATE_AVAILABLE) and which update types it allows.
 */
package updatecheck;

public final class UpdateInfo {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
    /** AppUpdateType: the full-screen update the user has to wait for. */
    public static final int IMMEDIATE = 1;

    private final int availability;
    private final boolean immediateAllowed;

    public UpdateInfo(int availability, boolean immediateAllowed) {
        this.availability = availability;
        this.immediateAllowed = immediateAllowed;
    }

    public int updateAvailability() {
        return availability;
    }

    public boolean isUpdateTypeAllowed(int type) {
        return type == IMMEDIATE && immediateAllowed;
    }
}
