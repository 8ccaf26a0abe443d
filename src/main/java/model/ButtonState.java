package model;

/**
 * A channel action's button (0 raid, 1 stream, 2 integration): status 0 locked until the
 * subscribers reach the required number, 1 waiting (seconds to start), 2 ready. A row
 * [id, status, subscribers, required subscribers, seconds to start].
 */
public class ButtonState {
    public int btnId;
    public int btnStatus;
    public int btnSubs;
    public int btnRequiredSubs;
    public int btnTimeToStart;

    public ButtonState() {
    }

    public ButtonState(int btnId, int btnStatus, int btnSubs, int btnRequiredSubs, int btnTimeToStart) {
        this.btnId = btnId;
        this.btnStatus = btnStatus;
        this.btnSubs = btnSubs;
        this.btnRequiredSubs = btnRequiredSubs;
        this.btnTimeToStart = btnTimeToStart;
    }
}
