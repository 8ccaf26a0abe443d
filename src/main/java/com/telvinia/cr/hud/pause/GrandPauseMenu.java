/*
 * Drives the in-game pause overlay. It shows and hides the root view, keeps a ping label and a
 * four-bar battery icon up to date, and sends its buttons to a settings screen, a map screen and a
 * support page. The constructor does all the wiring once: it binds the annotated views and click
 * handlers, registers a battery receiver, fills the settings menu holder and its tab listeners,
 * loads stored preferences with defaults, and pushes several of them to the native side. Packets
 * from the game are re-posted to the UI thread before they touch any view. Resume, exit and map
 * opening are native calls, while the settings controls are built only on the first open, through
 * static SettingsBuilder state.
 */
package com.telvinia.cr.hud.pause;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.BatteryManager;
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

import actions.BackClickListener;
import actions.ControlTabClickListener;
import actions.SoundTabClickListener;

import callbacks.SettingsValueHandler;

import options.BloomSelectCallback;
import options.BrowserVolumeCallback;
import options.KillListToggle;

import toggles.ImageQualityToggle;

import switches.FpsVisibilityToggle;

import controls.ResetControlsClickListener;

import com.applovin.impl.mediation.HudVisibilitySwitch;
import com.applovin.impl.sdk.ad.SliderSettingListener;
import com.google.android.material.datepicker.ScreenClickListener;
import com.telvinia.cr.events.arena.FpsSelectCallback;
import com.telvinia.cr.events.arena.views.mini_games.duels.SettingToggleCallback;
import com.telvinia.cr.events.arena.views.mini_games.views.FootControlsClickListener;
import com.telvinia.cr.family.AccountTabClickListener;
import com.telvinia.cr.hud.GrandSpeedometer;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.telvinia.launcher.utils.AppPreferences;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import dimens.DimenUtils;

import strings.StringResources;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏内暂停菜单
 */
public class GrandPauseMenu {
    /**
     * Holder of the settings screen views, filled field by field in the constructor and reused on
     * every open; openSettingsMenu reads its root, groups, scroll areas and video from here.
     */
    private final GrandSettingsMenu grandSettingsMenu;
    /**
     * Map screen built from the activity's pause_map layout; openMapMenu shows its root and
     * rebuilds its legend from legendItems.
     */
    private final GrandMap grandMap;

    /** 暂停菜单根视图 */
    private final ViewGroup rootView;
    /**
     * Binder that filled the annotated fields and handlers in this class; kept for the lifetime of
     * the menu.
     */
    private final ViewBinder binding;

    /**
     * Main pause buttons group; close() and the support back button make it visible again, so the
     * menu never reopens on the support page.
     */
    @BindView(R.id.pause_group)
    public Group pauseGroup;

    /**
     * Support selection page, hidden whenever the main group is shown again.
     */
    @BindView(R.id.pause_settings_support)
    public ConstraintLayout selectSupportView;

    @BindView(R.id.support_header)
    public AppCompatTextView supportHeaderView;

    @BindView(R.id.pause_ping)
    public TextView pingTextView;

    /**
     * Battery icon whose drawable is cast to a LayerDrawable; layers 1 to 4 are treated as the
     * charge bars and layer 0 is never touched.
     */
    @BindView(R.id.pause_charge)
    public AppCompatImageView chargeView;

    @BindView(R.id.pause_menu_settings)
    public LinearLayoutCompat settingsBtn;

    @BindView(R.id.pause_menu_map)
    public LinearLayoutCompat mapBtn;

    @BindView(R.id.pause_menu_support)
    public LinearLayoutCompat supportBtn;

    @BindView(R.id.pause_menu_bugs)
    public AppCompatImageView bugsBtn;
    /**
     * Last battery level drawn. It starts at -1 so that the first broadcast always differs from it
     * and repaints the icon.
     */
    private int chargeLastLevel = -1;
    /** Battery receiver registered by the most recently constructed menu. */
    private static BroadcastReceiver chargeReceiver;

    /** 点击 | 退出游戏 */
    @ClickHandler(R.id.pause_menu_exit_game)
    public void onExitGameClicked(View view) {
        // Disabled first, so further taps on this button cannot call the native exit again.
        view.setEnabled(false);
        exitGame();
    }

    /** 点击 | 继续游戏 */
    @ClickHandler(R.id.pause_menu_continue)
    public void onExitBtnClicked(View view) {
        // The native resume runs before the views are hidden; openMapMenu calls close() without
        // this call.
        resumeGame();
        close();
    }

    /** 点击 | 返回暂停菜单 */
    @ClickHandler(R.id.pause_support_back_btn)
    public void onSupportBackBtnClicked(View view) {
        // Goes back from the support page to the main buttons; the root view stays visible.
        pauseGroup.setVisibility(View.VISIBLE);
        selectSupportView.setVisibility(View.GONE);
    }

    /**
     * 构造函数
     */
    public GrandPauseMenu(ViewGroup rootView) {
        this.rootView = rootView;

        final ViewBinder binder = new ViewBinder();
        // Binds this object's annotated views and click handlers against rootView; every annotated
        // field used later in this constructor is read only after this call.
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;
        if (chargeReceiver != null) {
            GrandMobileApp.getInstance().unregisterReceiver(chargeReceiver);
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs once with the current
        // state soon after registration and then again on each change.
        GrandMobileApp.getInstance().registerReceiver(chargeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing level extra reads as 0, which falls in the lowest band and shows one
                // bar.
                int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // Repaints only when the level changed; the same broadcast also arrives for other
                // battery changes that leave the level as it was.
                if (chargeLastLevel != batteryLevel) {
                    int barLimit;
                    int color;
                    // Maps the level to a bar count and a band color in quarters. For example, 60
                    // is above 50 but not above 75, so it gives three bars; exactly 25 still gives
                    // one bar, and 76 gives four.
                    if (batteryLevel <= 25) {
                        barLimit = 1;
                        color = Color.parseColor("#960D00");
                    } else if (batteryLevel <= 50) {
                        barLimit = 2;
                        color = Color.parseColor("#D17E00");
                    } else if (batteryLevel <= 75) {
                        barLimit = 3;
                        color = Color.parseColor("#DBDF00");
                    } else {
                        barLimit = 4;
                        color = Color.parseColor("#2DAC00");
                    }
                    // All four layers are tinted with the band color, then layers up to barLimit
                    // are made opaque and the rest fully transparent. With barLimit 3, layers 1 to
                    // 3 get alpha 255 and layer 4 gets 0.
                    for (int i = 1; i <= 4; i++) {
                        // A layer that fails, for example because of a wrong drawable type or a
                        // missing index, is logged and skipped, so the other layers still update.
                        try {
                            Drawable drawable = ((LayerDrawable) chargeView.getDrawable()).getDrawable(i);
                            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                            if (i <= barLimit) {
                                drawable.mutate().setAlpha(255);
                            } else {
                                drawable.mutate().setAlpha(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Stored after the loop even if some layers failed, so the same level is not
                    // repainted until it changes.
                    chargeLastLevel = batteryLevel;
                }
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // 设置按钮事件监听 (Settings Support Map Bugs)
        ViewUtils.setupMenuButton(supportBtn, R.drawable.pause_menu_dis, R.drawable.pause_menu_en, this::onSupportClicked);
        // Each menu button gets a pair of disabled and enabled drawables plus its click method;
        // the bugs button uses setupImageButton with its own image pair.
        ViewUtils.setupMenuButton(settingsBtn,R.drawable.pause_menu_dis, R.drawable.pause_menu_en, this::onSettingsClicked);
        ViewUtils.setupMenuButton(mapBtn, R.drawable.pause_menu_dis, R.drawable.pause_menu_en, this::onMapClicked);
        ViewUtils.setupImageButton(bugsBtn, R.drawable.pause_menu_bugs_dis, R.drawable.pause_menu_bugs_en, this::onBugsClicked);

        // （菜单）取得根布局
        final ViewGroup settingsMenuRoot = rootView.findViewById(R.id.pause_settings_menu);

        // 初始化设置菜单
        final GrandSettingsMenu settingsMenu = new GrandSettingsMenu();
        settingsMenu.root = settingsMenuRoot;
        // Settings root starts hidden; only openSettingsMenu makes it visible.
        settingsMenuRoot.setVisibility(View.GONE);
        final ViewGroup touchEditorRoot = settingsMenuRoot.findViewById(R.id.grand_touch_editor);
        // The touch editor gets its own controller, built from the nested grand_touch_editor
        // layout.
        settingsMenu.guiEditor = new GrandGuiEditor(touchEditorRoot);
        settingsMenu.accountGroup = settingsMenuRoot.findViewById(R.id.menu_account_group);
        settingsMenu.controlGroup = settingsMenuRoot.findViewById(R.id.menu_control_group);
        settingsMenu.soundSettingsLayout = settingsMenuRoot.findViewById(R.id.sound_settings_layout);
        settingsMenu.graphicsSettingsLayout = settingsMenuRoot.findViewById(R.id.graphics_settings_layout);
        settingsMenu.gameSettingsLayout = settingsMenuRoot.findViewById(R.id.game_settings_layout);
        settingsMenu.accountTab = settingsMenuRoot.findViewById(R.id.menu_account_tab);
        settingsMenu.graphicsTab = settingsMenuRoot.findViewById(R.id.menu_graphics_tab);
        settingsMenu.soundTab = settingsMenuRoot.findViewById(R.id.menu_sound_tab);
        settingsMenu.controlTab = settingsMenuRoot.findViewById(R.id.menu_control_tab);
        settingsMenu.gameTab = settingsMenuRoot.findViewById(R.id.menu_game_tab);
        settingsMenu.soundSettingsScroll = settingsMenuRoot.findViewById(R.id.sound_settings_scroll);
        settingsMenu.graphicsSettingsScroll = settingsMenuRoot.findViewById(R.id.graphics_settings_scroll);
        settingsMenu.gameSettingsScroll = settingsMenuRoot.findViewById(R.id.game_settings_scroll);
        // All lookups are relative to settingsMenuRoot, so these ids have to exist inside
        // pause_settings_menu. A missing tab id leaves its field null, and the setOnClickListener
        // calls below would then throw.
        settingsMenu.backgroundVideo = settingsMenuRoot.findViewById(R.id.background_video);

        // 标签页与返回按钮监听
        settingsMenu.accountTab.setOnClickListener(new AccountTabClickListener(settingsMenu, 1));
        // Each tab and the back button get a listener that holds the shared settingsMenu; the
        // numeric arguments are passed as they stand.
        settingsMenu.graphicsTab.setOnClickListener(new ScreenClickListener(settingsMenu, 2));
        settingsMenu.soundTab.setOnClickListener(new SoundTabClickListener(settingsMenu, 1));
        settingsMenu.gameTab.setOnClickListener(new GameTabClickListener(settingsMenu, 0));
        settingsMenu.controlTab.setOnClickListener(new ControlTabClickListener(settingsMenu, 1));
        settingsMenuRoot.findViewById(R.id.settings_back_button).setOnClickListener(new BackClickListener(settingsMenu, 1));

        // 设置TextView颜色
        Arrays.stream(new int[]{R.id.settings_header, R.id.change_login_help, R.id.social_media_help}).forEach(id ->
                ViewUtils.applyTextColors(settingsMenu.root.findViewById(id), 0xFFFFFFFF, 0x66FFFFFF)
        );

        // 默认隐藏账户组及各设置滚动区域
        settingsMenu.accountGroup.setVisibility(View.GONE);
        // Hidden at construction; openSettingsMenu later makes the graphics scroll the visible
        // one.
        settingsMenu.soundSettingsScroll.setVisibility(View.GONE);
        settingsMenu.gameSettingsScroll.setVisibility(View.GONE);
        settingsMenu.graphicsSettingsScroll.setVisibility(View.GONE);

        // 初始化设置回调
        SettingsValueHandler valueHandler = new SettingsValueHandler();
        // Both handlers go into static SettingsBuilder fields, so every pause menu instance shares
        // them; they are assigned before any layout is attached.
        androidx.datastore.preferences.protobuf.PauseSettingsStore storeHandler = new androidx.datastore.preferences.protobuf.PauseSettingsStore(4);
        SettingsBuilder.valueHandler = valueHandler;
        SettingsBuilder.storeHandler = storeHandler;

        // 绑定设置布局 (音效 游戏 图形)
        SettingsBuilder.attachLayout(settingsMenu.soundSettingsLayout, SettingsBuilder.Section.SOUND);
        SettingsBuilder.attachLayout(settingsMenu.gameSettingsLayout, SettingsBuilder.Section.GAME);
        SettingsBuilder.attachLayout(settingsMenu.graphicsSettingsLayout, SettingsBuilder.Section.GRAPHICS);

        // 初始化设置选项 (FPS 浏览器音量)
        int browserSound = AppPreferences.getInstance().preferences.getInt("browser_sound", -1);
        // -1 marks a missing key. The default 50 is written back so the next start finds a stored
        // value, and the volume is applied in both cases.
        if (browserSound == -1) {
            AppPreferences.getInstance().putInt(50, "browser_sound");
            browserSound = 50;
        }
        SettingsBuilder.setBrowserVolume(browserSound);

        int fpsCount = AppPreferences.getInstance().preferences.getInt("fps_count", -1);
        // Same pattern for the frame limit: an unset key becomes 60, is saved, and is then passed
        // to setFpsLimit.
        if (fpsCount == -1) {
            AppPreferences.getInstance().putInt((60), "fps_count");
            fpsCount = 60;
        }
        SettingsBuilder.setFpsLimit(fpsCount);

        // 初始化设置选项 (显示FPS | 图像质量)
        boolean showFps = AppPreferences.getInstance().getBoolean("show_fps");
        // The stored flag is copied into GameSettingsStore, written back unchanged, and sent to
        // the native FPS counter, so the counter matches the switch before the settings screen is
        // ever opened.
        GameSettingsStore.set(Boolean.class, SettingsBuilder.Key.SHOW_FPS, showFps);
        AppPreferences.getInstance().putBoolean("show_fps", showFps);
        NvUtil.getInstance().getActivity().setNativeFpsCounterSettings(showFps);
        boolean imageQuality = AppPreferences.getInstance().getBoolean("image_quality");
        // Image quality is only mirrored into the store and the preferences; no native call is
        // made for it here.
        GameSettingsStore.set(Boolean.class, SettingsBuilder.Key.IMG_QUALITY, imageQuality);
        AppPreferences.getInstance().putBoolean("image_quality", imageQuality);

        // 默认光晕效果
        int bloomQualityDefault = 0;
        int storedBloomQuality = AppPreferences.getInstance().preferences.getInt("bloom_quality", -1);
        // A stored bloom_quality wins. Otherwise graphics_preset 2 gives 1, and any other or
        // missing preset gives 0. For example, with no stored value and preset 2 the result is 1;
        // it is then saved, so the preset is not read again on later starts.
        if (storedBloomQuality == -1) {
            // 未保存时，图形预设为 2 则默认开启 bloom
            if (AppPreferences.getInstance().preferences.getInt("graphics_preset", -1) == 2) {
                bloomQualityDefault = 1;
            }
        } else {
            bloomQualityDefault = storedBloomQuality;
        }
        // The chosen value goes to the store, the preferences and the native renderer, even below
        // API 29, where no bloom selector is built.
        GameSettingsStore.set(Integer.class, SettingsBuilder.Key.BLOOM, bloomQualityDefault);
        AppPreferences.getInstance().putInt((bloomQualityDefault), "bloom_quality");
        NvUtil.getInstance().getActivity().setNativeBloomQualitySettings(bloomQualityDefault);

        // 控制设置按钮监听器
        settingsMenuRoot.findViewById(R.id.control_reset_button).setOnClickListener(new ResetControlsClickListener(settingsMenu, 1));
        // The reset, on-foot and in-car control buttons also receive the shared settingsMenu.
        settingsMenuRoot.findViewById(R.id.control_foot_button).setOnClickListener(new FootControlsClickListener(settingsMenu, 1));
        settingsMenuRoot.findViewById(R.id.control_car_button).setOnClickListener(new CarControlsClickListener(settingsMenu, 0));
        // 赋值
        grandSettingsMenu = settingsMenu;

        // （地图）取得地图根布局
        final ViewGroup mapMenuRoot = NvUtil.getInstance().getActivity().findViewById(R.id.pause_map);
        // 初始化地图
        grandMap = new GrandMap(mapMenuRoot);

        // 支持菜单标题文字颜色
        ViewUtils.applyTextColors(supportHeaderView, 0xFFFFFFFF, 0x66FFFFFF);
    }

    /**
     * 处理暂停菜单数据包，在 UI 线程执行
     */
    public void processPauseMenuPacket(JSONObject packet) {
        // Packets may arrive off the UI thread, so handling is posted to the activity's UI thread,
        // where views may be changed; this method returns before the packet is handled.
        NvUtil.getInstance().getActivity().runOnUiThread(() -> handlePausePacket(packet));
    }

    /**
     * 处理数据包
     * @param packet 数据包JSONObject
     */
    private void handlePausePacket(JSONObject packet) {
        try {
            // A missing pauseMethod, or a setPingValue packet without pingValue, throws
            // JSONException, which is logged and dropped. Unknown method names fall through the
            // switch and do nothing.
            switch (packet.getString("pauseMethod")) {
                case "open":
                    // Only shows the root; close() has already reset it to the main buttons, so
                    // that is what appears.
                    open();
                    break;

                case "setPingValue":
                    setPingValue(packet.getInt("pingValue"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 打开菜单 */
    public void open() {
        rootView.setVisibility(View.VISIBLE);
    }

    /** 关闭菜单 */
    public void close() {
        // Static flag read by the speedometer; it is set on every close, including the one made
        // from openMapMenu.
        GrandSpeedometer.afterPause = true;

        // 隐藏支持菜单
        pauseGroup.setVisibility(View.VISIBLE);
        // Resetting here means the next open() always starts on the main buttons rather than the
        // support page.
        selectSupportView.setVisibility(View.GONE);
        // 关闭菜单
        rootView.setVisibility(View.GONE);
    }

    /** 继续游戏 */
    public static native void resumeGame();

    public void setPingValue(int ping) {
        // Values outside 0 to 10000 inclusive clear the label instead of showing a number. For
        // example, 85 displays "PING: 85", while -1 or 10001 leave the label empty.
        if (ping < 0 || ping > 10000) {
            pingTextView.setText("");
            return;
        }

        this.pingTextView.setText("PING: " + ping);
    }

    /** 原生退出游戏方法 */
    private static native void exitGame();

    /** 开启地图界面 */
    public static native void openMapScreen();

    /** 点击 | 设置按钮 */
    private void onSettingsClicked(View view) {
        openSettingsMenu();
    }

    /** 打开设置菜单 */
    public void openSettingsMenu() {
        // Local copy of the final field, used for all view changes below.
        GrandSettingsMenu grandSettingsMenu = this.grandSettingsMenu;
        // 设置选项只构建一次
        if (!SettingsBuilder.initialized) {
            // Controls are added only while the static initialized flag is false, and the flag is
            // set at the end of this block. Later opens skip building and only change visibility,
            // across all instances in the process.
            ArrayList<String> fpsOptions = SettingsBuilder.getFpsOptions();
            String[] fpsLabels = new String[fpsOptions.size()];
            fpsOptions.toArray(fpsLabels);
            // The starting index comes from the FPS key in GameSettingsStore, and the same option
            // list is also handed to FpsSelectCallback.
            SettingsBuilder.addSelector(SettingsBuilder.gameLayout, StringResources.getString(R.string.settings_fps), fpsLabels,
                    GameSettingsStore.getInt(SettingsBuilder.Key.FPS), new FpsSelectCallback(fpsOptions, 4));
            // The image quality and FPS visibility switches start from the values the constructor
            // copied into GameSettingsStore.
            SettingsBuilder.addSwitch(SettingsBuilder.gameLayout, StringResources.getString(R.string.settings_img_quality),
                    GameSettingsStore.get(Boolean.class, SettingsBuilder.Key.IMG_QUALITY).booleanValue(), new ImageQualityToggle());
            SettingsBuilder.addSwitch(SettingsBuilder.gameLayout, StringResources.getString(R.string.settings_fps_visibility),
                    GameSettingsStore.get(Boolean.class, SettingsBuilder.Key.SHOW_FPS).booleanValue(), new FpsVisibilityToggle());
            SettingsBuilder.addSwitch(SettingsBuilder.gameLayout, StringResources.getString(R.string.settings_vibration),
                    GameSettingsStore.get(Boolean.class, SettingsBuilder.Key.VIBRATION).booleanValue(),
                    new SettingToggleCallback(SettingsBuilder.Key.VIBRATION, 1));
            SettingsBuilder.addSwitch(SettingsBuilder.gameLayout, StringResources.getString(R.string.settings_camera_inversion),
                    GameSettingsStore.get(Boolean.class, SettingsBuilder.Key.CAMERA_INVERSION).booleanValue(),
                    new SettingToggleCallback(SettingsBuilder.Key.CAMERA_INVERSION, 1));
            String[] vehicleControlOptions = {StringResources.getString(R.string.settings_analog),
                    StringResources.getString(R.string.settings_buttons), StringResources.getString(R.string.settings_swiping)};
            // Vehicle control selector with three fixed options; the stored VEHICLE_RUDDER integer
            // is its starting index.
            SettingsBuilder.addSelector(SettingsBuilder.gameLayout, StringResources.getString(R.string.settings_vehicle_controll),
                    vehicleControlOptions, GameSettingsStore.getInt(SettingsBuilder.Key.VEHICLE_RUDDER),
                    new SettingSelectCallback(SettingsBuilder.Key.VEHICLE_RUDDER, 0));
            SettingsBuilder.addSwitch(SettingsBuilder.gameLayout, StringResources.getString(R.string.settings_aim_indicator),
                    GameSettingsStore.get(Boolean.class, SettingsBuilder.Key.AIMING).booleanValue(),
                    new SettingToggleCallback(SettingsBuilder.Key.AIMING, 1));
            // The HUD, nickname and kill list switches always start switched on, whatever was
            // stored before.
            SettingsBuilder.addSwitch(SettingsBuilder.gameLayout, StringResources.getString(R.string.settings_hud_visibility), true, new HudVisibilitySwitch());
            SettingsBuilder.addSwitch(SettingsBuilder.gameLayout, StringResources.getString(R.string.settings_nicks_visibility), true,
                    new com.applovin.impl.sdk.ad.NicknamesSwitchListener(4));
            SettingsBuilder.addSwitch(SettingsBuilder.gameLayout, StringResources.getString(R.string.settings_kill_list_visibility), true,
                    new KillListToggle());

            // 图形设置
            SettingsBuilder.addSlider(SettingsBuilder.graphicsLayout, StringResources.getString(R.string.settings_brightness),
                    GameSettingsStore.getInt(SettingsBuilder.Key.BRIGHT), new SliderSettingListener(SettingsBuilder.Key.BRIGHT, 4));
            // The brightness, resolution and drawing sliders each start from their own store key
            // and get a SliderSettingListener callback that carries that key.
            SettingsBuilder.addSlider(SettingsBuilder.graphicsLayout, StringResources.getString(R.string.settings_resolution),
                    GameSettingsStore.getInt(SettingsBuilder.Key.RESOLUTION), new SliderSettingListener(SettingsBuilder.Key.RESOLUTION, 4));
            SettingsBuilder.addSlider(SettingsBuilder.graphicsLayout, StringResources.getString(R.string.settings_drawing),
                    GameSettingsStore.getInt(SettingsBuilder.Key.DRAWING), new SliderSettingListener(SettingsBuilder.Key.DRAWING, 4));
            String[] effectsOptions = {StringResources.getString(R.string.settings_low), StringResources.getString(R.string.settings_middle),
                    StringResources.getString(R.string.settings_high), StringResources.getString(R.string.settings_max)};
            // Effects and reflection show the same four labels but use separate arrays and
            // separate store keys.
            SettingsBuilder.addSelector(SettingsBuilder.graphicsLayout, StringResources.getString(R.string.settings_effects),
                    effectsOptions, GameSettingsStore.getInt(SettingsBuilder.Key.EFFECTS),
                    new SettingSelectCallback(SettingsBuilder.Key.EFFECTS, 0));
            String[] reflectionOptions = {StringResources.getString(R.string.settings_low), StringResources.getString(R.string.settings_middle),
                    StringResources.getString(R.string.settings_high), StringResources.getString(R.string.settings_max)};
            SettingsBuilder.addSelector(SettingsBuilder.graphicsLayout, StringResources.getString(R.string.settings_reflection),
                    reflectionOptions, GameSettingsStore.getInt(SettingsBuilder.Key.REFLECTION),
                    new SettingSelectCallback(SettingsBuilder.Key.REFLECTION, 0));
            // Bloom 仅在 Android 10 及以上提供
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Built only on API 29 or newer. On older devices the bloom value set in the
                // constructor still reaches the native side but has no control here.
                SettingsBuilder.addSelector(SettingsBuilder.graphicsLayout, StringResources.getString(R.string.settings_bloom),
                        new String[]{StringResources.getString(R.string.settings_disable), StringResources.getString(R.string.settings_middle),
                        StringResources.getString(R.string.settings_high)}, GameSettingsStore.getInt(SettingsBuilder.Key.BLOOM),
                        new BloomSelectCallback());
            }

            // 音效设置
            SettingsBuilder.addSlider(SettingsBuilder.soundLayout, StringResources.getString(R.string.settings_sounds),
                    GameSettingsStore.getInt(SettingsBuilder.Key.SOUNDS), new SliderSettingListener(SettingsBuilder.Key.SOUNDS, 4));
            // The browser slider starts from the BROWSER key, while the constructor has already
            // passed the stored browser_sound to setBrowserVolume.
            SettingsBuilder.addSlider(SettingsBuilder.soundLayout, StringResources.getString(R.string.settings_browser),
                    GameSettingsStore.getInt(SettingsBuilder.Key.BROWSER), new BrowserVolumeCallback(7));
            // Set only after every control has been added.
            SettingsBuilder.initialized = true;
        }
        View settingsRoot = grandSettingsMenu.root;
        // Every open resets the section state: account and control groups hidden, graphics scroll
        // shown. The screen therefore opens on graphics whatever tab was used last.
        settingsRoot.setVisibility(View.VISIBLE);
        grandSettingsMenu.accountGroup.setVisibility(View.GONE);
        grandSettingsMenu.controlGroup.setVisibility(View.GONE);
        grandSettingsMenu.soundSettingsScroll.setVisibility(View.GONE);
        grandSettingsMenu.gameSettingsScroll.setVisibility(View.GONE);
        grandSettingsMenu.graphicsSettingsScroll.setVisibility(View.VISIBLE);
        VideoView backgroundVideo = grandSettingsMenu.backgroundVideo;
        backgroundVideo.setVisibility(View.VISIBLE);
        // The background video is shown and started from the fire_bg raw resource on every open;
        // onShown then runs the settings menu's own open step.
        ViewUtils.playVideo(settingsRoot.getContext(), backgroundVideo, R.raw.fire_bg);
        grandSettingsMenu.onShown();
    }

    /** 点击 | 地图按钮 */
    private void onMapClicked(View view) {
        openMapMenu();
    }

    /** 打开地图菜单 */
    public void openMapMenu() {
        // 通知原生打开地图
        openMapScreen();

        // 只关闭菜单，不要调用原生resumeGame()
        close();

        // 获取地图根布局
        GrandMap grandMap = this.grandMap;
        // The native map call and close() come first, so the pause overlay is already hidden when
        // the map root is shown.
        View mapRoot = grandMap.root;
        mapRoot.setVisibility(View.VISIBLE);

        // 获取图例布局
        LinearLayout legendLayout = mapRoot.findViewById(R.id.legend_layout);
        // The legend is rebuilt on every open. Removing the old children first prevents duplicates
        // and detaches the stored views, since adding a View that still has a parent throws
        // IllegalStateException.
        legendLayout.removeAllViews();
        // 只添加类型为 1 的图例项
        for (final Pair<Integer, View> pair : grandMap.legendItems) {
            // Only entries whose first value is 1 are shown; the others stay in legendItems
            // unchanged.
            if (pair.first != 1) {
                continue;
            }
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; each row also gets a
            // bottom margin equal to the _5sdp dimension in pixels.
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-1, -2);
            layoutParam.bottomMargin = DimenUtils.toPixels(R.dimen._5sdp);
            legendLayout.addView(pair.second, layoutParam);
        }
    }

    /** 点击 | Bugs按钮 */
    private void onBugsClicked(View view) {
        // The bugs and support buttons both lead to the same support call.
        openSupportMenu();
    }

    /** 点击 | 支持按钮 */
    private void onSupportClicked(View view) {
        openSupportMenu();
    }

    /** 打开支持页面 */
    public void openSupportMenu() {
        // Hands the current activity to ViewUtils.openSupport; this path never shows the in-menu
        // selectSupportView page.
        ViewUtils.openSupport(NvUtil.getInstance().getActivity());
    }
}
