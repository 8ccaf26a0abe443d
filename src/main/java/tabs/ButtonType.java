package tabs;

/**
 * The header tabs of the bloggers' battle window in header order (stats, channel, upgrades, tasks,
 * shop, ratings, season pass); NONE before one is shown. A tab later in this order slides in from
 * the right.
 */
public enum ButtonType {
    NONE,
    YOUR_STATS,
    BLOGGER_CHANNEL,
    UPGRADES,
    TASKS,
    SHOP,
    LEADERBOARDS,
    SEASON_PASS
}
