package com.telvinia.cr.hud;

/**
 * The vehicle speedometer on the HUD, as the HUD and the pause menu drive it: shown or hidden with
 * the HUD (showSpeedometer / hideSpeedometer, optionally animated), asked whether it was showing,
 * and rebuilt for the other HUD style (update). afterPause is set when the pause menu closes.
 * Nothing in this version creates one, so getInstance stays null and its callers skip it.
 */
public class GrandSpeedometer {

    private static GrandSpeedometer instance;

    public static boolean afterPause = false;

    private boolean showed = false;

    public GrandSpeedometer() {
        instance = this;
    }

    public static GrandSpeedometer getInstance() {
        return instance;
    }

    public boolean isShowed() {
        return showed;
    }

    public void showSpeedometer(boolean animate) {
        showed = true;
    }

    public void hideSpeedometer(boolean animate) {
        showed = false;
    }

    /**
     * For the tutorial (GrandEducationManager): shows the speedometer with its buttons, then runs the
     * callback, which points the tutorial's hint at them.
     */
    public void openButtonsForEducation(Runnable callback) {
        showSpeedometer(false);
        callback.run();
    }

    /** The speedometer's toggle buttons (engine, lights, doors), for the tutorial; no view in this version. */
    public android.view.View getToggleButtons() {
        return null;
    }

    /** Rebuilds it for the current HUD style, keeping whether it was showing. */
    public void update() {
        if (showed) {
            showSpeedometer(false);
        }
    }
}
