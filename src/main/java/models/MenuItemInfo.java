package models;

/**
 * One entry of the arena menu: its title and picture, whether it shows (the event status calls
 * switch the event arenas on and off) and how many players its lobbies hold.
 */
public class MenuItemInfo {
    public final int titleRes;
    public final int backgroundRes;
    public boolean enabled;
    public int onlineCount;

    public MenuItemInfo(int titleRes, int backgroundRes, boolean enabled) {
        this.titleRes = titleRes;
        this.backgroundRes = backgroundRes;
        this.enabled = enabled;
    }
}
