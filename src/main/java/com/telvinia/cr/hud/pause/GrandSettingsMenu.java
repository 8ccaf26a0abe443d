/*
 * Holds the pause-menu settings views and switches between them. A static close routine saves the
 * settings through native code, then hides the menu and stops its background video. The
 * graphics-tab selector restyles all five tab labels and shows only the graphics panel. The public
 * view fields are assigned from outside and must be set before either method runs.
 */
package com.telvinia.cr.hud.pause;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.Group;

import com.telvinia.launcher.R;

public class GrandSettingsMenu {

    public Group accountGroup;
    public LinearLayout gameSettingsLayout;
    public LinearLayout graphicsSettingsLayout;
    public Group controlGroup;
    public TextView accountTab;
    public TextView gameTab;
    public TextView graphicsTab;
    public TextView soundTab;
    public TextView controlTab;
    public LinearLayout soundSettingsLayout;
    public ScrollView soundSettingsScroll;
    public ScrollView gameSettingsScroll;
    public ScrollView graphicsSettingsScroll;
    public ViewGroup settingsMenuView;
    public VideoView backgroundVideo;
    public GrandGuiEditor touchEditor;

    /**
     * Settings are saved natively before any view changes. The video is stopped, not just hidden.
     */
    public static void hideSettingsMenu(GrandSettingsMenu grandSettingsMenu) {
        GrandSettingsMenu.saveSettings();
        grandSettingsMenu.settingsMenuView.setVisibility(View.GONE);
        grandSettingsMenu.backgroundVideo.stopPlayback();
        grandSettingsMenu.backgroundVideo.setVisibility(View.GONE);
    }

    /**
     * Implemented in native code, which decides the meaning of each setting id and value.
     */
    public static native void changeSettingInt(int setting, int value);

    private static native void saveSettings();

    /**
     * The chosen tab gets its "_en" drawable and dark text, and the other four get "_dis"
     * drawables and white text.
     */
    public final void selectGraphicsTab() {
        this.accountTab.setBackgroundResource(R.drawable.launcher_settings_account_dis);
        this.graphicsTab.setBackgroundResource(R.drawable.launcher_settings_graphics_en);
        this.soundTab.setBackgroundResource(R.drawable.launcher_settings_sound_dis);
        this.controlTab.setBackgroundResource(R.drawable.launcher_settings_control_dis);
        this.gameTab.setBackgroundResource(R.drawable.launcher_settings_game_dis);
        
        this.accountTab.setTextColor(Color.parseColor("#ffffff"));
        this.graphicsTab.setTextColor(Color.parseColor("#29253d"));
        this.soundTab.setTextColor(Color.parseColor("#ffffff"));
        this.controlTab.setTextColor(Color.parseColor("#ffffff"));
        this.gameTab.setTextColor(Color.parseColor("#ffffff"));
        
        // GONE, not INVISIBLE, so the hidden panels take no layout space. The inner layouts stay
        // unchanged because hiding their scroll views hides them too.
        this.accountGroup.setVisibility(View.GONE);
        this.controlGroup.setVisibility(View.GONE);
        this.soundSettingsScroll.setVisibility(View.GONE);
        this.graphicsSettingsScroll.setVisibility(View.VISIBLE);
        this.gameSettingsScroll.setVisibility(View.GONE);
    }
}
