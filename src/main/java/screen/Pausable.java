package screen;

/**
 * A HUD element that follows the HUD-hidden state: {@link pause.PauseDispatcher} calls onPause
 * whenever that state changes, and the element reads it from {@link uiutils.HudState}.
 */
public interface Pausable {
    void onPause();
}
