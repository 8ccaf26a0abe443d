package com.telvinia.game.hud.pause;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.Group;

import com.telvinia.launcher.R;

/**
 * The settings panel of the pause menu (ported from cr/hud/pause/GrandSettingsMenu, whose fields
 * this version's GrandPauseMenu fills under these names). Holds the panel views, switches between
 * its five tabs and hides the panel; the game keeps the values it is sent through changeSettingInt
 * and writes them out on saveSettings.
 */
public class GrandSettingsMenu {

    public ViewGroup root;
    public GrandGuiEditor touchEditor;
    public Group accountGroup;
    public Group controlGroup;
    public LinearLayout soundSettingsLayout;
    public LinearLayout graphicsSettingsLayout;
    public LinearLayout gameSettingsLayout;
    public TextView accountTab;
    public TextView graphicsTab;
    public TextView soundTab;
    public TextView controlTab;
    public TextView gameTab;
    public ScrollView soundSettingsScroll;
    public ScrollView graphicsSettingsScroll;
    public ScrollView gameSettingsScroll;
    public VideoView backgroundVideo;

    /**
     * Native settings are saved before the panel is hidden. Playback is stopped, not just hidden, so
     * the background video does not keep running.
     */
    public static void hideSettingsMenu(GrandSettingsMenu grandSettingsMenu) {
        GrandSettingsMenu.saveSettings();
        grandSettingsMenu.root.setVisibility(View.GONE);
        grandSettingsMenu.backgroundVideo.stopPlayback();
        grandSettingsMenu.backgroundVideo.setVisibility(View.GONE);
    }

    /** Gives the game a setting's new value; setting is the SettingsSection's position. */
    public static native void changeSettingInt(int setting, int value);

    private static native void saveSettings();

    /** Brings the tab row in line with the panel GrandPauseMenu.openSettingsMenu shows: graphics. */
    public void updateSettings() {
        selectGraphicsTab();
    }

    public final void selectAccountTab() {
        selectTab(accountTab, accountGroup);
    }

    public final void selectGraphicsTab() {
        selectTab(graphicsTab, graphicsSettingsScroll);
    }

    public final void selectSoundTab() {
        selectTab(soundTab, soundSettingsScroll);
    }

    public final void selectGameTab() {
        selectTab(gameTab, gameSettingsScroll);
    }

    public final void selectControlTab() {
        selectTab(controlTab, controlGroup);
    }

    /**
     * Exactly one tab shows the enabled background and dark text, and only its body is visible.
     */
    private void selectTab(TextView selected, View body) {
        this.accountTab.setBackgroundResource(selected == accountTab
                ? R.drawable.launcher_settings_account_en : R.drawable.launcher_settings_account_dis);
        this.graphicsTab.setBackgroundResource(selected == graphicsTab
                ? R.drawable.launcher_settings_graphics_en : R.drawable.launcher_settings_graphics_dis);
        this.soundTab.setBackgroundResource(selected == soundTab
                ? R.drawable.launcher_settings_sound_en : R.drawable.launcher_settings_sound_dis);
        this.controlTab.setBackgroundResource(selected == controlTab
                ? R.drawable.launcher_settings_control_en : R.drawable.launcher_settings_control_dis);
        this.gameTab.setBackgroundResource(selected == gameTab
                ? R.drawable.launcher_settings_game_en : R.drawable.launcher_settings_game_dis);

        for (TextView tab : new TextView[]{accountTab, graphicsTab, soundTab, controlTab, gameTab}) {
            tab.setTextColor(Color.parseColor(tab == selected ? "#29253d" : "#ffffff"));
        }

        for (View panel : new View[]{accountGroup, controlGroup, soundSettingsScroll, graphicsSettingsScroll,
                gameSettingsScroll}) {
            panel.setVisibility(panel == body ? View.VISIBLE : View.GONE);
        }
    }
}
