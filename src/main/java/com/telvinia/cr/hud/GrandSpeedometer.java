package com.telvinia.cr.hud;

/**
 * The HUD speedometer. So far only the flag the pause menu sets: afterPause is true once the pause
 * menu has closed, for the speedometer to read when the game is back (the HUD part adds the rest).
 */
public class GrandSpeedometer {
    public static boolean afterPause;
}
