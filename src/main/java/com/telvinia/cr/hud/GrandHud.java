/*
 * Drives the in-game HUD overlay, which other screens reach through the static instance. The
 * constructor registers with the pause dispatcher, the screen registry and the event bus. init
 * then binds the @BindView fields to the layout that isNewHud selects, reapplies cached state,
 * starts a one-second clock timer and leaves the HUD hidden until openHud runs. The @Subscribe
 * methods take events in the "hud" namespace. Most of them come in show/hide pairs for promo
 * buttons, and each show side restarts a per-second Timer that counts a seconds field down on a
 * background thread. The cached fields let setNewHudStatus swap layouts and apply the same values
 * again.
 */
package com.telvinia.cr.hud;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import activities.ActivityHelper;

import binder.ViewBinder;

import inject.BindView;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import click.ClickHandler;

import analytics.Analytics;
import com.applovin.impl.adview.HudTask;
import com.applovin.impl.sdk.HudCountdownTask;
import com.telvinia.cr.donate.TimerTickRunnable;
import com.telvinia.cr.education.GrandEducationManager;
import com.telvinia.cr.events.arena.GrandArena;
import com.telvinia.cr.events.arena.GrandArenaMain;
import com.telvinia.cr.events.vs_packs.StockCountdown;
import com.telvinia.cr.hud.discount.GrandDiscount;
import com.telvinia.cr.hud.notifications.GrandRightNotification;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import uiutils.HudState;
import common.GestureTouchListener;
import ui.ImageLoader;
import utils.TimeFormatter;
import ui.ViewUtils;
import common.VoiceActorPlayer;

import discounts.SettingAnnotation;

import education.EducationStep;

import hudtasks.BingoCountdown;
import hudtasks.BloggersBattleCountdown;
import hudtasks.ChatEntryConsumer;
import hudtasks.ChestsGcCountdown;
import hudtasks.CreatorBackClick;
import hudtasks.ExpeditionCountdown;
import hudtasks.HotPrizesCountdown;
import hudtasks.LotIdFilter;
import hudtasks.ManSkinClick;
import hudtasks.NameGenerateCallback;
import hudtasks.NextButtonClick;
import hudtasks.Page;
import hudtasks.PiratesCountdown;
import hudtasks.ReenableViewTask;
import hudtasks.SberCountdown;
import hudtasks.StarterPackCountdown;
import hudtasks.VkLoginClick;
import hudtasks.YandexCountdown;

import java.io.InputStream;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

import jungle.JungleCountdown;

import pause.PauseDispatcher;

import formatting.NumberFormatter;

import androidx.core.content.ContextCompat;

import piggybank.PiggyBankState;

import strings.StringResources;

import school.SchoolCountdown;

import screen.Closeable;
import screen.Pausable;
import screens.Screen;

import strings.StringBuilders;

import valuepack.ValuePackCountdown;

import views.TrackedAnimator;
import views.ViewHelper;

@RpcNamespace(namespace = "hud")
public class GrandHud implements Screen, Closeable, Pausable {

    /**
     * Holds the duration last passed to showBottomTimer, stored even when the bottom timer
     * container is not bound and nothing is shown. It is public, so code outside this class can
     * read and change it.
     */
    public int bottomTimerTimestamp = 0;
    /**
     * Set by the constructor, so it refers to the most recently built HUD and is null before the
     * first one. init depends on it already being set, because hideHud reaches toggleAir through
     * getInstance().
     */
    private static GrandHud instance;
    private View rootView;
    private ViewBinder binding;

    /**
     * Each countdown has its own Timer, and each Timer runs its own background thread. Every show
     * method cancels and replaces its timer, and every hide method cancels it and sets it to null,
     * so these paths keep at most one scheduled task per countdown.
     */
    private Timer chestsGcTimer;
    private Timer discountTimer;
    private Timer UCTimer;
    private Timer yaTimer;
    private Timer vkTimer;
    private Timer pfTimer;
    private Timer srTimer;
    private Timer x4Timer;
    private Timer spkTimer;
    private Timer vpkTimer;
    private Timer natLotoTimer;
    private Timer botbTimer;
    private Timer piggyBankTimer;
    private Timer schoolTimer;
    private Timer drcTimer;
    private Timer mtsTimer;
    private Timer bingoTimer;
    private Timer sberTimer;
    private Timer piratesTimer;
    private Timer hpTimer;
    private Timer jungleTimer;
    private Timer expeditionTimer;
    private Timer bottomTimer;
    private Timer fadingMoneyTimer;
    private Timer updateTimeTimer;
    /**
     * The discount variant chosen by showOpenDiscountPromo. It stays null until a call passes the
     * payment-type check, and the discount button ignores taps while it is null.
     */
    private SettingAnnotation discountType;

    /**
     * The last values applied to the views, kept so that init and setNewHudStatus can put them
     * back onto a freshly inflated layout.
     */
    private int userId = 0;
    private String nickName = "";
    private int weaponId = 0;
    private String weaponInfo = "";
    private int wantedLevel = 0;
    private boolean airStatus = false;
    private boolean isShowChips = false;
    private int chipsCount = 0;
    private int moneyCount = 0;

    /**
     * Seconds left on each promo countdown. The matching show method sets one, and its timer
     * thread then reads and decrements it once per second while it is zero or more. A negative
     * value makes a tick do nothing, except for hpEndTime. The public ones can also be read or
     * reset by other code.
     */
    private int bingoEndTime = 0;
    private int piratesEndTime = 0;
    public int hpEndTime = 0;
    public int UCEndTime = 0;
    private int jungleEndTime = 0;
    private int expeditionEndTime = 0;
    public int sberEndTime = 0;
    public int chestsGcEndTime = 0;
    private int botbEndTime = 0;
    private int yaEndTime = 0;
    private int mtsEndTime = 0;
    private int schoolEndTime = 0;
    private int drcEndTime = 0;
    public int x4EndTime = 0;
    private int pfEndTime = 0;
    private int srEndTime = 0;
    private int vpkEndTime = 0;
    private int spkEndTime = 0;
    private int piggyBankEndTime = 0;
    private int discountEndTime = 0;
    private int natLotoEndTime = 0;
    private int vkEndTime = 0;
    /**
     * Shared by playSound, stopSound and close. playSound stops any clip that is playing first, so
     * this player plays one clip at a time.
     */
    private final VoiceActorPlayer soundPlayer = new VoiceActorPlayer();
    /**
     * isShowEndCall and isShowHotPrizesBtn record whether those buttons should be up, so openHud
     * can restore them after hideHud has taken them down.
     */
    private boolean isShowEndCall = false;
    private boolean isShowHotPrizesBtn = false;
    /**
     * Chooses between the two layouts and the drawables, radar rectangle and money format that go
     * with each. The constructor sets it to true before inflating, and setNewHudStatus is the only
     * other place that changes it.
     */
    private boolean isNewHud = false;
    /**
     * Flipped by each tap on the voice button once the record permission is granted, then passed
     * on to the activity.
     */
    private boolean voiceRecordStatus = false;
    /**
     * Applied again through setGreenZone by init, openHud and setNewHudStatus.
     */
    private boolean greenZoneActive = false;
    /**
     * Set by hideLocalHud. While it is true, openHud returns without showing anything, so the HUD
     * stays down until showLocalHud clears it.
     */
    public boolean isHideHud = false;
    @BindView(R.id.hud_wanted)
    private AppCompatImageView wanted;
    @BindView(R.id.hud_wanted_text)
    private AppCompatTextView wantedText;
    @BindView(R.id.hud_weapon_layout)
    private View weaponBg;
    @BindView(R.id.weapon_patrons_layout)
    private LinearLayout weaponPatrons;
    @BindView(R.id.hud_weapon_icon)
    private AppCompatImageView weaponIcon;
    @BindView(R.id.hud_nickname)
    private AppCompatTextView nickNameView;
    @BindView(R.id.hud_server_id)
    private AppCompatTextView serverIdView;
    @BindView(R.id.hud_weapon_text)
    private TextView hudWeaponText;
    @BindView(R.id.hud_bullet_icon)
    private AppCompatImageView hudBulletIcon;
    @BindView(R.id.hud_air)
    private ConstraintLayout air;
    @BindView(R.id.hud_air_clip)
    private AppCompatImageView airClip;
    @BindView(R.id.hud_chips1)
    private LinearLayout chips;
    @BindView(R.id.hud_chips_text)
    private AppCompatTextView chipsText;
    @BindView(R.id.hud_money_info)
    private LinearLayout hudMoneyContainer;
    @BindView(R.id.hud_money_text)
    private TextView hudMoneyText;
    @BindView(R.id.hud_money_add)
    public TextView hudMoneyAddText;
    @BindView(R.id.hud_time_text)
    private TextView hudTimeText;
    @BindView(R.id.hud_hp_btn)
    private FrameLayout openHotPrizesButton;
    @BindView(R.id.hud_inv_menu)
    private AppCompatImageView invMenuButton;
    /**
     * Not bound by annotation. init looks it up on the activity instead of inside the HUD layout.
     */
    private AppCompatImageView skipEducation;
    @BindView(R.id.hud_button_menu)
    private AppCompatImageView openMenuButton;
    @BindView(R.id.hud_button_end_call)
    private AppCompatImageView endCallButton;
    @BindView(R.id.hud_bt_icon)
    private AppCompatImageView bottomTimerIcon;
    @BindView(R.id.hud_bt_text)
    private AppCompatTextView bottomTimerText;
    @BindView(R.id.hud_bt_timer)
    public AppCompatTextView bottomTimerView;
    @BindView(R.id.hud_drom_cnt_btn)
    private FrameLayout hudDromContainersContainer;
    @BindView(R.id.hud_exit_test_drive)
    private LinearLayoutCompat hudExitTestDrive;
    @BindView(R.id.hud_drom_cnt_timer)
    public AppCompatTextView hudDromContainersTimer;
    @BindView(R.id.hud_bottom_timer_container)
    public LinearLayoutCompat bottomTimerContainer;
    @BindView(R.id.hud_chests_gc_btn)
    private FrameLayout hudChestsGcContainer;
    @BindView(R.id.hud_chests_gc_timer)
    public AppCompatTextView hudChestsGcTimer;
    @BindView(R.id.hud_uc_btn)
    private FrameLayout hudUCContainer;
    @BindView(R.id.hud_uc_timer)
    public AppCompatTextView hudUCTimer;
    @BindView(R.id.hud_ya_action_btn)
    private FrameLayout hudYandexContainer;
    @BindView(R.id.hud_ya_action_timer)
    public AppCompatTextView hudYaTimer;
    @BindView(R.id.hud_vk_action_btn)
    private ConstraintLayout hudVkContainer;
    @BindView(R.id.hud_vk_action_timer)
    public AppCompatTextView hudVkTimer;
    @BindView(R.id.hud_pf_btn)
    private FrameLayout hudPfContainer;
    @BindView(R.id.hud_pf_timer)
    public AppCompatTextView hudPfTimer;
    @BindView(R.id.hud_hp_timer)
    public AppCompatTextView hudHpTimer;
    @BindView(R.id.hud_x4_btn)
    private FrameLayout hudX4Container;
    @BindView(R.id.hud_x4_timer)
    public AppCompatTextView hudX4Timer;
    @BindView(R.id.hud_sr_btn)
    private FrameLayout hudSRContainer;
    @BindView(R.id.hud_sr_timer)
    public AppCompatTextView hudSRTimer;
    @BindView(R.id.hud_vpk_btn)
    private FrameLayout vpkContainer;
    @BindView(R.id.hud_vpk_timer)
    public AppCompatTextView vpkTime;
    @BindView(R.id.hud_spk_btn)
    private FrameLayout spkContainer;
    @BindView(R.id.hud_spk_timer)
    public AppCompatTextView spkTime;
    @BindView(R.id.hud_piggy_bank_action_btn)
    private ConstraintLayout hudPiggyBankContainer;
    @BindView(R.id.hud_piggy_bank_image)
    private AppCompatImageView hudPiggyBankImage;
    @BindView(R.id.hud_piggy_bank_action_timer)
    public AppCompatTextView hudPiggyBankTimer;
    @BindView(R.id.hud_piggy_bank_extra_text)
    private AppCompatTextView hudPiggyBankExtraText;
    @BindView(R.id.hud_nat_loto_action_btn)
    private FrameLayout hudNatLotoContainer;
    @BindView(R.id.hud_nat_loto_action_timer)
    public AppCompatTextView hudNatLotoTimer;
    @BindView(R.id.hud_discount_action_btn)
    private ConstraintLayout hudDiscountContainer;
    @BindView(R.id.hud_discount_image)
    private AppCompatImageView hudDiscountImage;
    @BindView(R.id.hud_discount_action_timer)
    public AppCompatTextView hudDiscountTimer;
    @BindView(R.id.hud_discount_extra_text)
    private AppCompatTextView hudDiscountExtraText;
    @BindView(R.id.hud_botb_btn)
    private FrameLayout hudBotbContainer;
    @BindView(R.id.hud_botb_timer)
    public AppCompatTextView hudBotbTimer;
    @BindView(R.id.hud_mts_action_btn)
    private FrameLayout hudMtsReelContainer;
    @BindView(R.id.hud_mts_action_timer)
    public AppCompatTextView hudMtsReelTimer;
    @BindView(R.id.hud_mts_premium_btn)
    private FrameLayout hudMtsContainer;
    @BindView(R.id.hud_mts_premium_timer)
    private AppCompatTextView hudMtsTimer;
    @BindView(R.id.hud_alabuga_btn)
    private FrameLayout hudSchoolContainer;
    @BindView(R.id.hud_alabuga_timer)
    public AppCompatTextView hudSchoolTimer;
    @BindView(R.id.hud_jungle_action_btn)
    private ConstraintLayout hudJungleContainer;
    @BindView(R.id.hud_jungle_action_timer)
    public AppCompatTextView hudJungleTimer;
    @BindView(R.id.hud_exp_btn)
    private FrameLayout hudExpeditionContainer;
    @BindView(R.id.hud_exp_timer)
    public AppCompatTextView hudExpeditionTimer;
    @BindView(R.id.hud_pirates_action_btn)
    private ConstraintLayout hudPiratesContainer;
    @BindView(R.id.hud_pirates_action_timer)
    public AppCompatTextView hudPiratesTimer;
    @BindView(R.id.hud_bingo_action_btn)
    private FrameLayout hudBingoContainer;
    @BindView(R.id.hud_bingo_timer)
    public AppCompatTextView hudBingoTimer;
    @BindView(R.id.hud_sber_btn)
    private FrameLayout hudSberContainer;
    @BindView(R.id.hud_sber_timer)
    public AppCompatTextView hudSberTimer;
    @BindView(R.id.hud_gz_container)
    private LinearLayoutCompat hudGzContainer;
    @BindView(R.id.hud_stick)
    private View hudStick;
    @BindView(R.id.hud_radar)
    private View hudRadar;
    @BindView(R.id.car_control)
    private View vehicleControl;
    @BindView(R.id.grand_hud_group)
    private Group hudGroup;
    @BindView(R.id.view_hud_buttons)
    private View viewHudButtons;
    @BindView(R.id.group_hud_buttons)
    private Group groupHudButtons;

    // Education elements
    private ConstraintLayout educationContainer;

    /**
     * Returns the HUD set by the latest constructor call, or null if none has been built yet.
     */
    public static GrandHud getInstance() {
        return instance;
    }

    /** The drom street race's checkpoint counter, shown once the race's start countdown is over. */
    public void showHudStreetRace(int checkpointCurrent, int checkpointTotal) {
        // Sets the text before showing the view, so the counter never appears with an old count.
        updateStreetRace(checkpointCurrent, checkpointTotal);
        // The checkpoint view is looked up by id on every call instead of being bound with
        // @BindView.
        rootView.findViewById(R.id.hud_street_race_checkpoints).setVisibility(View.VISIBLE);
    }

    /**
     * Fills the sr_checkpoints string resource with the current checkpoint first and the total
     * second. It leaves visibility unchanged, so it can run at each checkpoint while the counter
     * is up.
     */
    public void updateStreetRace(int checkpointCurrent, int checkpointTotal) {
        ((TextView) rootView.findViewById(R.id.hud_street_race_checkpoints)).setText(
                StringResources.getString(R.string.sr_checkpoints, checkpointCurrent, checkpointTotal));
    }

    /**
     * GONE frees the counter's layout space, unlike INVISIBLE.
     */
    public void hideHudStreetRace() {
        rootView.findViewById(R.id.hud_street_race_checkpoints).setVisibility(View.GONE);
    }

    /**
     * The order matters. instance is set first because hideHud, called from init, goes through
     * getInstance(). isNewHud is set before getLayoutId picks the layout. The activity is told the
     * HUD style before any view exists.
     */
    public GrandHud() {
        instance = this;
        PauseDispatcher.getInstance().register(this);
        registry.ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        isNewHud = true;
        NvUtil.getInstance().getActivity().setNativeHudSettings(isNewHud);
        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Can run more than once: the constructor calls it, and setNewHudStatus calls it again with a
     * newly inflated view. Each step therefore has to cope with an earlier run.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init(View rootView) {
        this.rootView = rootView;

        // Creates a new binder on each run. It is kept in binding so that setNewHudStatus can
        // unbind it before the views are bound again.
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = viewBinder;

        NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
        // The weapon icon gets a GrandHudTouchListener whose gesture detector uses
        // GestureTouchListener's own GestureListener.
        GestureTouchListener touchListener = new GrandHudTouchListener();
        touchListener.gestureDetector = new GestureDetector(activity, new GestureTouchListener.GestureListener());
        weaponIcon.setOnTouchListener(touchListener);

        // These two views are found on the activity, so they do not need to be inside rootView.
        skipEducation = NvUtil.getInstance().getActivity().findViewById(R.id.skip_education);
        educationContainer = NvUtil.getInstance().getActivity().findViewById(R.id.education_container);

        // Applies the cached values again. On the first run they are the field defaults: wanted
        // hidden, green zone off, air hidden on the old layout and money shown as 0.
        setWantedLevel(wantedLevel);
        setGreenZone(greenZoneActive);
        toggleAir(airStatus);
        setLocalMoney(moneyCount);
        // Cancels the clock timer from an earlier run, so two timers never post ticks at once.
        if (updateTimeTimer != null) {
            updateTimeTimer.cancel();
            updateTimeTimer = null;
        }
        updateTimeTimer = new Timer();
        // The first run is immediate, then one follows every 1000 ms. The task itself only posts a
        // HudTask to the UI thread, because views must not be touched from the Timer thread.
        updateTimeTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                NvEventQueueActivity.getInstance().runOnUiThread(new HudTask(this, 8));
            }
        }, 0, 1000);
        // init ends with the HUD hidden. Chips and the end-call button are off with their flags
        // cleared, and the HUD group stays hidden until openHud is called.
        hideChips();
        hideEndCall();
        hideHud(true);
    }

    /**
     * Cancels the countdown before hiding the button, so no later tick is posted. Both steps check
     * for null, so a repeated call, or one before any show, only hides the button.
     */
    @Subscribe
    public void hideChestsGc() {
        if (chestsGcTimer != null) {
            chestsGcTimer.cancel();
            chestsGcTimer = null;
        }
        if (hudChestsGcContainer != null) {
            hudChestsGcContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the asset path from the weapon id and the HUD style. For id 24, the new HUD opens
     * inventory/weapons_new/weapon_24.png and the old one opens inventory/weapons/weapon_24.png. A
     * missing asset is printed and skipped, and a null decode keeps the current icon. The id is
     * cached first in either case, so setNewHudStatus can try the other folder.
     */
    public void setWeaponIcon(int weaponID) {
        weaponId = weaponID;
        // try-with-resources closes the asset stream even when decoding throws.
        try (InputStream stream = NvUtil.getInstance().getActivity().getAssets().open(
                "inventory/" + (isNewHud ? "weapons_new" : "weapons") + "/weapon_" + weaponID + ".png")) {
            Drawable drawable = Drawable.createFromStream(stream, null);
            if (drawable != null) {
                weaponIcon.setImageDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on the old HUD only. The value is clamped to 0..100 and multiplied by 100 into the
     * 0..10000 drawable level range: 150 becomes level 10000, -5 becomes 0 and 37 becomes 3700.
     * Any exception, such as the clip view having no drawable, is printed and ignored.
     */
    public void setAir(int intValue) {
        if (!isNewHud()) {
            try {
                if (intValue < 0) {
                    intValue = 0;
                } else if (intValue > 100) {
                    intValue = 100;
                }
                airClip.getDrawable().setLevel(intValue * 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts by resetting the weapon views to visible and opaque, then applies the zone. On the
     * new layout, the zone container and the weapon background swap places by alpha. On the old
     * layout, the background image is swapped instead. The ammo row and icon are hidden with alpha
     * 0, so they keep their layout space. The flag is stored last.
     */
    public void setGreenZone(boolean isActive) {
        weaponIcon.setVisibility(View.VISIBLE);
        weaponPatrons.setVisibility(View.VISIBLE);
        weaponBg.setAlpha(1.f);
        weaponPatrons.setAlpha(1.f);
        if(isNewHud()) {
            hudGzContainer.setAlpha(isActive ? 1.f : 0.f);
            weaponBg.setAlpha(isActive ? 0.f : 1.f);
        } else {
            ((AppCompatImageView) weaponBg).setImageResource(isActive ? R.drawable.ic_hud_green_zone_icon : R.drawable.ic_hud_weapon_bg);
        }
        weaponPatrons.setAlpha(isActive ? 0.f : 1.f);
        weaponIcon.setAlpha(isActive ? 0.f : 1.f);
        greenZoneActive = isActive;
    }

    /**
     * Any positive level shows the wanted icon and its text, and zero or a negative level hides
     * both. The level is only cached here and is not written into the text view.
     */
    public void setWantedLevel(int wantedLevel) {
        this.wantedLevel = wantedLevel;
        if (wantedLevel > 0) {
            wanted.setVisibility(View.VISIBLE);
            wantedText.setVisibility(View.VISIBLE);
        } else {
            wanted.setVisibility(View.GONE);
            wantedText.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the id and name for setNewHudStatus. Underscores become spaces, so First_Last shows
     * as First Last. The new layout puts the id and the name in separate views, while the old one
     * builds a single label from the id followed by the name.
     */
    public void setIdAndNickName(int id, String name) {
        userId = id;
        nickName = name;
        // Falls back to server 1 when the pending auth method indexes outside the online server
        // list.
        int serverId = 1;
        try {
            serverId = GameServerManager.onlineServers.get(SessionManager.getInstance().pendingAuthMethod).server;
        } catch (IndexOutOfBoundsException e) {}
        if(isNewHud())  {
            ((AppCompatTextView) rootView.findViewById(R.id.hud_user_id)).setText(String.valueOf(id));
            nickNameView.setText(name.replace("_", " "));
        } else {
            nickNameView.setText(StringBuilders.of(id, "ID ", ": ").append(name.replace("_", " ")).toString());
        }
        serverIdView.setText(String.valueOf(serverId));
    }

    /**
     * Hiding clears isShowChips but keeps chipsCount.
     */
    @Subscribe
    public void hideChips() {
        isShowChips = false;
        chips.setVisibility(View.GONE);
    }

    /**
     * Formats the count with NumberFormatter and keeps it in chipsCount.
     */
    @Subscribe
    public void showChips(int count) {
        isShowChips = true;
        chipsCount = count;
        chips.setVisibility(View.VISIBLE);
        chipsText.setText(NumberFormatter.format(count));
    }

    /**
     * Uses INVISIBLE, so the button keeps its layout space. hideHud uses GONE for the same button.
     */
    @Subscribe
    public void hideEndCall() {
        isShowEndCall = false;
        if (endCallButton != null) {
            endCallButton.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void showEndCall() {
        isShowEndCall = true;
        if (endCallButton != null) {
            endCallButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the bottom countdown before hiding its container, so no tick is posted after the
     * container is gone.
     */
    @Subscribe
    private void hideBottomTimer() {
        if (bottomTimer != null) {
            bottomTimer.cancel();
            bottomTimer = null;
        }

        bottomTimerContainer.setVisibility(View.GONE);
    }

    /**
     * The duration is stored before the container check, so it is kept even when nothing is shown.
     * A null or empty icon name hides the icon view. Any other name is loaded into the icon view
     * through ImageLoader.
     */
    @Subscribe
    private void showBottomTimer(String title, String icon, int duration) {
        bottomTimerTimestamp = duration;
        if(bottomTimerContainer != null) {
            if(icon != null && !icon.isEmpty()) {
                bottomTimerIcon.setVisibility(View.VISIBLE);
                ImageLoader.load(bottomTimerIcon, icon, "missed_textures", 1.0F);
            } else {
                bottomTimerIcon.setVisibility(View.GONE);
            }
            bottomTimerContainer.setVisibility(View.VISIBLE);
            bottomTimerText.setText(title);
            // Each call restarts the per-second task from now, replacing any bottom countdown
            // already running.
            if (bottomTimer != null) {
                bottomTimer.cancel();
                bottomTimer = null;
            }
            bottomTimer = new Timer();
            bottomTimer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    NvEventQueueActivity.getInstance().runOnUiThread(new HudCountdownTask(this, 4));
                }
            }, 0, 1000);
        }
    }

    /**
     * Sets the group to INVISIBLE, so the layout keeps its measurements. The end-call button is
     * set to GONE whatever isShowEndCall says, and openHud reads that flag to bring it back.
     * animateOut only affects the speedometer. The right notification uses tempHide so that
     * openHud can undo it with tempShow.
     */
    public void hideHud(boolean animateOut) {
        hudGroup.setVisibility(View.INVISIBLE);
        endCallButton.setVisibility(View.GONE);
        GrandRightNotification notification = GrandRightNotification.getInstance();
        if (notification != null) {
            notification.tempHide();
        }
        if (GrandSpeedometer.getInstance() != null) {
            GrandSpeedometer.getInstance().hideSpeedometer(animateOut);
        }
        if (isShowHotPrizesBtn) {
            openHotPrizesButton.setVisibility(View.GONE);
        }
        // Goes through getInstance() instead of this, which is why the constructor sets instance
        // before init. On the new HUD, toggleAir returns without doing anything.
        getInstance().toggleAir(false);
    }

    /**
     * Hides only the button backdrop and the button group. showHudButtons reverses exactly these
     * two.
     */
    public void hideHudButtons() {
        viewHudButtons.setVisibility(View.INVISIBLE);
        groupHudButtons.setVisibility(View.INVISIBLE);
    }

    public void showHudButtons() {
        viewHudButtons.setVisibility(View.VISIBLE);
        groupHudButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Only sets the flag and hides the chat. The HUD group stays as it is, but later openHud calls
     * are ignored until showLocalHud runs.
     */
    public void hideLocalHud() {
        isHideHud = true;
        if(GrandChat.instance != null) {
            GrandChat.instance.hide();
        }
    }

    public void showLocalHud() {
        isHideHud = false;
        if(GrandChat.instance != null) {
            GrandChat.instance.show();
        }
    }

    /**
     * Does nothing while isHideHud is set. Otherwise it first gives the activity the radar
     * rectangle, computed from sdp dimensions with each value moved by 5. It then restores what
     * hideHud removed, each item only if its flag says it should be up.
     */
    public void openHud() {
        if(!isHideHud) {
            if (isNewHud) {
                // New HUD example: if _10sdp, _40sdp and _90sdp resolve to 20, 80 and 180, the
                // call becomes setRadarRect(85, 195, 255, 25).
                int sub = ViewUtils.getDimension(R.dimen._10sdp);
                int sub2 = ViewUtils.getDimension(R.dimen._40sdp);
                int sub3 = ViewUtils.getDimension(R.dimen._90sdp);
                NvEventQueueActivity.setRadarRect(sub2 + 5, sub3 + sub - 5, (sub3 + sub2) - 5, sub + 5);
            } else {
                // Old HUD example: with _3sdp = 6 and _80sdp = 160, the call becomes
                // setRadarRect(11, 161, 161, 11).
                int sub = ViewUtils.getDimension(R.dimen._3sdp);
                int sub2 = ViewUtils.getDimension(R.dimen._80sdp);
                NvEventQueueActivity.setRadarRect(sub + 5, (sub + sub2) - 5, (sub + sub2) - 5, sub + 5);
            }

            hudGroup.setVisibility(View.VISIBLE);
            GrandRightNotification notification = GrandRightNotification.getInstance();
            if (notification != null) {
                notification.tempShow();
            }
            if (isShowEndCall) {
                endCallButton.setVisibility(View.VISIBLE);
            }
            // Applies the green zone again, because setGreenZone also resets weapon visibility and
            // alpha.
            setGreenZone(greenZoneActive);
            // Brings the speedometer back only if it was already showing, and without animation.
            if (GrandSpeedometer.getInstance() != null && GrandSpeedometer.getInstance().isShowed()) {
                GrandSpeedometer.getInstance().showSpeedometer(false);
            }
            if (isShowHotPrizesBtn) {
                openHotPrizesButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * info must not be null. An empty string clears the bullet icon with resource 0. Otherwise the
     * icon matches the HUD style. The string is cached for setNewHudStatus.
     */
    public void setWeaponInfo(String info) {
        weaponInfo = info;
        hudBulletIcon.setImageResource(info.isEmpty() ? 0 : isNewHud() ? R.drawable.hud_bullet_icon_new : R.drawable.hud_bullet_icon);
        hudWeaponText.setText(info);
    }

    /**
     * Shows the money change at full opacity, then hands the fade to GrandHudMoneyAddFadeTask on a
     * new Timer with no delay. Any earlier fade timer is cancelled before the new one is created,
     * so only the latest is kept.
     */
    public void setLocalAddMoney(int amount) {
        hudMoneyAddText.setVisibility(View.VISIBLE);
        hudMoneyAddText.setAlpha(1.0f);

        try {
            Timer timer = fadingMoneyTimer;
            if (timer != null) {
                timer.cancel();
            }
            fadingMoneyTimer = new Timer();
            fadingMoneyTimer.schedule(new GrandHudMoneyAddFadeTask(this), 0L);

        } catch (OutOfMemoryError unused) {
            hudMoneyAddText.setVisibility(View.GONE);
        }

        // Canadian French grouping puts a space-like separator between thousands, so 1234567
        // becomes "1 234 567". The old layout also appends the currency string.
        String text = String.format(Locale.CANADA_FRENCH, "%,d", amount) + (isNewHud() ? "" : " " + StringResources.getString(R.string.currency_0));

        // Zero and positive amounts get a "+" and one background colour. Negative amounts keep the
        // "-" from formatting and get the other colour, so 500 shows as +500 and -500 as -500.
        if (amount >= 0) {
            hudMoneyAddText.setBackgroundColor(-12084183);
            text = "+" + text;
        } else {
            hudMoneyAddText.setBackgroundColor(-47010);
        }
        hudMoneyAddText.setText(text);
    }

    /**
     * Replaces any clip still playing. loop is passed straight to the player.
     */
    @Subscribe
    public void playSound(String sound, boolean loop) {
        if (soundPlayer.playing) {
            soundPlayer.stop();
        }
        soundPlayer.play(sound, loop, null);
    }

    /**
     * Uses the same formatting as the money-change label, without the sign. The amount is cached
     * so init can put it back.
     */
    public void setLocalMoney(int amount) {
        moneyCount = amount;
        String text = String.format(Locale.CANADA_FRENCH, "%,d", amount) + (isNewHud() ? "" : " " + StringResources.getString(R.string.currency_0));
        hudMoneyText.setText(text);
    }

    /**
     * Both the constructor and setNewHudStatus call this after setting isNewHud, so the inflated
     * layout always matches the flag.
     */
    @Override
    public int getLayoutId() {
        return isNewHud ? R.layout.grand_hud_new : R.layout.grand_hud;
    }
    /**
     * Closing only stops any sound that is playing.
     */
    @Override
    public void close() {
        if (soundPlayer.playing) {
            soundPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {}

    /**
     * Shows or hides the whole root view from the shared HudState.hidden flag. setNewHudStatus
     * calls it last so that a rebuilt HUD follows that flag.
     */
    @Override
    public void onPause() {
        rootView.setVisibility(HudState.hidden ? View.GONE : View.VISIBLE);
    }

    public View getVehicleControl() {
        return this.vehicleControl;
    }

    public View getRadar() {
        return hudRadar;
    }

    public View getHudStick() {
        return hudStick;
    }

    public AppCompatImageView getOpenMenuButton() {
        return this.openMenuButton;
    }

    public LinearLayout getMoneyContainer() {
        return hudMoneyContainer;
    }

    public View getWeaponContainer() {
        return weaponBg;
    }

    public AppCompatImageView getInvMenuButton() {
        return this.invMenuButton;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * While education is running, only the MENU step lets the menu open, and other taps are
     * ignored. If an arena is active, the arena screen opens instead. Otherwise the user menu is
     * inflated again and opened on every tap.
     */
    @ClickHandler(value = R.id.hud_button_menu, cooldown = 1000, anim = 2130771986)
    private void onOpenMenuClick(View view) {
        GrandEducationManager education = GrandEducationManager.instance;
        registry.ScreenRegistry bus = registry.ScreenRegistry.instance;
        GrandNewUserMenu instance = GrandNewUserMenu.getInstance();
        if (education.started && education.step != EducationStep.MENU) {
            return;
        }
        if (bus.arenaActive) {
            new GrandArenaMain(true);
        } else {
            instance.init(ViewUtils.inflate(instance.getLayoutId()));
            instance.open();
        }
    }


    /**
     * Formats the current time as day.month hours:minutes. It writes to a view, so it must run on
     * the UI thread.
     */
    private void updateTimeText() {
        hudTimeText.setText(TimeFormatter.format("dd.MM HH:mm"));
    }

    /**
     * Safe to call from any thread, because it posts updateTimeText to the UI thread.
     */
    public void setWidgetTime() {
        NvUtil.getInstance().getActivity().runOnUiThread(this::updateTimeText);
    }

    /**
     * Like most button handlers below, a tap here only records the named analytics event. Repeat
     * taps are limited by the annotation's cooldown.
     */
    @ClickHandler(value = R.id.hud_button_end_call, cooldown = 1000, anim = 2130771986)
    private void onEndCallClick(View view) {
        Analytics.track("tablet_endCall");
    }

    @ClickHandler(value = R.id.hud_uc_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenUCClick(View view) {
        Analytics.track("hud_openUltimateCases");
    }

    @ClickHandler(value = R.id.hud_hp_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenHotPrizesClick(View view) {
        Analytics.track("hud_openHotPrizes");
    }

    /**
     * Clears the flag first, so hideHud and openHud stop touching the button. It then stops the
     * countdown and hides the button.
     */
    @Subscribe
    public void hideHotPrizesBtn() {
        isShowHotPrizesBtn = false;
        if (hpTimer != null) {
            hpTimer.cancel();
            hpTimer = null;
        }
        if (openHotPrizesButton != null) {
            openHotPrizesButton.setVisibility(View.GONE);
        }
    }

    /**
     * Works like the other promo countdowns with one difference. Once hpEndTime drops below zero,
     * each tick posts a HudCountdownTask built with 9 instead, and keeps doing so every second
     * until hideHotPrizesBtn cancels the timer.
     */
    @Subscribe
    public void showHotPrizesBtn(final int endTime) {
        isShowHotPrizesBtn = true;
        hpEndTime = endTime;
        if (openHotPrizesButton != null) {
            openHotPrizesButton.setVisibility(View.VISIBLE);
        }
        if (hpTimer != null) {
            hpTimer.cancel();
            hpTimer = null;
        }
        hpTimer = new Timer();
        hpTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (hpEndTime >= 0) {
                    // Splits the remaining seconds. For 90061: d = 90061 / 86400 = 1, h = 3661 /
                    // 3600 = 1, m = 61 / 60 = 1 and s = 1.
                    long d = hpEndTime / 86400;
                    long h = (hpEndTime % 86400) / 3600;
                    long m = (hpEndTime % 3600) / 60;
                    long s = hpEndTime % 60;
                    NvUtil.getInstance().getActivity().runOnUiThread(new HotPrizesCountdown(this, d, h, m, s));
                    // The decrement happens on the Timer thread after posting, so the posted
                    // runnable gets the values computed before it.
                    --hpEndTime;
                } else {
                    NvUtil.getInstance().getActivity().runOnUiThread(new com.applovin.impl.sdk.HudCountdownTask(this, 9));
                }
            }
        }, 0, 1000);
    }

    /**
     * Blocked during every education step, unlike the menu button. Otherwise BetSender sends 14
     * with the event name.
     */
    @ClickHandler(value = R.id.hud_inv_menu, cooldown = 1000, anim = 2130771986)
    private void onOpenInvClick(View view) {
        if (GrandEducationManager.instance.started) {
            return;
        }
        BetSender.send(14, "grandMenu_openButton");
    }

    @ClickHandler(value = R.id.hud_mts_action_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenMtsActionClick(View view) {
        Analytics.track("hud_openMts");
    }

    @ClickHandler(value = R.id.hud_chests_gc_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenChestsGcClick(View view) {
        Analytics.track("hud_openChestsGc");
    }

    @ClickHandler(value = R.id.hud_bingo_action_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenBingoClick(View view) {
        Analytics.track("hud_openBingo");
    }

    @ClickHandler(value = R.id.hud_pirates_action_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenPiratesClick(View view) {
        Analytics.track("hud_openPirates");
    }

    @ClickHandler(value = R.id.hud_exp_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenExpeditionClick(View view) {
        Analytics.track("hud_openExpedition");
    }

    /**
     * Like the other promo handlers, a tap only records its event. The countdown shown on the
     * button comes from showDromContainers.
     */
    @ClickHandler(value = R.id.hud_drom_cnt_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenDromContainersClick(View view) {
        Analytics.track("hud_clickDromContainers");
    }

    @ClickHandler(value = R.id.hud_jungle_action_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenJungleClick(View view) {
        Analytics.track("hud_openJungleTreasures");
    }

    @ClickHandler(value = R.id.hud_alabuga_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenSchoolActionClick(View view) {
        Analytics.track("school_openClosedDiary");
    }

    @ClickHandler(value = R.id.hud_vk_action_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenVkActionClick(View view) {
        Analytics.track("hud_openVkMusic");
    }

    @ClickHandler(value = R.id.hud_sr_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenSummerRushClick(View view) {
        Analytics.track("hud_openSummerRush");
    }

    @ClickHandler(value = R.id.hud_vpk_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenValuePackClick(View view) {
        Analytics.track("hud_openValuePack");
    }

    @ClickHandler(value = R.id.hud_spk_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenStarterPackClick(View view) {
        Analytics.track("hud_openStarterPack");
    }

    @ClickHandler(value = R.id.hud_pf_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenPrizeFestivalClick(View view) {
        Analytics.track("hud_openPrizeFestival");
    }

    @ClickHandler(value = R.id.hud_piggy_bank_action_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenPiggyBankActionClick(View view) {
        Analytics.track("hud_openPiggyBank");
    }

    /**
     * Opens the discount screen with the chosen variant and the seconds left at the moment of the
     * tap. Before any discount promo has been accepted, the tap does nothing.
     */
    @ClickHandler(value = R.id.hud_discount_action_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenDiscountActionClick(View view) {
        if (discountType != null) {
            GrandDiscount.getInstance().show(discountType, discountEndTime);
        }
    }

    @ClickHandler(value = R.id.hud_nat_loto_action_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenNatLotoActionClick(View view) {
        Analytics.track("hud_openNationalLottery");
    }

    @ClickHandler(value = R.id.hud_ya_action_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenYandexActionClick(View view) {
        Analytics.track("hud_clickYandexPromo");
    }

    @ClickHandler(value = R.id.hud_sber_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenSber(View view) {
        Analytics.track("hud_clickSberPromo");
    }

    @ClickHandler(value = R.id.hud_botb_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenBloggersBattleClick(View view) {
        Analytics.track("hud_openBloggersBattle");
    }

    @ClickHandler(value = R.id.hud_exit_test_drive, cooldown = 1000, anim = 2130771986)
    private void onExitTestDriveBtnClick(View view) {
        Analytics.track("hud_endDromTestDrive");
    }

    /**
     * Without the record-audio permission, a tap only requests it, with request code 201, and the
     * recording state stays as it was. Once the permission is granted, each tap flips
     * voiceRecordStatus, swaps the icon for the HUD style and passes the new state to the
     * activity.
     */
    @ClickHandler(value = R.id.hud_voice_btn, cooldown = 1000, anim = 2130771986)
    private void onVoiceBtnClick(View view) {
        NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            NvEventQueueActivity.setAntiPause(true);
            ActivityHelper.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 201);
        } else {
            voiceRecordStatus = !voiceRecordStatus;
            if(isNewHud()) {
                ((AppCompatImageView) view).setImageResource(voiceRecordStatus ? R.drawable.ic_hud_voice_act_icon_new : R.drawable.ic_hud_voice_icon_new);
            } else {
                ((AppCompatImageView) view).setImageResource(voiceRecordStatus ? R.drawable.ic_hud_voice_act_icon : R.drawable.ic_hud_voice_icon);
            }
            NvEventQueueActivity.setVoiceRecordStatus(voiceRecordStatus);
        }
    }

    /**
     * Does nothing if education has already started. Otherwise it sets the first step to RADAR and
     * shows it against the radar of the HUD the manager holds. This method does not set the
     * started flag.
     */
    @Subscribe
    public void startEducation() {
        GrandEducationManager education = GrandEducationManager.instance;
        if (education.started) return;
        education.step = EducationStep.RADAR;
        education.showStep(education.step, education.hud.getRadar());
    }

    /**
     * Stops the player without first checking whether it is playing.
     */
    @Subscribe
    public void stopSound() {
        soundPlayer.stop();
    }

    /**
     * The test-drive exit button is shown and hidden only by these two events. A tap on it only
     * records an analytics event.
     */
    @Subscribe
    private void showDromTestDrive() {
        hudExitTestDrive.setVisibility(View.VISIBLE);
    }

    @Subscribe
    private void hideDromTestDrive() {
        hudExitTestDrive.setVisibility(View.GONE);
    }

    @Subscribe
    public void hideSkipEducation() {}

    @Subscribe
    public void showSkipEducation() {}

    public boolean isNewHud() {
        return isNewHud;
    }

    /**
     * On the new layout this returns before storing airStatus, so the flag keeps the last value
     * set on the old layout.
     */
    public void toggleAir(boolean visible) {
        if (isNewHud()) return;
        airStatus = visible;
        air.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Every promo show method below follows this pattern. It stores the seconds, shows the
     * container if bound, cancels any running timer and starts a new one that ticks at once and
     * then every 1000 ms. Each tick splits the seconds into d, h, m and s, posts a countdown
     * runnable to the UI thread and decrements. At -1 ticks do nothing until the hide method
     * cancels the timer.
     */
    @Subscribe
    public void showChestsGc(int endTime) {
        chestsGcEndTime = endTime;
        Log.d("showChestsGc", "showChestsGc");
        if (hudChestsGcContainer != null) {
            hudChestsGcContainer.setVisibility(View.VISIBLE);
        }
        if (chestsGcTimer != null) {
            chestsGcTimer.cancel();
            chestsGcTimer = null;
        }
        chestsGcTimer = new Timer();
        chestsGcTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (chestsGcEndTime >= 0) {
                    long d = (chestsGcEndTime / 86400);
                    long h = ((chestsGcEndTime % 86400) / 3600);
                    long m = ((chestsGcEndTime % 3600) / 60);
                    long s = (chestsGcEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new ChestsGcCountdown(this, d, h, m, s));
                    --chestsGcEndTime;
                }
            }
        }, 0, 1000);
    }

    /**
     * Hide methods below mirror this one: they cancel and drop the timer first, so no tick lands
     * after the button is gone, then hide the container if it is bound.
     */
    @Subscribe
    public void hideDiscountPromo() {
        if (discountTimer != null) {
            discountTimer.cancel();
            discountTimer = null;
        }
        if (hudDiscountContainer != null) {
            hudDiscountContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored when the account's paymentType is 1 or lower, and in that case discountType keeps
     * its earlier value. Types 1 to 4 pick the basic or extended variant, first or second. Any
     * other type falls back to Extended.First, the same as 3.
     */
    @Subscribe
    public void showOpenDiscountPromo(int type, String extraTxt, int endTime) {
        if (SessionManager.getInstance().accountInfo.paymentType <= 1) {
            return;
        }
        switch(type) {
            case 1:
                discountType = new SettingAnnotation.Basic.First();
                break;
            case 2:
                discountType = new SettingAnnotation.Basic.Second();
                break;
            case 3:
                discountType = new SettingAnnotation.Extended.First();
                break;
            case 4:
                discountType = new SettingAnnotation.Extended.Second();
                break;
            default:
                discountType = new SettingAnnotation.Extended.First();
                break;
        }
        // The image and extra text are styled before the container null check, so those views must
        // be bound. extraTxt must not be null: an empty one hides the extra label, otherwise it
        // shows in the variant's colour.
        hudDiscountImage.setImageResource(discountType.getImageRes());
        hudDiscountExtraText.setText(extraTxt);
        hudDiscountExtraText.setVisibility(extraTxt.isEmpty() ? View.GONE : View.VISIBLE);
        hudDiscountExtraText.setTextColor(discountType.getTextColor());

        discountEndTime = endTime;
        if (hudDiscountContainer != null) {
            hudDiscountContainer.setVisibility(View.VISIBLE);
        }
        if (discountTimer != null) {
            discountTimer.cancel();
            discountTimer = null;
        }
        discountTimer = new Timer();
        discountTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (discountEndTime >= 0) {
                    long d = (discountEndTime / 86400);
                    long h = ((discountEndTime % 86400) / 3600);
                    long m = ((discountEndTime % 3600) / 60);
                    long s = (discountEndTime % 60);
                    // NameGenerateCallback gets the split time. The discount click reads
                    // discountEndTime at tap time, so it sees the count as it stands then.
                    NvUtil.getInstance().getActivity().runOnUiThread(new NameGenerateCallback(this, d, h, m, s));
                    --discountEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hidePiggyBank() {
        if (piggyBankTimer != null) {
            piggyBankTimer.cancel();
            piggyBankTimer = null;
        }
        if (hudPiggyBankContainer != null) {
            hudPiggyBankContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the status id to a PiggyBankState, which supplies the image, text, text colour and
     * label background tint. It then starts the usual countdown, with ticks posting ManSkinClick.
     */
    @Subscribe
    public void showPiggyBank(int endTime, int status) {
        PiggyBankState data = PiggyBankState.fromId(status);

        hudPiggyBankImage.setImageResource(data.getImageRes());
        hudPiggyBankExtraText.setText(StringResources.getString(data.getTextRes()));
        hudPiggyBankExtraText.setTextColor(data.getTextColor());
        ColorStateList tint = ColorStateList.valueOf(data.getBackgroundColor());
        WeakHashMap<View, TrackedAnimator> animators = ViewHelper.animators;
        // The background tint is applied through ViewHelper.Tint using the state's background
        // colour.
        ViewHelper.Tint.setBackgroundTintList(hudPiggyBankExtraText, tint);

        piggyBankEndTime = endTime;
        if (hudPiggyBankContainer != null) {
            hudPiggyBankContainer.setVisibility(View.VISIBLE);
        }
        if (piggyBankTimer != null) {
            piggyBankTimer.cancel();
            piggyBankTimer = null;
        }
        piggyBankTimer = new Timer();
        piggyBankTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (piggyBankEndTime >= 0) {
                    long d = (piggyBankEndTime / 86400);
                    long h = ((piggyBankEndTime % 86400) / 3600);
                    long m = ((piggyBankEndTime % 3600) / 60);
                    long s = (piggyBankEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new ManSkinClick(this, d, h, m, s));
                    --piggyBankEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideNationalLottery() {
        if (natLotoTimer != null) {
            natLotoTimer.cancel();
            natLotoTimer = null;
        }
        if (hudNatLotoContainer != null) {
            hudNatLotoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * National lottery countdown, with ticks posting NextButtonClick. The click handler only
     * records an event and does not read natLotoEndTime.
     */
    @Subscribe
    public void showNationalLottery(int endTime) {
        natLotoEndTime = endTime;
        if (hudNatLotoContainer != null) {
            hudNatLotoContainer.setVisibility(View.VISIBLE);
        }
        if (natLotoTimer != null) {
            natLotoTimer.cancel();
            natLotoTimer = null;
        }
        natLotoTimer = new Timer();
        natLotoTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (natLotoEndTime >= 0) {
                    long d = (natLotoEndTime / 86400);
                    long h = ((natLotoEndTime % 86400) / 3600);
                    long m = ((natLotoEndTime % 3600) / 60);
                    long s = (natLotoEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new NextButtonClick(this, d, h, m, s));
                    --natLotoEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideOpenPrizeFestival() {
        if (pfTimer != null) {
            pfTimer.cancel();
            pfTimer = null;
        }
        if (hudPfContainer != null) {
            hudPfContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Prize festival countdown, with ticks posting CreatorBackClick with the split time.
     */
    @Subscribe
    public void showOpenPrizeFestival(int endTime) {
        pfEndTime = endTime;
        if (hudPfContainer != null) {
            hudPfContainer.setVisibility(View.VISIBLE);
        }
        if (pfTimer != null) {
            pfTimer.cancel();
            pfTimer = null;
        }
        pfTimer = new Timer();
        pfTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (pfEndTime >= 0) {
                    long d = (pfEndTime / 86400);
                    long h = ((pfEndTime % 86400) / 3600);
                    long m = ((pfEndTime % 3600) / 60);
                    long s = (pfEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new CreatorBackClick(this, d, h, m, s));
                    --pfEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideOpenVkMusic() {
        if (vkTimer != null) {
            vkTimer.cancel();
            vkTimer = null;
        }
        if (hudVkContainer != null) {
            hudVkContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post LotIdFilter with the split time. The container here is a ConstraintLayout, unlike
     * the FrameLayout buttons.
     */
    @Subscribe
    public void showOpenVkMusic(int endTime) {
        vkEndTime = endTime;
        if (hudVkContainer != null) {
            hudVkContainer.setVisibility(View.VISIBLE);
        }
        if (vkTimer != null) {
            vkTimer.cancel();
            vkTimer = null;
        }
        vkTimer = new Timer();
        vkTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (vkEndTime >= 0) {
                    long d = (vkEndTime / 86400);
                    long h = ((vkEndTime % 86400) / 3600);
                    long m = ((vkEndTime % 3600) / 60);
                    long s = (vkEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new LotIdFilter(this, d, h, m, s));
                    --vkEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideStockX4() {
        if (x4Timer != null) {
            x4Timer.cancel();
            x4Timer = null;
        }
        if (hudX4Container != null) {
            hudX4Container.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post StockCountdown with an extra argument of 1. x4EndTime is public, so other code
     * can also read or reset the remaining seconds.
     */
    @Subscribe
    public void showStockX4(int endTime) {
        x4EndTime = endTime;
        if (hudX4Container != null) {
            hudX4Container.setVisibility(View.VISIBLE);
        }
        if (x4Timer != null) {
            x4Timer.cancel();
            x4Timer = null;
        }
        x4Timer = new Timer();
        x4Timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (x4EndTime >= 0) {
                    long d = (x4EndTime / 86400);
                    long h = ((x4EndTime % 86400) / 3600);
                    long m = ((x4EndTime % 3600) / 60);
                    long s = (x4EndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new StockCountdown(this, d, h, m, s, 1));
                    --x4EndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideOpenBloggersBattle() {
        if (botbTimer != null) {
            botbTimer.cancel();
            botbTimer = null;
        }
        if (hudBotbContainer != null) {
            hudBotbContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post BloggersBattleCountdown with the split time.
     */
    @Subscribe
    public void showOpenBloggersBattle(int endTime) {
        botbEndTime = endTime;
        if (hudBotbContainer != null) {
            hudBotbContainer.setVisibility(View.VISIBLE);
        }
        if (botbTimer != null) {
            botbTimer.cancel();
            botbTimer = null;
        }
        botbTimer = new Timer();
        botbTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (botbEndTime >= 0) {
                    long d = (botbEndTime / 86400);
                    long h = ((botbEndTime % 86400) / 3600);
                    long m = ((botbEndTime % 3600) / 60);
                    long s = (botbEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new BloggersBattleCountdown(this, d, h, m, s));
                    --botbEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideOpenValuePack() {
        if (vpkTimer != null) {
            vpkTimer.cancel();
            vpkTimer = null;
        }
        if (vpkContainer != null) {
            vpkContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post ValuePackCountdown with an extra argument of 1.
     */
    @Subscribe
    public void showOpenValuePack(int endTime) {
        vpkEndTime = endTime;
        if (vpkContainer != null) {
            vpkContainer.setVisibility(View.VISIBLE);
        }
        if (vpkTimer != null) {
            vpkTimer.cancel();
            vpkTimer = null;
        }
        vpkTimer = new Timer();
        vpkTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (vpkEndTime >= 0) {
                    long d = (vpkEndTime / 86400);
                    long h = ((vpkEndTime % 86400) / 3600);
                    long m = ((vpkEndTime % 3600) / 60);
                    long s = (vpkEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new ValuePackCountdown(this, d, h, m, s, 1));
                    --vpkEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideOpenStarterPack() {
        if (spkTimer != null) {
            spkTimer.cancel();
            spkTimer = null;
        }
        if (spkContainer != null) {
            spkContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post StarterPackCountdown with the split time.
     */
    @Subscribe
    public void showOpenStarterPack(int endTime) {
        spkEndTime = endTime;
        if (spkContainer != null) {
            spkContainer.setVisibility(View.VISIBLE);
        }
        if (spkTimer != null) {
            spkTimer.cancel();
            spkTimer = null;
        }
        spkTimer = new Timer();
        spkTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (spkEndTime >= 0) {
                    long d = (spkEndTime / 86400);
                    long h = ((spkEndTime % 86400) / 3600);
                    long m = ((spkEndTime % 3600) / 60);
                    long s = (spkEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new StarterPackCountdown(this, d, h, m, s));
                    --spkEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideExpedition() {
        if (expeditionTimer != null) {
            expeditionTimer.cancel();
            expeditionTimer = null;
        }
        if (hudExpeditionContainer != null) {
            hudExpeditionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post ExpeditionCountdown. setNewHudStatus also cancels this timer.
     */
    @Subscribe
    public void showExpedition(int endTime, String extraTxt) {
        expeditionEndTime = endTime;
        if (hudExpeditionContainer != null) {
            hudExpeditionContainer.setVisibility(View.VISIBLE);
        }
        if (expeditionTimer != null) {
            expeditionTimer.cancel();
            expeditionTimer = null;
        }
        expeditionTimer = new Timer();
        expeditionTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (expeditionEndTime >= 0) {
                    long d = (expeditionEndTime / 86400);
                    long h = ((expeditionEndTime % 86400) / 3600);
                    long m = ((expeditionEndTime % 3600) / 60);
                    long s = (expeditionEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new ExpeditionCountdown(this, d, h, m, s));
                    --expeditionEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideOpenSchool() {
        if (schoolTimer != null) {
            schoolTimer.cancel();
            schoolTimer = null;
        }
        if (hudSchoolContainer != null) {
            hudSchoolContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post SchoolCountdown with an extra argument of 1.
     */
    @Subscribe
    public void showOpenSchool(int endTime) {
        schoolEndTime = endTime;
        if (hudSchoolContainer != null) {
            hudSchoolContainer.setVisibility(View.VISIBLE);
        }
        if (schoolTimer != null) {
            schoolTimer.cancel();
            schoolTimer = null;
        }
        schoolTimer = new Timer();
        schoolTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (schoolEndTime >= 0) {
                    long d = (schoolEndTime / 86400);
                    long h = ((schoolEndTime % 86400) / 3600);
                    long m = ((schoolEndTime % 3600) / 60);
                    long s = (schoolEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new SchoolCountdown(this, d, h, m, s, 1));
                    --schoolEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideJungleTreasures() {
        if (jungleTimer != null) {
            jungleTimer.cancel();
            jungleTimer = null;
        }
        if (hudJungleContainer != null) {
            hudJungleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post JungleCountdown with an extra argument of 1. setNewHudStatus also cancels this
     * timer.
     */
    @Subscribe
    public void showJungleTreasures(int endTime) {
        jungleEndTime = endTime;
        if (hudJungleContainer != null) {
            hudJungleContainer.setVisibility(View.VISIBLE);
        }
        if (jungleTimer != null) {
            jungleTimer.cancel();
            jungleTimer = null;
        }
        jungleTimer = new Timer();
        jungleTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (jungleEndTime >= 0) {
                    long d = (jungleEndTime / 86400);
                    long h = ((jungleEndTime % 86400) / 3600);
                    long m = ((jungleEndTime % 3600) / 60);
                    long s = (jungleEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new JungleCountdown(this, d, h, m, s, 1));
                    --jungleEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideDromContainers() {
        if (drcTimer != null) {
            drcTimer.cancel();
            drcTimer = null;
        }
        if (hudDromContainersContainer != null) {
            hudDromContainersContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post Page with the split time.
     */
    @Subscribe
    public void showDromContainers(int endTime) {
        drcEndTime = endTime;
        if (hudDromContainersContainer != null) {
            hudDromContainersContainer.setVisibility(View.VISIBLE);
        }
        if (drcTimer != null) {
            drcTimer.cancel();
            drcTimer = null;
        }
        drcTimer = new Timer();
        drcTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (drcEndTime >= 0) {
                    long d = (drcEndTime / 86400);
                    long h = ((drcEndTime % 86400) / 3600);
                    long m = ((drcEndTime % 3600) / 60);
                    long s = (drcEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new Page(this, d, h, m, s));
                    --drcEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideMTS() {
        if (mtsTimer != null) {
            mtsTimer.cancel();
            mtsTimer = null;
        }
        if (hudMtsReelContainer != null) {
            hudMtsReelContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Drives the action button whose container is hudMtsReelContainer, with ticks posting
     * VkLoginClick. hudMtsContainer is not touched here.
     */
    @Subscribe
    public void showMts(int endTime) {
        mtsEndTime = endTime;
        if (hudMtsReelContainer != null) {
            hudMtsReelContainer.setVisibility(View.VISIBLE);
        }
        if (mtsTimer != null) {
            mtsTimer.cancel();
            mtsTimer = null;
        }
        mtsTimer = new Timer();
        mtsTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (mtsEndTime >= 0) {
                    long d = (mtsEndTime / 86400);
                    long h = ((mtsEndTime % 86400) / 3600);
                    long m = ((mtsEndTime % 3600) / 60);
                    long s = (mtsEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new VkLoginClick(this, d, h, m, s));
                    --mtsEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideOpenBingo() {
        if (bingoTimer != null) {
            bingoTimer.cancel();
            bingoTimer = null;
        }
        if (hudBingoContainer != null) {
            hudBingoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post BingoCountdown with the split time.
     */
    @Subscribe
    public void showOpenBingo(int endTime) {
        bingoEndTime = endTime;
        if (hudBingoContainer != null) {
            hudBingoContainer.setVisibility(View.VISIBLE);
        }
        if (bingoTimer != null) {
            bingoTimer.cancel();
            bingoTimer = null;
        }
        bingoTimer = new Timer();
        bingoTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (bingoEndTime >= 0) {
                    long d = (bingoEndTime / 86400);
                    long h = ((bingoEndTime % 86400) / 3600);
                    long m = ((bingoEndTime % 3600) / 60);
                    long s = (bingoEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new BingoCountdown(this, d, h, m, s));
                    --bingoEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideSberPromo() {
        if (sberTimer != null) {
            sberTimer.cancel();
            sberTimer = null;
        }
        if (hudSberContainer != null) {
            hudSberContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post SberCountdown. sberEndTime is public, so other code can change the remaining
     * seconds mid-countdown.
     */
    @Subscribe
    public void showSberPromo(int endTime) {
        sberEndTime = endTime;
        if (hudSberContainer != null) {
            hudSberContainer.setVisibility(View.VISIBLE);
        }
        if (sberTimer != null) {
            sberTimer.cancel();
            sberTimer = null;
        }
        sberTimer = new Timer();
        sberTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (sberEndTime >= 0) {
                    long d = (sberEndTime / 86400);
                    long h = ((sberEndTime % 86400) / 3600);
                    long m = ((sberEndTime % 3600) / 60);
                    long s = (sberEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new SberCountdown(this, d, h, m, s));
                    --sberEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideOpenPirates() {
        if (piratesTimer != null) {
            piratesTimer.cancel();
            piratesTimer = null;
        }
        if (hudPiratesContainer != null) {
            hudPiratesContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post PiratesCountdown. setNewHudStatus also cancels this timer.
     */
    @Subscribe
    public void showOpenPirates(int endTime) {
        piratesEndTime = endTime;
        if (hudPiratesContainer != null) {
            hudPiratesContainer.setVisibility(View.VISIBLE);
        }
        if (piratesTimer != null) {
            piratesTimer.cancel();
            piratesTimer = null;
        }
        piratesTimer = new Timer();
        piratesTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (piratesEndTime >= 0) {
                    long d = (piratesEndTime / 86400);
                    long h = ((piratesEndTime % 86400) / 3600);
                    long m = ((piratesEndTime % 3600) / 60);
                    long s = (piratesEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new PiratesCountdown(this, d, h, m, s));
                    --piratesEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideYandexPromo() {
        if (yaTimer != null) {
            yaTimer.cancel();
            yaTimer = null;
        }
        if (hudYandexContainer != null) {
            hudYandexContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post YandexCountdown with the split time.
     */
    @Subscribe
    public void showYandexPromo(int endTime) {
        yaEndTime = endTime;
        if (hudYandexContainer != null) {
            hudYandexContainer.setVisibility(View.VISIBLE);
        }
        if (yaTimer != null) {
            yaTimer.cancel();
            yaTimer = null;
        }
        yaTimer = new Timer();
        yaTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (yaEndTime >= 0) {
                    long d = (yaEndTime / 86400);
                    long h = ((yaEndTime % 86400) / 3600);
                    long m = ((yaEndTime % 3600) / 60);
                    long s = (yaEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new YandexCountdown(this, d, h, m, s));
                    --yaEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideUltimateCase() {
        if (UCTimer != null) {
            UCTimer.cancel();
            UCTimer = null;
        }
        if (hudUCContainer != null) {
            hudUCContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post TimerTickRunnable with an extra argument of 1. UCEndTime is public, and
     * setNewHudStatus also cancels this timer.
     */
    @Subscribe
    public void showUltimateCases(int endTime) {
        UCEndTime = endTime;
        if (hudUCContainer != null) {
            hudUCContainer.setVisibility(View.VISIBLE);
        }
        if (UCTimer != null) {
            UCTimer.cancel();
            UCTimer = null;
        }
        UCTimer = new Timer();
        UCTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (UCEndTime >= 0) {
                    long d = (UCEndTime / 86400);
                    long h = ((UCEndTime % 86400) / 3600);
                    long m = ((UCEndTime % 3600) / 60);
                    long s = (UCEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new TimerTickRunnable(this, d, h, m, s, 1));
                    --UCEndTime;
                }
            }
        }, 0, 1000);
    }

    @Subscribe
    public void hideSummerRush() {
        if (srTimer != null) {
            srTimer.cancel();
            srTimer = null;
        }
        if (hudSRContainer != null) {
            hudSRContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks post ReenableViewTask with the split time.
     */
    @Subscribe
    public void showSummerRush(int endTime) {
        srEndTime = endTime;
        if (hudSRContainer != null) {
            hudSRContainer.setVisibility(View.VISIBLE);
        }
        if (srTimer != null) {
            srTimer.cancel();
            srTimer = null;
        }
        srTimer = new Timer();
        srTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (srEndTime >= 0) {
                    long d = (srEndTime / 86400);
                    long h = ((srEndTime % 86400) / 3600);
                    long m = ((srEndTime % 3600) / 60);
                    long s = (srEndTime % 60);
                    NvUtil.getInstance().getActivity().runOnUiThread(new ReenableViewTask(this, d, h, m, s));
                    --srEndTime;
                }
            }
        }, 0, 1000);
    }

    /**
     * Stores the arena flag in the screen registry, where the menu button reads it to open the
     * arena screen instead. When active is true, GrandArena.getInstance() must exist: the loading
     * view and the right notification are hidden, and the money container is faded to alpha 0.
     * When active is false, the money container and the notification come back.
     */
    @Subscribe
    public void setHudArenaStatus(boolean active) {
        GrandRightNotification notification = GrandRightNotification.getInstance();
        registry.ScreenRegistry.instance.arenaActive = active;
        if (active) {
            GrandArena.getInstance().hideLoading();
            if (notification != null) {
                notification.tempHide();
            }
            hudMoneyContainer.setAlpha(0.0F);
        } else {
            hudMoneyContainer.setAlpha(1.0F);
            if (notification != null) {
                notification.tempShow();
            }
        }
    }

    /**
     * When hide is true, days is ignored and the time-to-roll notice is hidden. Nothing happens if
     * no right notification exists.
     */
    @Subscribe
    public void setTimeToRoll(boolean hide, int days) {
        GrandRightNotification notification = GrandRightNotification.getInstance();

        if (notification != null) {
            if (!hide) {
                notification.showTimeToRoll(days);
            } else {
                notification.hideTimeToRoll();
            }
        }
    }

    @Subscribe
    public void hideTimeToRoll() {
        GrandRightNotification notification = GrandRightNotification.getInstance();
        if (notification != null) {
            notification.hideTimeToRoll();
        }
    }

    /**
     * Quest reward events are forwarded to the right notification only when one exists.
     */
    @Subscribe
    public void showQuestReward() {
        GrandRightNotification notification = GrandRightNotification.getInstance();
        if (notification != null) {
            notification.showQuestReward();
        }
    }

    @Subscribe
    public void hideQuestReward() {
        GrandRightNotification notification = GrandRightNotification.getInstance();
        if (notification != null) {
            notification.hideQuestReward();
        }
    }

    /**
     * Rebuilds the HUD for the other style, and returns at once if the style is unchanged. The
     * flag is changed before anything is inflated, so getLayoutId picks the new layout. The old
     * binding is released, the listed timers are cancelled, and init inflates and binds the new
     * layout and leaves it hidden. Chat, side widgets and cached values are then carried over, and
     * openHud and onPause decide the final visibility.
     */
    public void setNewHudStatus(boolean isNew) {
        if (isNewHud == isNew) return;
        isNewHud = isNew;
        if (binding != null) {
            binding.unbind();
        }

        if (UCTimer != null) {
            UCTimer.cancel();
            UCTimer = null;
        }

        if (jungleTimer != null) {
            jungleTimer.cancel();
            jungleTimer = null;
        }
        
        if (expeditionTimer != null) {
            expeditionTimer.cancel();
            expeditionTimer = null;
        }

        if (piratesTimer != null) {
            piratesTimer.cancel();
            piratesTimer = null;
        }

        if (bottomTimer != null) {
            bottomTimer.cancel();
            bottomTimer = null;
        }
        
        if (fadingMoneyTimer != null) {
            fadingMoneyTimer.cancel();
            fadingMoneyTimer = null;
        }

        // init starts a new clock timer, so the old one is cancelled here to avoid two posting
        // ticks.
        if (updateTimeTimer != null) {
            updateTimeTimer.cancel();
            updateTimeTimer = null;
        }

        // The old root is detached before init inflates the new one. The code after init expects
        // the new root to already have a parent, because the cast to ViewGroup and removeView use
        // it.
        ViewUtils.remove(rootView);
        init(ViewUtils.inflate(getLayoutId()));
        // the new layout takes the old one's place, under the screens open over the HUD
        ViewGroup hud = (ViewGroup) rootView.getParent();
        hud.removeView(rootView);
        hud.addView(rootView, 0);

        // Cancels the chat's own timer and moves its view into the chat container for the new
        // style. Every stored message is then replayed into it through ChatEntryConsumer, and a
        // locally hidden HUD keeps the chat hidden.
        if(GrandChat.instance != null) {
            GrandChat grandChat = GrandChat.instance;
            if (grandChat.timer != null) {
                grandChat.timer.cancel();
                grandChat.timer = null;
            }

            ViewUtils.remove(grandChat.rootView);
            grandChat.bind(NvUtil.getInstance().getActivity().findViewById(getInstance().isNewHud() ? R.id.grand_hud_chat_new : R.id.grand_hud_chat));
            grandChat.messages.forEach(new ChatEntryConsumer(grandChat, 0));
            if (isHideHud) GrandChat.instance.hide();
        }

        // Side widgets update themselves against the new layout when they exist.
        if(GrandRightNotification.getInstance() != null) {
            GrandRightNotification.getInstance().update();
        }

        if(GrandSpeedRadar.getInstance() != null) {
            GrandSpeedRadar.getInstance().update();
        }

        if(GrandSpeedometer.getInstance() != null) {
            GrandSpeedometer.getInstance().update();
        }

        // Puts the cached values back onto the new views. The weapon icon is reloaded from the
        // folder for the new style.
        setIdAndNickName(userId, nickName);
        setWeaponInfo(weaponInfo);
        setWeaponIcon(weaponId);
        setGreenZone(greenZoneActive);
        if (isShowChips) {
            showChips(chipsCount);
        }
        // openHud shows the HUD again unless it is hidden locally, and onPause then applies
        // HudState.hidden to the root view.
        openHud();
        onPause();
    }
}
