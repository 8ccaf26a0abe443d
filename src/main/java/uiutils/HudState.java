package uiutils;

/**
 * Whether the game HUD is hidden. Screens that float over the HUD follow it when told the HUD's
 * visibility changed (GONE while hidden).
 */
public final class HudState {

    public static boolean hidden;

    private HudState() {
    }
}
