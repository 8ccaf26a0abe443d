package uiutils;

/**
 * Whether the HUD is hidden. {@link pause.PauseDispatcher} sets it and then tells every
 * {@link screen.Pausable} to follow it.
 */
public final class HudState {
    public static boolean hidden;

    private HudState() {
    }
}
