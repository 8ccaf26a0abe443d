/*
 * Builds and runs an in-game pause overlay. The constructor binds its views, tints a battery
 * indicator from system battery broadcasts, wires the menu buttons, and assembles a settings
 * modal; saved preferences are loaded into GameSettingsStore and pushed to the activity. Incoming
 * JSON packets are moved onto the UI thread, where they can open the overlay or update its ping
 * label. Clicks reach private handlers through static dispatch methods, which open the support
 * chat, the settings modal or the map. Settings rows are built on the first settings open and kept
 * in static SettingsKey state, and the exit, resume and map actions call native methods.
 */
package com.telvinia.game.hud.pause;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import settingstabs.ControlTabListener;
import settingstabs.BackButtonListener;
import settingstabs.SoundTabListener;

import settingscontrols.BloomListener;
import settingscontrols.BrowserListener;
import settingscontrols.KillListVisibilityListener;
import settingscontrols.TransportViewFactory;

import com.applovin.impl.mediation.HudVisibilitySwitch;
import com.applovin.impl.PausePacketTask;
import com.applovin.impl.sdk.ad.SliderSettingListener;
import com.google.android.material.datepicker.ScreenClickListener;
import com.telvinia.cr.events.arena.FpsListListener;
import com.telvinia.cr.events.arena.views.mini_games.duels.SwitchSettingListener;
import com.telvinia.cr.events.arena.views.mini_games.views.ControlFootListener;
import com.telvinia.cr.family.AccountTabListener;
import com.telvinia.cr.hud.GrandSpeedometer;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.telvinia.launcher.utils.PreferencesHelper;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;
import strings.StringResources;

import fpssettings.FpsVisibilityListener;
import imagesettings.ImageQualityListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GrandPauseMenu {
    /**
     * The overlay container passed to the constructor. open and close only toggle its visibility;
     * close also resets the inner groups.
     */
    private final ViewGroup rootView;
    /**
     * Built at the end of the constructor from the activity-wide pause_map view. openMapMenu shows
     * its root and rebuilds its legend.
     */
    private final GrandMap grandMap;
    /**
     * The settings modal assembled in the constructor. openSettingsMenu fills it with rows and
     * shows it.
     */
    private final GrandSettingsMenu grandSettingsMenu;
    /**
     * Last battery percent drawn. -1 is never a real level, so the first broadcast always repaints
     * the indicator, and later broadcasts with an unchanged level skip the layer work.
     */
    private int chargeLastLevel = -1;
    /** The battery receiver this menu registered on the application; release unregisters it. */
    private final BroadcastReceiver batteryReceiver;
    private final ViewBinder binding;
    /**
     * The annotated view fields are filled by the viewBinder.bind call in the constructor. The
     * charge view must hold a LayerDrawable with at least five layers, because layers 1 to 4 are
     * the charge segments.
     */
    @BindView(R.id.pause_charge)
    public AppCompatImageView chargeView;

    @BindView(R.id.pause_group)
    public Group pauseGroup;
    @BindView(R.id.pause_ping)
    public TextView pingTextView;
    @BindView(R.id.pause_settings_support)
    public ConstraintLayout selectSupportView;
    @BindView(R.id.pause_menu_settings)
    public LinearLayoutCompat settingsBtn;
    @BindView(R.id.pause_menu_map)
    public LinearLayoutCompat mapBtn;
    @BindView(R.id.pause_menu_support)
    public LinearLayoutCompat supportBtn;
    @BindView(R.id.pause_menu_bugs)
    public AppCompatImageView bugsBtn;
    @BindView(R.id.support_header)
    public AppCompatTextView supportHeaderView;

    public GrandPauseMenu(ViewGroup view) {
        this.rootView = view;
        ViewBinder viewBinder = new ViewBinder();
        // Binding has to come first, because the button wiring below and the battery receiver read
        // the annotated fields.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;

        // Maps the battery percent into four bands and lights that many segments in the band's
        // colour. For example, level 60 fails the 25 and 50 checks and passes 75, so step is 3:
        // layers 1 to 3 become opaque in the third colour and layer 4 becomes transparent.
        BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // A missing extra reads as 0, which falls in the lowest band and lights one
                // segment.
                int level = intent.getIntExtra("level", 0);

                if (chargeLastLevel != level) {

                    int step, color;

                    if (level <= 25) {
                        step = 1;
                        color = Color.parseColor("#960D00");
                    }
                    else if (level <= 50) {
                        step = 2;
                        color = Color.parseColor("#D17E00");
                    }
                    else if (level <= 75) {
                        step = 3;
                        color = Color.parseColor("#DBDF00");
                    }
                    else {
                        step = 4;
                        color = Color.parseColor("#2DAC00");
                    }

                    // Layer 0 is never touched, so it keeps its drawn look. Each layer has its own
                    // try, so an exception on one layer does not stop the others.
                    for (int i = 1; i <= 4; i++) {
                        try {
                            LayerDrawable chargeDrawable = (LayerDrawable) chargeView.getDrawable();
                            Drawable drawable = chargeDrawable.getDrawable(i);
                            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                            // mutate gives the layer its own state, so the alpha change is not
                            // shared with other drawables built from the same resource.
                            if (i <= step) {
                                drawable.mutate().setAlpha(255);
                            }
                            else {
                                drawable.mutate().setAlpha(0);
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Recorded even if some layers threw, so the same level is not repainted until
                    // it changes.
                    chargeLastLevel = level;
                }
            }
        };
        // Battery changes are sticky broadcasts, so registering also delivers the current state at
        // once, and the indicator is painted without waiting for the next change. The receiver is
        // registered on the application instance, not on the activity, so the game screen
        // releases it when it is destroyed.
        batteryReceiver = mBatInfoReceiver;
        GrandMobileApp.getInstance().registerReceiver(
                mBatInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        );

        int en = R.drawable.pause_menu_en;
        int dis = R.drawable.pause_menu_dis;

        // Each menu button is given the dis and en drawables together with its click listener. The
        // bugs icon uses the image variant instead of the background one.
        ViewUtils.setPressedBackground(supportBtn, dis, en, new pausebuttons.SupportClickListener(this, 1));
        ViewUtils.setPressedBackground(settingsBtn, dis, en, new pausebuttons.SettingsClickListener(this, 2));
        ViewUtils.setPressedBackground(mapBtn, dis, en, new MapClickListener(this, 0));
        ViewUtils.setPressedBackground(
            bugsBtn,
            R.drawable.pause_menu_bugs_dis,
            R.drawable.pause_menu_bugs_en,
            new BugsClickListener(this, 0)
        );

        // The settings modal is wired by hand from the pause_settings_menu subtree and starts
        // hidden. The tab and back listeners receive the menu so they can switch its panels.
        GrandSettingsMenu menu = new GrandSettingsMenu();

        ViewGroup modalView = view.findViewById(R.id.pause_settings_menu);

        menu.root = modalView;
        modalView.setVisibility(View.GONE);
        menu.touchEditor = new GrandGuiEditor(modalView.findViewById(R.id.grand_touch_editor));
        menu.accountGroup = modalView.findViewById(R.id.menu_account_group);
        menu.controlGroup = modalView.findViewById(R.id.menu_control_group);

        menu.soundSettingsLayout = modalView.findViewById(R.id.sound_settings_layout);
        menu.graphicsSettingsLayout = modalView.findViewById(R.id.graphics_settings_layout);
        menu.gameSettingsLayout = modalView.findViewById(R.id.game_settings_layout);
        menu.accountTab = modalView.findViewById(R.id.menu_account_tab);
        menu.graphicsTab = modalView.findViewById(R.id.menu_graphics_tab);
        menu.soundTab = modalView.findViewById(R.id.menu_sound_tab);
        menu.controlTab = modalView.findViewById(R.id.menu_control_tab);
        menu.gameTab = modalView.findViewById(R.id.menu_game_tab);
        menu.soundSettingsScroll = modalView.findViewById(R.id.sound_settings_scroll);
        menu.graphicsSettingsScroll = modalView.findViewById(R.id.graphics_settings_scroll);
        menu.gameSettingsScroll = modalView.findViewById(R.id.game_settings_scroll);
        menu.backgroundVideo = modalView.findViewById(R.id.background_video);
        menu.accountTab.setOnClickListener(new AccountTabListener(menu, 1));
        menu.graphicsTab.setOnClickListener(new ScreenClickListener(menu, 2));
        menu.soundTab.setOnClickListener(new SoundTabListener(menu, 1));
        menu.gameTab.setOnClickListener(new GameTabListener(menu, 0));
        menu.controlTab.setOnClickListener(new ControlTabListener(menu, 1));
        modalView.findViewById(R.id.settings_back_button).setOnClickListener(new BackButtonListener(menu, 1));

        // The settings header and both help texts get white text with the translucent colour that
        // the support header also gets at the end of the constructor.
        int[] items = new int[]{R.id.settings_header, R.id.change_login_help, R.id.social_media_help};
        for (int i = 0; i < 3; i++) {
            int item = items[i];
            TextView it = menu.root.findViewById(item);
            // 0x66FFFFFF
            ViewUtils.applyGradient(it, 0xFFFFFFFF, 0x66000000 + 0x00FFFFFF);
        }

        // Every panel starts hidden; openSettingsMenu decides later which one to show.
        menu.accountGroup.setVisibility(View.GONE);
        menu.soundSettingsScroll.setVisibility(View.GONE);
        menu.gameSettingsScroll.setVisibility(View.GONE);
        menu.graphicsSettingsScroll.setVisibility(View.GONE);

        androidx.datastore.preferences.protobuf.PauseSettingsStore store = new androidx.datastore.preferences.protobuf.PauseSettingsStore();
        TransportViewFactory factory = new TransportViewFactory(3);

        // The store and the view factory are set on SettingsKey before the tabs are registered and
        // before openSettingsMenu adds any rows.
        SettingsKey.store = store;
        SettingsKey.factory = factory;

        // Each layout is registered under its tab. openSettingsMenu later adds rows through
        // SettingsKey.gameLayout, graphicsLayout and soundLayout, not through these menu fields.
        SettingsKey.registerTab(menu.soundSettingsLayout, SettingsKey.SettingsTab.SOUND);
        SettingsKey.registerTab(menu.gameSettingsLayout, SettingsKey.SettingsTab.GAME);
        SettingsKey.registerTab(menu.graphicsSettingsLayout, SettingsKey.SettingsTab.GRAPHICS);

        // browser sound
        int browserSound = PreferencesHelper.getInstance().preferences.getInt("browser_sound", -1);
        // -1 marks a value that was never saved. The default 50 is written back at once, so later
        // launches read it directly. Note that setInt takes the value first and the key second.
        if (browserSound == -1) {
            browserSound = 50;
            PreferencesHelper.getInstance().setInt(browserSound, "browser_sound");
        }
        SettingsKey.setBrowserSound(browserSound);

        // fps count
        int fpsCount = PreferencesHelper.getInstance().preferences.getInt("fps_count", -1);
        // Same sentinel pattern: on a first launch, 60 is stored and applied.
        if (fpsCount == -1) {
            fpsCount = 60;
            PreferencesHelper.getInstance().setInt(fpsCount, "fps_count");
        }
        SettingsKey.setFpsCount(fpsCount);

        // fps visibility
        boolean showFPS = PreferencesHelper.getInstance().getBoolean("show_fps");
        // The saved flag is mirrored into GameSettingsStore for the settings row, written back to
        // preferences, and handed to setNativeFpsCounterSettings so the counter matches from the
        // start.
        GameSettingsStore.setSetting(
            Boolean.class,
            SettingsKey.SettingsSection.SHOW_FPS,
            showFPS
        );
        PreferencesHelper.getInstance().setBoolean("show_fps", showFPS);
        NvUtil.getInstance().getActivity().setNativeFpsCounterSettings(showFPS);

        // img quality
        boolean simpleShading = PreferencesHelper.getInstance().getBoolean("image_quality");
        // Kept only in GameSettingsStore and preferences. Unlike the FPS flag, nothing is sent to
        // the activity here.
        GameSettingsStore.setSetting(
            Boolean.class,
            SettingsKey.SettingsSection.IMG_QUALITY,
            simpleShading
        );
        PreferencesHelper.getInstance().setBoolean("image_quality", simpleShading);

        // bloom quality
        int bloomQuality = PreferencesHelper.getInstance().preferences.getInt("bloom_quality", -1);
        if (bloomQuality == -1) {
            // nothing saved yet: 1 when the graphics preset is 2, otherwise 0
            bloomQuality = PreferencesHelper.getInstance().preferences.getInt("graphics_preset", -1);
            // Example: preset 2 gives 1, while preset 0, 1 or a missing preset (-1) gives 0.
            // Because the result is saved below, this derivation runs only until a bloom value
            // exists.
            bloomQuality = bloomQuality == 2 ? 1 : 0;
        }

        // The resolved level is kept in GameSettingsStore, saved, and sent to
        // setNativeBloomQualitySettings. This happens even on devices where openSettingsMenu adds
        // no bloom selector.
        GameSettingsStore.setSetting(
            Integer.class,
            SettingsKey.SettingsSection.BLOOM,
            bloomQuality
        );
        PreferencesHelper.getInstance().setInt(bloomQuality, "bloom_quality");
        NvUtil.getInstance().getActivity().setNativeBloomQualitySettings(bloomQuality);

        // Each of the three control-tab buttons gets a listener that holds the settings menu.
        modalView.findViewById(R.id.control_reset_button).setOnClickListener(new controlbuttons.ControlResetListener(menu, 1));
        modalView.findViewById(R.id.control_foot_button).setOnClickListener(new ControlFootListener(menu, 1));
        modalView.findViewById(R.id.control_car_button).setOnClickListener(new ControlCarButtonListener(menu, 0));

        this.grandSettingsMenu = menu;

        // The map view is looked up through the activity, not inside the pause root, so it may
        // live outside this overlay.
        this.grandMap = new GrandMap(
            NvUtil.getInstance().getActivity().findViewById(R.id.pause_map)
        );

        // Same 0x66FFFFFF value that is used for the settings texts above.
        int border = 0x66000000 + 0x00FFFFFF;
        ViewUtils.applyGradient(supportHeaderView, Color.WHITE, border);
    }

    /**
     * These public static entry points give code outside the class access to the private handlers.
     * Each one forwards to the given instance.
     */
    public static void dispatchSupportClick(GrandPauseMenu menu, View view) {
        menu.handleSupportClick(view);
    }

    public static void dispatchSettingsClick(GrandPauseMenu menu, View view) {
        menu.handleSettingsClick(view);
    }

    public static void dispatchPauseMenuPacket(GrandPauseMenu menu, JSONObject json) {
        menu.handlePauseMenuPacket(json);
    }

    /**
     * The help and support handlers both end in openSupportMenu, which opens the support chat.
     */
    public static void dispatchHelpClick(GrandPauseMenu menu, View view) {
        menu.handleHelpClick(view);
    }

    public static void dispatchMapClick(GrandPauseMenu menu, View view) {
        menu.handleMapClick(view);
    }

    /**
     * The clicked view is ignored; each handler just opens its screen.
     */
    private void handleSupportClick(View view) {
        this.openSupportMenu();
    }

    private void handleSettingsClick(View view) {
        this.openSettingsMenu();
    }

    private void handleMapClick(View view) {
        this.openMapMenu();
    }

    private void handleHelpClick(View view) {
        this.openSupportMenu();
    }

    /**
     * Only "open" and "setPingValue" are acted on, and any other pauseMethod is ignored. A missing
     * key or a non-integer pingValue raises JSONException, which is printed and swallowed, so a
     * bad packet changes nothing. Example: {"pauseMethod":"setPingValue","pingValue":42} shows
     * "PING: 42".
     */
    private void handlePauseMenuPacket(JSONObject json) {
        try {
            String pauseMethod = json.getString("pauseMethod");
            switch (pauseMethod) {
                case "open":
                    open();
                    return;
                case "setPingValue":
                    setPingValue(json.getInt("pingValue"));
                    return;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Android views may only be changed on the UI thread, so the packet is handed to runOnUiThread
     * instead of being handled on the caller's thread.
     */
    public void processPauseMenuPacket(final JSONObject json) {
        NvUtil.getInstance().getActivity().runOnUiThread(new PausePacketTask(4, this, json));
    }

    /** Called by the game screen at its destroy: the application keeps no receiver of this menu. */
    public void release() {
        GrandMobileApp.getInstance().unregisterReceiver(batteryReceiver);
    }

    /**
     * Resets the inner state before hiding, so the next open shows the main pause group again and
     * not the support selection. Also sets GrandSpeedometer.afterPause.
     */
    public void close() {
        GrandSpeedometer.afterPause = true;
        pauseGroup.setVisibility(View.VISIBLE);
        selectSupportView.setVisibility(View.GONE);
        this.rootView.setVisibility(View.GONE);
    }

    /**
     * Only the root is shown; the inner groups rely on close having reset them.
     */
    public void open() {
        this.rootView.setVisibility(View.VISIBLE);
    }

    @ClickHandler(R.id.pause_exit_btn)
    public void onExitBtnClicked(View view) {
        // Native resume is requested before the overlay is hidden.
        GrandPauseMenu.resumeGame();
        close();
    }

    @ClickHandler(R.id.pause_exit_game_btn)
    public void onExitGameClicked(View view) {
        // Disabling the button first keeps repeated taps from calling the native exit again.
        view.setEnabled(false);
        GrandPauseMenu.exitGame();
    }

    @ClickHandler(R.id.support_back_button)
    public void onSupportBackBtnClicked(View view) {
        // Returns from the support selection to the main pause group without hiding the overlay.
        pauseGroup.setVisibility(View.VISIBLE);
        selectSupportView.setVisibility(View.GONE);
    }

    public void setPingValue(int pingValue) {
        // Accepts 0 to 10000 inclusive. For example, 120 shows "PING: 120", while -1 or 10001
        // blank the label.
        if (pingValue >= 0 && pingValue <= 10000) {
            pingTextView.setText("PING: " + pingValue);
        }
        else {
            pingTextView.setText("");
        }
    }

    public void openSettingsMenu() {
        GrandSettingsMenu settingsMenu = this.grandSettingsMenu;
        // the settings rows are created only once
        if (!SettingsKey.settingsBuilt) {
            // The flag lives in SettingsKey, so it is shared by every GrandPauseMenu instance, and
            // it is set only after all rows are added. The FPS titles come from getFpsOptions, and
            // the same list is passed to FpsListListener.
            ArrayList fpsOptions = SettingsKey.getFpsOptions();
            // Calling toArray with an array of the exact size fills that array, so fpsTitles holds
            // the options in list order.
            String[] fpsTitles = new String[fpsOptions.size()];
            fpsOptions.toArray(fpsTitles);
            // Each row starts at the value held in GameSettingsStore; for FPS visibility, image
            // quality and bloom, the constructor filled those values from preferences.
            SettingsKey.addSelector(SettingsKey.gameLayout, StringResources.getString(R.string.settings_fps), fpsTitles,
                    GameSettingsStore.getIntSetting(SettingsKey.SettingsSection.FPS), new FpsListListener(fpsOptions, 4));
            SettingsKey.addSwitch(SettingsKey.gameLayout, StringResources.getString(R.string.settings_img_quality),
                    GameSettingsStore.getSetting(Boolean.class, SettingsKey.SettingsSection.IMG_QUALITY).booleanValue(),
                    new ImageQualityListener());
            SettingsKey.addSwitch(SettingsKey.gameLayout, StringResources.getString(R.string.settings_fps_visibility),
                    GameSettingsStore.getSetting(Boolean.class, SettingsKey.SettingsSection.SHOW_FPS).booleanValue(),
                    new FpsVisibilityListener());
            SettingsKey.addSwitch(SettingsKey.gameLayout, StringResources.getString(R.string.settings_vibration),
                    GameSettingsStore.getSetting(Boolean.class, SettingsKey.SettingsSection.VIBRATION).booleanValue(),
                    new SwitchSettingListener(SettingsKey.SettingsSection.VIBRATION, 1));
            SettingsKey.addSwitch(SettingsKey.gameLayout, StringResources.getString(R.string.settings_camera_inversion),
                    GameSettingsStore.getSetting(Boolean.class, SettingsKey.SettingsSection.CAMERA_INVERSION).booleanValue(),
                    new SwitchSettingListener(SettingsKey.SettingsSection.CAMERA_INVERSION, 1));
            SettingsKey.addSelector(SettingsKey.gameLayout, StringResources.getString(R.string.settings_vehicle_controll),
                    new String[]{StringResources.getString(R.string.settings_analog),
                            StringResources.getString(R.string.settings_buttons),
                            StringResources.getString(R.string.settings_swiping)},
                    GameSettingsStore.getIntSetting(SettingsKey.SettingsSection.VEHICLE_RUDDER),
                    new SelectorSettingListener(SettingsKey.SettingsSection.VEHICLE_RUDDER, 0));
            SettingsKey.addSwitch(SettingsKey.gameLayout, StringResources.getString(R.string.settings_aim_indicator),
                    GameSettingsStore.getSetting(Boolean.class, SettingsKey.SettingsSection.AIMING).booleanValue(),
                    new SwitchSettingListener(SettingsKey.SettingsSection.AIMING, 1));
            // The HUD, nickname and kill-list switches always start switched on; they do not read
            // a stored value.
            SettingsKey.addSwitch(SettingsKey.gameLayout, StringResources.getString(R.string.settings_hud_visibility),
                    true, new HudVisibilitySwitch());
            SettingsKey.addSwitch(SettingsKey.gameLayout, StringResources.getString(R.string.settings_nicks_visibility),
                    true, new com.applovin.impl.sdk.ad.NicknamesSwitchListener(4));
            SettingsKey.addSwitch(SettingsKey.gameLayout, StringResources.getString(R.string.settings_kill_list_visibility),
                    true, new KillListVisibilityListener());

            SettingsKey.addSlider(SettingsKey.graphicsLayout, StringResources.getString(R.string.settings_brightness),
                    GameSettingsStore.getIntSetting(SettingsKey.SettingsSection.BRIGHT),
                    new SliderSettingListener(SettingsKey.SettingsSection.BRIGHT, 4));
            SettingsKey.addSlider(SettingsKey.graphicsLayout, StringResources.getString(R.string.settings_resolution),
                    GameSettingsStore.getIntSetting(SettingsKey.SettingsSection.RESOLUTION),
                    new SliderSettingListener(SettingsKey.SettingsSection.RESOLUTION, 4));
            SettingsKey.addSlider(SettingsKey.graphicsLayout, StringResources.getString(R.string.settings_drawing),
                    GameSettingsStore.getIntSetting(SettingsKey.SettingsSection.DRAWING),
                    new SliderSettingListener(SettingsKey.SettingsSection.DRAWING, 4));
            SettingsKey.addSelector(SettingsKey.graphicsLayout, StringResources.getString(R.string.settings_effects),
                    new String[]{StringResources.getString(R.string.settings_low),
                            StringResources.getString(R.string.settings_middle),
                            StringResources.getString(R.string.settings_high),
                            StringResources.getString(R.string.settings_max)},
                    GameSettingsStore.getIntSetting(SettingsKey.SettingsSection.EFFECTS),
                    new SelectorSettingListener(SettingsKey.SettingsSection.EFFECTS, 0));
            SettingsKey.addSelector(SettingsKey.graphicsLayout, StringResources.getString(R.string.settings_reflection),
                    new String[]{StringResources.getString(R.string.settings_low),
                            StringResources.getString(R.string.settings_middle),
                            StringResources.getString(R.string.settings_high),
                            StringResources.getString(R.string.settings_max)},
                    GameSettingsStore.getIntSetting(SettingsKey.SettingsSection.REFLECTION),
                    new SelectorSettingListener(SettingsKey.SettingsSection.REFLECTION, 0));
            // The bloom selector is added only on Q (API 29) and newer. On older devices, the
            // bloom level still comes only from the constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SettingsKey.addSelector(SettingsKey.graphicsLayout, StringResources.getString(R.string.settings_bloom),
                        new String[]{StringResources.getString(R.string.settings_disable),
                                StringResources.getString(R.string.settings_middle),
                                StringResources.getString(R.string.settings_high)},
                        GameSettingsStore.getIntSetting(SettingsKey.SettingsSection.BLOOM), new BloomListener());
            }

            // Sound rows go into the sound layout. The browser slider reads the BROWSER value from
            // GameSettingsStore.
            SettingsKey.addSlider(SettingsKey.soundLayout, StringResources.getString(R.string.settings_sounds),
                    GameSettingsStore.getIntSetting(SettingsKey.SettingsSection.SOUNDS),
                    new SliderSettingListener(SettingsKey.SettingsSection.SOUNDS, 4));
            SettingsKey.addSlider(SettingsKey.soundLayout, StringResources.getString(R.string.settings_browser),
                    GameSettingsStore.getIntSetting(SettingsKey.SettingsSection.BROWSER), new BrowserListener(7));
            SettingsKey.settingsBuilt = true;
        }

        // Every open shows the graphics panel and hides the others, whichever tab was active last
        // time.
        View settingsRoot = settingsMenu.root;
        settingsRoot.setVisibility(View.VISIBLE);
        settingsMenu.accountGroup.setVisibility(View.GONE);
        settingsMenu.controlGroup.setVisibility(View.GONE);
        settingsMenu.soundSettingsScroll.setVisibility(View.GONE);
        settingsMenu.gameSettingsScroll.setVisibility(View.GONE);
        settingsMenu.graphicsSettingsScroll.setVisibility(View.VISIBLE);
        VideoView backgroundVideo = settingsMenu.backgroundVideo;
        backgroundVideo.setVisibility(View.VISIBLE);
        // The background video is started again on every open.
        ViewUtils.playBackgroundVideo(settingsRoot.getContext(), backgroundVideo, R.raw.fire_bg);
        // updateSettings runs last, after the panels and the video are set.
        settingsMenu.updateSettings();
    }

    /**
     * Opens the support chat from the current activity and leaves the pause overlay as it is.
     */
    public void openSupportMenu() {
        ViewUtils.openSupport(NvUtil.getInstance().getActivity());
    }

    public void openMapMenu() {
        // The native map screen is requested and the pause overlay closed before the map view is
        // shown.
        GrandPauseMenu.openMapScreen();
        this.close();

        GrandMap map = this.grandMap;
        View mapView = map.rootView;
        mapView.setVisibility(View.VISIBLE);
        ViewGroup legendLayout = (LinearLayout) mapView.findViewById(R.id.legend_layout);
        // Clearing first detaches views added on a previous open. Android refuses to add a view
        // that already has a parent, and clearing also keeps entries from appearing twice.
        legendLayout.removeAllViews();
        ArrayList legendItems = map.legendEntries;
        int size = legendItems.size();
        for (int i = 0; i < size; i++) {
            // Each entry is a Pair whose first value is an Integer type and whose second value is
            // the View to show.
            Pair pair = (Pair) legendItems.get(i);
            // only entries of type 1 go into the legend
            if (((Integer) pair.first).intValue() != 1) {
                continue;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each kept entry spans the full width, with a bottom gap of the _5sdp dimension
            // converted to pixels.
            params.bottomMargin = ViewUtils.dimenToPx(R.dimen._5sdp);
            legendLayout.addView((View) pair.second, params);
        }
    }

    /**
     * Implemented in native code and called only from onExitGameClicked.
     */
    private static native void exitGame();

    /**
     * Native resume. It is public, so code outside the class can call it too; onExitBtnClicked
     * calls it before close.
     */
    public static native void resumeGame();

    /**
     * Native request that openMapMenu makes before the pause overlay is closed and the map view
     * shown.
     */
    public static native void openMapScreen();
}
