/*
 * Builds and drives the in-game pause overlay: it binds its views, wires the support, settings,
 * map and bug buttons, and keeps a battery indicator and ping label current. The constructor also
 * assembles the settings panel, loads saved preferences with first-run defaults, and pushes
 * show-FPS and bloom values to the native activity. Incoming JSON packets are moved onto the UI
 * thread and then dispatched by method name to open or setPingValue. Closing, exiting and opening
 * the map call static native methods, and the settings rows are built only on the first
 * openSettingsMenu call, guarded by a static flag shared by every instance.
 */
package com.telvinia.hud.pause;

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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import bloomactions.BloomClick;
import choiceactions.ChoiceClick;
import click.ClickHandler;
import dimens.DimenHelper;
import fpsactions.FpsVisibilityClick;
import qualityactions.ImageQualityClick;
import settingsactions.KeyFormatter;
import settingsactions.SettingsLevelsA;
import strings.StringResources;
import inject.BindView;
import binder.ViewBinder;

import com.applovin.impl.mv_2;
import com.applovin.impl.GunOrTipCallback;
import com.telvinia.cr.donate.AccountTabClick;
import com.telvinia.cr.hud.GrandSpeedometer;
import com.telvinia.cr.hud.inventory.GraphicsTabClick;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.PreferenceStore;
import ui.ViewUtils;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GrandPauseMenu {

    @BindView(R.id.pause_menu_bugs)
    public AppCompatImageView bugsBtn;

    @BindView(R.id.pause_charge)
    public AppCompatImageView chargeView;
    /**
     * Last battery level drawn; -1 cannot match a real level, so the first broadcast always
     * repaints the icon.
     */
    private int chargeLastLevel = -1;
    /**
     * Static so that only one receiver stays registered across instances; each constructor
     * unregisters the previous one before registering its own.
     */
    private static BroadcastReceiver batteryReceiver;

    private final GrandMap grandMap;

    @BindView(R.id.pause_menu_map)
    public LinearLayoutCompat mapBtn;

    @BindView(R.id.pause_group)
    public Group pauseGroup;

    @BindView(R.id.pause_ping)
    public TextView pingTextView;

    @BindView(R.id.pause_settings_support)
    public ConstraintLayout selectSupportView;

    @BindView(R.id.pause_menu_settings)
    public LinearLayoutCompat settingsBtn;

    @BindView(R.id.pause_menu_support)
    public LinearLayoutCompat supportBtn;

    @BindView(R.id.support_header)
    public AppCompatTextView supportHeaderView;

    /**
     * Kept after bind so the bindings made for this instance and rootView stay reachable.
     */
    private final ViewBinder binding;
    private final ViewGroup rootView;
    private final GrandSettingsMenu grandSettingsMenu;

    public GrandPauseMenu(ViewGroup rootView) {
        this.rootView = rootView;
        ViewBinder binder = new ViewBinder();
        // Fills every @BindView field from rootView; this must run before the setMenuButton calls
        // below, which read those fields.
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binder;
        // A receiver from an earlier instance would otherwise keep repainting that instance's
        // charge view and leak it through GrandPauseMenu.this.
        if (batteryReceiver != null) {
            GrandMobileApp.getInstance().unregisterReceiver(batteryReceiver);
        }
        batteryReceiver = new BroadcastReceiver() {
            public final void onReceive(Context context, Intent intent) {
                // A missing level extra reads as 0 and falls into the lowest band.
                int level = intent.getIntExtra("level", 0);
                // Repeated broadcasts with an unchanged level skip the redraw entirely.
                if (GrandPauseMenu.this.chargeLastLevel != level) {
                    int color;
                    int filledBars;
                    // Bands are 25 wide: for example 40 fails the first test, passes level <= 50,
                    // and gives the second color with two filled bars; anything above 75 gets
                    // four.
                    if (level <= 25) {
                        color = Color.parseColor("#960D00");
                        filledBars = 1;
                    } else if (level <= 50) {
                        color = Color.parseColor("#D17E00");
                        filledBars = 2;
                    } else if (level <= 75) {
                        color = Color.parseColor("#DBDF00");
                        filledBars = 3;
                    } else {
                        color = Color.parseColor("#2DAC00");
                        filledBars = 4;
                    }

                    // Tint the battery bars and show one bar per quarter of charge
                    for(int index = 1; index <= 4; ++index) {
                        // The try sits inside the loop, so a cast or missing-layer failure on one
                        // index is logged and the remaining bars are still processed.
                        try {
                            LayerDrawable layers = (LayerDrawable)GrandPauseMenu.this.chargeView.getDrawable();
                            ((Drawable)layers.getDrawable(index)).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                            if (index <= filledBars) {
                                // mutate() gives this layer its own drawable state, so the alpha
                                // change does not spread to other drawables sharing the same
                                // resource.
                                layers.getDrawable(index).mutate().setAlpha(255);
                            } else {
                                // With level 40, indices 3 and 4 reach this branch and become
                                // fully transparent while 1 and 2 stay opaque.
                                layers.getDrawable(index).mutate().setAlpha(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Stored only after the redraw, so a later broadcast with the same level is
                    // skipped.
                    GrandPauseMenu.this.chargeLastLevel = level;
                }

            }
        };
        // BATTERY_CHANGED is a sticky broadcast, so the current level is delivered right after
        // registration and the icon is filled without waiting for a change.
        GrandMobileApp.getInstance().registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // Each menu button gets a disabled and an enabled drawable plus its click handler; both
        // the support and bug buttons end in openSupportMenu.
        ViewUtils.setMenuButton(this.supportBtn, R.drawable.pause_menu_dis, R.drawable.pause_menu_en, this::handleSupportClick);
        ViewUtils.setMenuButton(this.settingsBtn, R.drawable.pause_menu_dis, R.drawable.pause_menu_en, this::handleSettingsClick);
        ViewUtils.setMenuButton(this.mapBtn, R.drawable.pause_menu_dis, R.drawable.pause_menu_en, this::handleMapClick);
        ViewUtils.setIconButton(this.bugsBtn, R.drawable.pause_menu_bugs_dis, R.drawable.pause_menu_bugs_en, this::handleSupportButtonClick);
        ViewGroup grand_pause_settings_menu = (ViewGroup)rootView.findViewById(R.id.pause_settings_menu);
        // The settings menu is filled in field by field from views under pause_settings_menu; the
        // tab listeners below receive this same object, so they must be attached after those
        // fields are set.
        GrandSettingsMenu settingsMenu = new GrandSettingsMenu();
        int[] headerIds = new int[]{R.id.settings_header, R.id.change_login_help, R.id.social_media_help};
        settingsMenu.settingsRoot = grand_pause_settings_menu;
        // The settings menu starts hidden.
        settingsMenu.settingsRoot.setVisibility(View.GONE);
        ViewGroup grand_touch_editor_root = (ViewGroup)settingsMenu.settingsRoot.findViewById(R.id.grand_touch_editor);
        settingsMenu.guiEditor = new GrandGuiEditor(grand_touch_editor_root);
        settingsMenu.accountGroup = (Group)settingsMenu.settingsRoot.findViewById(R.id.menu_account_group);
        settingsMenu.controlGroup = (Group)settingsMenu.settingsRoot.findViewById(R.id.menu_control_group);
        settingsMenu.soundSettingsLayout = (LinearLayout)settingsMenu.settingsRoot.findViewById(R.id.sound_settings_layout);
        settingsMenu.graphicsSettingsLayout = (LinearLayout)settingsMenu.settingsRoot.findViewById(R.id.graphics_settings_layout);
        settingsMenu.gameSettingsLayout = (LinearLayout)settingsMenu.settingsRoot.findViewById(R.id.game_settings_layout);
        settingsMenu.accountTab = (TextView)settingsMenu.settingsRoot.findViewById(R.id.menu_account_tab);
        settingsMenu.graphicsTab = (TextView)settingsMenu.settingsRoot.findViewById(R.id.menu_graphics_tab);
        settingsMenu.soundTab = (TextView)settingsMenu.settingsRoot.findViewById(R.id.menu_sound_tab);
        settingsMenu.controlTab = (TextView)settingsMenu.settingsRoot.findViewById(R.id.menu_control_tab);
        settingsMenu.gameTab = (TextView)settingsMenu.settingsRoot.findViewById(R.id.menu_game_tab);
        settingsMenu.soundScroll = (ScrollView)settingsMenu.settingsRoot.findViewById(R.id.sound_settings_scroll);
        settingsMenu.graphicsScroll = (ScrollView)settingsMenu.settingsRoot.findViewById(R.id.graphics_settings_scroll);
        settingsMenu.gameScroll = (ScrollView)settingsMenu.settingsRoot.findViewById(R.id.game_settings_scroll);
        settingsMenu.backgroundVideo = (VideoView)settingsMenu.settingsRoot.findViewById(R.id.background_video);
        // Each tab gets its own listener holding the settings menu and a small integer passed to
        // that listener's constructor.
        settingsMenu.accountTab.setOnClickListener(new AccountTabClick(settingsMenu, 2));
        settingsMenu.graphicsTab.setOnClickListener(new GraphicsTabClick(settingsMenu, 1));
        settingsMenu.soundTab.setOnClickListener(new CreatorBackClick(settingsMenu, 0));
        settingsMenu.gameTab.setOnClickListener(new FemaleSkinClick(settingsMenu, 0));
        settingsMenu.controlTab.setOnClickListener(new ManSkinClick(settingsMenu, 0));
        settingsMenu.settingsRoot.findViewById(R.id.settings_back_button).setOnClickListener(new NextButtonClick(settingsMenu, 0));
        int headerCount = headerIds.length;

        for(int i = 0; i < headerCount; ++i) {
            int headerId = headerIds[i];
            // Applies the same header styling to all three ids listed in headerIds.
            ViewUtils.setHeaderStyle((TextView)settingsMenu.settingsRoot.findViewById(headerId), Color.WHITE, 1728053247);
        }

        // All content panes start hidden; openSettingsMenu chooses which one is shown.
        settingsMenu.accountGroup.setVisibility(View.GONE);
        settingsMenu.soundScroll.setVisibility(View.GONE);
        settingsMenu.gameScroll.setVisibility(View.GONE);
        settingsMenu.graphicsScroll.setVisibility(View.GONE);
        SettingsLevelsA settingsLevelsA = new SettingsLevelsA();
        KeyFormatter keyFormatter = new KeyFormatter();
        // These static fields are assigned before any setupSection call below.
        VkLoginClick.levels = (SettingsLevelsA)settingsLevelsA;
        VkLoginClick.keyFormatter = (KeyFormatter)keyFormatter;
        VkLoginClick.setupSection(settingsMenu.soundSettingsLayout, VkLoginClick.SettingGroup.SOUND);
        VkLoginClick.setupSection(settingsMenu.gameSettingsLayout, VkLoginClick.SettingGroup.GAME);
        VkLoginClick.setupSection(settingsMenu.graphicsSettingsLayout, VkLoginClick.SettingGroup.GRAPHICS);
        // -1 marks a key never saved; the first run stores 50 so later launches read a real value.
        int browserSound = PreferenceStore.get().prefs.getInt("browser_sound", -1);
        if (browserSound == -1) {
            browserSound = 50;
            // putInt takes the value first and the key second.
            PreferenceStore.get().putInt(browserSound, "browser_sound");
        }

        VkLoginClick.setBrowserSound(browserSound);
        // Same first-run pattern as browser_sound, with a default of 60.
        int fpsCount = PreferenceStore.get().prefs.getInt("fps_count", -1);
        if (fpsCount == -1) {
            fpsCount = 60;
            PreferenceStore.get().putInt(fpsCount, "fps_count");
        }

        VkLoginClick.setFpsCount(fpsCount);
        boolean showFps;

        // The stored flag is mirrored into GameSettingsStore, written back to preferences and
        // passed to the native FPS counter, so all three agree from startup.
        showFps = PreferenceStore.get().getBoolean("show_fps");
        GameSettingsStore.setSetting(Boolean.class, VkLoginClick.SettingId.SHOW_FPS, (Object)showFps);
        PreferenceStore.get().putBoolean("show_fps", showFps);
        NvUtil.getInstance().getActivity().setNativeFpsCounterSettings(showFps);
        boolean imageQ;
        imageQ = PreferenceStore.get().getBoolean("image_quality");
        GameSettingsStore.setSetting(Boolean.class, VkLoginClick.SettingId.IMG_QUALITY, (Object)imageQ);
        PreferenceStore.get().putBoolean("image_quality", imageQ);

        // When bloom was never saved it is derived from graphics_preset: a preset of exactly 2
        // gives 1, any other value, including an unset preset, gives 0. For example, no bloom key
        // and preset 2 stores and applies 1.
        int bloomQuality = PreferenceStore.get().prefs.getInt("bloom_quality", -1);
        if (bloomQuality == -1) {
            if (PreferenceStore.get().prefs.getInt("graphics_preset", -1) == 2) {
                bloomQuality = 1;
            } else {
                bloomQuality = 0;
            }
        }

        GameSettingsStore.setSetting(Integer.class, VkLoginClick.SettingId.BLOOM, (Object)bloomQuality);
        // Saving here means the derived value is read directly on the next launch instead of being
        // derived again.
        PreferenceStore.get().putInt(bloomQuality, "bloom_quality");
        NvUtil.getInstance().getActivity().setNativeBloomQualitySettings(bloomQuality);

        settingsMenu.settingsRoot.findViewById(R.id.control_reset_button).setOnClickListener(new LotIdFilter(settingsMenu, 0));
        settingsMenu.settingsRoot.findViewById(R.id.control_foot_button).setOnClickListener(new Page(settingsMenu, 0));
        settingsMenu.settingsRoot.findViewById(R.id.control_car_button).setOnClickListener(new ReenableViewTask(settingsMenu, 0));
        this.grandSettingsMenu = settingsMenu;
        // The map root is looked up in the whole activity, not under rootView, so it can sit
        // outside the pause overlay.
        ViewGroup mapRoot = NvUtil.getInstance().getActivity().findViewById(R.id.pause_map);
        this.grandMap = new GrandMap(mapRoot);
        // Styled like the settings headers, with the same two color arguments.
        ViewUtils.setHeaderStyle(this.supportHeaderView, Color.WHITE, 1728053247);
    }

    private void handleSupportClick(View view) {
        openSupportMenu();
    }

    private void handleSettingsClick(View view) {
        openSettingsMenu();
    }

    private void handleMapClick(View view) {
        openMapMenu();
    }

    private void handleSupportButtonClick(View view) {
        openSupportMenu();
    }

    /**
     * Maps the pauseMethod string to an index and then acts on it. The hashCode comparison is only
     * a quick filter: a match is confirmed with equals on the actual name, so a different string
     * sharing a hash still becomes -1.
     */
    private void handlePauseMethodPacket(JSONObject packet) {
        try {
            // A missing pauseMethod key throws JSONException, which is caught below and only
            // logged.
            int methodIndex = packet.getString("pauseMethod").hashCode();
            if (methodIndex != 3417674) {
                if (methodIndex == 1151822045 && packet.getString("pauseMethod").equals("setPingValue")) {
                    methodIndex = 1;
                } else {
                    methodIndex = -1;
                }
            } else if (packet.getString("pauseMethod").equals("open")) {
                methodIndex = 0;
            } else {
                methodIndex = -1;
            }

            // Index -1, meaning any unknown method, falls through both checks and does nothing.
            if (methodIndex == 0) {
                this.open();
                return;
            }

            if (methodIndex == 1) {
                // A packet without pingValue throws here, and that is logged by the same catch.
                this.setPingValue(packet.getInt("pingValue"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

    }

    /**
     * Restores the main pause group and hides the support panel before hiding the root, so the
     * next open starts on the main list rather than on support.
     */
    public void close() {
        // Raises the speedometer's afterPause flag on every close, whichever path led here.
        GrandSpeedometer.afterPause = true;
        this.pauseGroup.setVisibility(View.VISIBLE);
        this.selectSupportView.setVisibility(View.GONE);
        this.rootView.setVisibility(View.GONE);
    }

    @ClickHandler(2131366783)
    public void onExitBtnClicked(View view) {
        // The native game is resumed first, then the overlay is hidden.
        GrandPauseMenu.resumeGame();
        this.close();
    }

    @ClickHandler(2131366784)
    public void onExitGameClicked(View view) {
        // Disabling the button stops further taps on it from calling exitGame again while the
        // native exit runs.
        view.setEnabled(false);
        GrandPauseMenu.exitGame();
    }

    @ClickHandler(2131368062)
    public void onSupportBackBtnClicked(View view) {
        // Swaps back from the support panel to the main pause group without closing the overlay.
        this.pauseGroup.setVisibility(View.VISIBLE);
        this.selectSupportView.setVisibility(View.GONE);
    }

    /**
     * Only shows the root; whatever group visibility close last set is kept.
     */
    public void open() {
        this.rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the native side to open the map, closes the pause overlay and shows the map root with a
     * rebuilt legend.
     */
    public void openMapMenu() {
        GrandPauseMenu.openMapScreen();
        this.close();
        Object map = this.grandMap;
        ((View)((GrandMap)map).rootView).setVisibility(View.VISIBLE);
        LinearLayout legendLayout = (LinearLayout)((View)((GrandMap)map).rootView).findViewById(R.id.legend_layout);
        // Clearing first stops repeated opens from stacking duplicate entries and frees the legend
        // views from this layout so they can be added again.
        legendLayout.removeAllViews();

        for(Object entry: ((GrandMap)map).legendViews) {
            Pair legendEntry = (Pair)entry;
            // Only entries whose first value is 1 go into the legend; every other entry is
            // skipped.
            if (((Integer)legendEntry.first).intValue() != 1) {
                continue;
            }

            // -1 and -2 are the LayoutParams values for match-parent width and wrap-content
            // height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.bottomMargin = DimenHelper.getPixels(R.dimen._5sdp);
            legendLayout.addView((View)legendEntry.second, params);
        }

    }

    /**
     * Adds all settings rows once and then shows the panel with the graphics tab selected.
     */
    public void openSettingsMenu() {
        GrandSettingsMenu settingsMenu = this.grandSettingsMenu;
        // settingsBuilt is static, so a later instance sees true and does not add the rows again.
        if (!VkLoginClick.settingsBuilt) {
            ArrayList fpsOptions = VkLoginClick.getFpsOptions();
            // The FPS options list becomes the label array for the choice row; the list itself
            // also goes to that row's handler.
            String[] fpsNames = new String[fpsOptions.size()];
            fpsOptions.toArray(fpsNames);
            VkLoginClick.addChoiceSetting(VkLoginClick.gameList, StringResources.getString(R.string.settings_fps), fpsNames, GameSettingsStore.getIntSetting(VkLoginClick.SettingId.FPS), new com.applovin.impl.sdk.ad.g_2(fpsOptions, 3));
            VkLoginClick.addToggleSetting(VkLoginClick.gameList, StringResources.getString(R.string.settings_img_quality), (Boolean)GameSettingsStore.getSetting(Boolean.class, VkLoginClick.SettingId.IMG_QUALITY), new ImageQualityClick(6));
            VkLoginClick.addToggleSetting(VkLoginClick.gameList, StringResources.getString(R.string.settings_fps_visibility), (Boolean)GameSettingsStore.getSetting(Boolean.class, VkLoginClick.SettingId.SHOW_FPS), new FpsVisibilityClick(5));
            VkLoginClick.addToggleSetting(VkLoginClick.gameList, StringResources.getString(R.string.settings_vibration), (Boolean)GameSettingsStore.getSetting(Boolean.class, VkLoginClick.SettingId.VIBRATION), new com.applovin.impl.sdk.ad.h_2(VkLoginClick.SettingId.VIBRATION, 2));
            VkLoginClick.addToggleSetting(VkLoginClick.gameList, StringResources.getString(R.string.settings_camera_inversion), (Boolean)GameSettingsStore.getSetting(Boolean.class, VkLoginClick.SettingId.CAMERA_INVERSION), new com.applovin.impl.sdk.ad.h_2(VkLoginClick.SettingId.CAMERA_INVERSION, 2));
            VkLoginClick.addChoiceSetting(VkLoginClick.gameList, StringResources.getString(R.string.settings_vehicle_controll), new String[]{StringResources.getString(R.string.settings_analog), StringResources.getString(R.string.settings_buttons), StringResources.getString(R.string.settings_swiping)}, GameSettingsStore.getIntSetting(VkLoginClick.SettingId.VEHICLE_RUDDER), new ChoiceClick(VkLoginClick.SettingId.VEHICLE_RUDDER, 3));
            VkLoginClick.addToggleSetting(VkLoginClick.gameList, StringResources.getString(R.string.settings_aim_indicator), (Boolean)GameSettingsStore.getSetting(Boolean.class, VkLoginClick.SettingId.AIMING), new com.applovin.impl.sdk.ad.h_2(VkLoginClick.SettingId.AIMING, 2));
            // The HUD, nick and kill-list toggles always start as on instead of reading a saved
            // setting.
            VkLoginClick.addToggleSetting(VkLoginClick.gameList, StringResources.getString(R.string.settings_hud_visibility), true, new mv_2(4));
            VkLoginClick.addToggleSetting(VkLoginClick.gameList, StringResources.getString(R.string.settings_nicks_visibility), true, new GunOrTipCallback(4));
            VkLoginClick.addToggleSetting(VkLoginClick.gameList, StringResources.getString(R.string.settings_kill_list_visibility), true, new com.applovin.adview.DuelJoinErrorHandler(5));
            VkLoginClick.addSliderSetting(VkLoginClick.graphicsList, StringResources.getString(R.string.settings_brightness), GameSettingsStore.getIntSetting(VkLoginClick.SettingId.BRIGHT), new SliderChange(VkLoginClick.SettingId.BRIGHT, 0));
            VkLoginClick.addSliderSetting(VkLoginClick.graphicsList, StringResources.getString(R.string.settings_resolution), GameSettingsStore.getIntSetting(VkLoginClick.SettingId.RESOLUTION), new SliderChange(VkLoginClick.SettingId.RESOLUTION, 0));
            VkLoginClick.addSliderSetting(VkLoginClick.graphicsList, StringResources.getString(R.string.settings_drawing), GameSettingsStore.getIntSetting(VkLoginClick.SettingId.DRAWING), new SliderChange(VkLoginClick.SettingId.DRAWING, 0));
            VkLoginClick.addChoiceSetting(VkLoginClick.graphicsList, StringResources.getString(R.string.settings_effects), new String[]{StringResources.getString(R.string.settings_low), StringResources.getString(R.string.settings_middle), StringResources.getString(R.string.settings_high), StringResources.getString(R.string.settings_max)}, GameSettingsStore.getIntSetting(VkLoginClick.SettingId.EFFECTS), new ChoiceClick(VkLoginClick.SettingId.EFFECTS, 3));
            VkLoginClick.addChoiceSetting(VkLoginClick.graphicsList, StringResources.getString(R.string.settings_reflection), new String[]{StringResources.getString(R.string.settings_low), StringResources.getString(R.string.settings_middle), StringResources.getString(R.string.settings_high), StringResources.getString(R.string.settings_max)}, GameSettingsStore.getIntSetting(VkLoginClick.SettingId.REFLECTION), new ChoiceClick(VkLoginClick.SettingId.REFLECTION, 3));
            // The bloom choice row is added only on Android 10 (Q) or newer; older devices get no
            // bloom row, although the constructor still applies the saved bloom value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                VkLoginClick.addChoiceSetting(VkLoginClick.graphicsList, StringResources.getString(R.string.settings_bloom), new String[]{StringResources.getString(R.string.settings_disable), StringResources.getString(R.string.settings_middle), StringResources.getString(R.string.settings_high)}, GameSettingsStore.getIntSetting(VkLoginClick.SettingId.BLOOM), new BloomClick(2));
            }

            VkLoginClick.addSliderSetting(VkLoginClick.soundList, StringResources.getString(R.string.settings_sounds), GameSettingsStore.getIntSetting(VkLoginClick.SettingId.SOUNDS), new SliderChange(VkLoginClick.SettingId.SOUNDS, 0));
            VkLoginClick.addSliderSetting(VkLoginClick.soundList, StringResources.getString(R.string.settings_browser), GameSettingsStore.getIntSetting(VkLoginClick.SettingId.BROWSER), new settingsactions.ToastHelper());
            // Set only after every row has been added, so the block runs once per process.
            VkLoginClick.settingsBuilt = true;
        }

        // Graphics is the tab shown on every open; the other panes are hidden each time.
        settingsMenu.settingsRoot.setVisibility(View.VISIBLE);
        settingsMenu.accountGroup.setVisibility(View.GONE);
        settingsMenu.controlGroup.setVisibility(View.GONE);
        settingsMenu.soundScroll.setVisibility(View.GONE);
        settingsMenu.gameScroll.setVisibility(View.GONE);
        settingsMenu.graphicsScroll.setVisibility(View.VISIBLE);
        settingsMenu.backgroundVideo.setVisibility(View.VISIBLE);
        ViewUtils.playVideo(settingsMenu.settingsRoot.getContext(), settingsMenu.backgroundVideo, R.raw.fire_bg);
        // Called last, after all visibility changes.
        settingsMenu.refreshLayout();
    }

    public void openSupportMenu() {
        ViewUtils.openSupportScreen(NvUtil.getInstance().getActivity());
    }

    public void processPauseMenuPacket(JSONObject packet) {
        // Packets can arrive from outside the UI thread, and the view changes in open and
        // setPingValue must run on it, so the handler is posted there.
        NvUtil.getInstance().getActivity().runOnUiThread(() -> handlePauseMethodPacket(packet));
    }

    public void setPingValue(int ping) {
        // Values from 0 to 10000 inclusive show as text, for example 45 shows "PING: 45"; a
        // negative or larger value clears the label.
        if (ping >= 0 && ping <= 10000) {
            TextView pingView = this.pingTextView;
            StringBuilder text = new StringBuilder();
            text.append("PING: ");
            text.append(ping);
            pingView.setText(text.toString());
        } else {
            this.pingTextView.setText("");
        }

    }

    /**
     * Implemented in native code; onExitGameClicked is its only caller here.
     */
    private static native void exitGame();

    /**
     * Implemented in native code and called by openMapMenu before the pause overlay is closed.
     */
    public static native void openMapScreen();

    /**
     * Implemented in native code; onExitBtnClicked calls it before closing the overlay.
     */
    public static native void resumeGame();
}
