package com.telvinia.game.hud.pause;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The game settings: their keys (SettingsSection), the three setting lists of the settings panel
 * (SettingsTab) and the rows in them. GrandPauseMenu sets store and factory, registers the three
 * list layouts and, on the first open of the panel, adds one row per setting. A row shows the value
 * GameSettingsStore holds and hands each change to its listener.
 */
public final class SettingsKey {
    /** The lists of the settings panel that rows go into. */
    public enum SettingsTab {
        SOUND, GAME, GRAPHICS
    }

    /**
     * The game settings. GameSettingsStore keeps one field per key; the engine knows a setting by
     * the key's position in this list (see GrandSettingsMenu.changeSettingInt).
     */
    public enum SettingsSection {
        NEW_HUD, VIBRATION, CAMERA_INVERSION, AIMING, VEHICLE_RUDDER, SHOW_FPS, RESOLUTION, FPS, DRAWING,
        SOUNDS, EFFECTS, RADIO, BRIGHT, BLOOM, REFLECTION, BROWSER, IMG_QUALITY
    }

    /** Takes a changed setting value: keeps it and passes it on to the game. */
    public interface Store {
        void set(SettingsSection key, int value);
    }

    /** Makes the view of one settings row from its row layout. */
    public interface RowFactory {
        View createRow(int layoutId);
    }

    /** Told the new state of a switch row. */
    public interface SwitchListener {
        void onSwitched(boolean checked);
    }

    /** Told the new value of a selector row (the option's index) or a slider row (0 to 100). */
    public interface ValueListener {
        void onValue(int value);
    }

    /** Frame limits offered by the FPS selector, in this order. */
    private static final String[] FPS_OPTIONS = {"30", "60", "90", "120"};

    public static Store store;
    public static RowFactory factory;
    public static LinearLayout soundLayout;
    public static LinearLayout gameLayout;
    public static LinearLayout graphicsLayout;
    /** True once the rows are added; they are added once per process. */
    public static boolean settingsBuilt;

    private SettingsKey() {
    }

    public static void registerTab(LinearLayout layout, SettingsTab tab) {
        switch (tab) {
            case SOUND:
                soundLayout = layout;
                break;
            case GAME:
                gameLayout = layout;
                break;
            case GRAPHICS:
                graphicsLayout = layout;
                break;
        }
    }

    /** Browser (in-game player) volume, 0 to 100; read by the players in the game. */
    public static void setBrowserSound(int volume) {
        GameSettingsStore.setInt(SettingsSection.BROWSER, volume);
    }

    /**
     * Sets the frame limit: the store keeps the option's index for the FPS selector, and the game is
     * given the limit itself. A limit that is not an option selects the first one.
     */
    public static void setFpsCount(int fps) {
        int index = getFpsOptions().indexOf(String.valueOf(fps));
        GameSettingsStore.setInt(SettingsSection.FPS, Math.max(index, 0));
        GrandSettingsMenu.changeSettingInt(SettingsSection.FPS.ordinal(), fps);
    }

    public static ArrayList<String> getFpsOptions() {
        return new ArrayList<>(Arrays.asList(FPS_OPTIONS));
    }

    /** A row whose value steps through options with the previous and next arrows. */
    public static void addSelector(LinearLayout layout, String title, String[] options, int index,
                                   ValueListener listener) {
        View row = factory.createRow(R.layout.settings_item_selector);
        ((TextView) row.findViewById(R.id.settings_item_title)).setText(title);
        TextView valueView = row.findViewById(R.id.settings_item_value);
        int[] current = {Math.min(Math.max(index, 0), options.length - 1)};
        valueView.setText(options[current[0]]);
        View.OnClickListener step = view -> {
            int delta = view.getId() == R.id.settings_item_next ? 1 : -1;
            current[0] = (current[0] + delta + options.length) % options.length;
            valueView.setText(options[current[0]]);
            listener.onValue(current[0]);
        };
        row.findViewById(R.id.settings_item_prev).setOnClickListener(step);
        row.findViewById(R.id.settings_item_next).setOnClickListener(step);
        layout.addView(row);
    }

    public static void addSwitch(LinearLayout layout, String title, boolean checked, SwitchListener listener) {
        View row = factory.createRow(R.layout.settings_item_switch);
        ((TextView) row.findViewById(R.id.settings_item_title)).setText(title);
        SwitchCompat switchView = row.findViewById(R.id.settings_item_switch);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener((button, isChecked) -> listener.onSwitched(isChecked));
        layout.addView(row);
    }

    /** A row with a 0 to 100 slider; the value is reported as the user moves it. */
    public static void addSlider(LinearLayout layout, String title, int value, ValueListener listener) {
        View row = factory.createRow(R.layout.settings_item_slider);
        ((TextView) row.findViewById(R.id.settings_item_title)).setText(title);
        TextView valueView = row.findViewById(R.id.settings_item_value);
        SeekBar slider = row.findViewById(R.id.settings_item_slider);
        slider.setProgress(value);
        valueView.setText(String.valueOf(slider.getProgress()));
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valueView.setText(String.valueOf(progress));
                if (fromUser) {
                    listener.onValue(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(row);
    }
}
