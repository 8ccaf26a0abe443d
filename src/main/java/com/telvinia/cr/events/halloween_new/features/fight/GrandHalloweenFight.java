/*
 * Drives a Halloween fight screen held in one static instance. setData, a bridge method in the
 * halloweenFight namespace, stores the fight type, city, time, health and per-hit costs, then
 * builds the view if needed, redraws it and restarts a one-second timer. Drawing is split between
 * update, which picks the background, enemy and texts from cityId and fightType, and
 * updateProgressClip, which crops the full progress image by hp / hpMax. onDestroy stops the timer
 * and drops listeners. close and closeImmediately both run onDestroy first, and winFight also
 * closes the map and main screens after a boss fight.
 */
package com.telvinia.cr.events.halloween_new.features.fight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.applovin.adview.FightCountdownTick;
import com.applovin.impl.sdk.ad.NicknamesSwitchListener;
import com.applovin.impl.NumberText;
import touch.ConsumeTouchListener;
import com.telvinia.cr.events.halloween_new.GrandHalloween;
import com.telvinia.cr.events.halloween_new.features.map.GrandHalloweenMap;
import com.telvinia.cr.events.halloween_new.views.HalloweenTopBarView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import java.util.Timer;
import java.util.TimerTask;

import balance.BalanceListener;

import ui.ViewUtils;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "halloweenFight")
public class GrandHalloweenFight implements Screen, Closeable, BalanceListener, HalloweenTopBarView.TopBarClickListener {

    @inject.BindView(R.id.image_view_bg)
    private AppCompatImageView imageBackground;

    @inject.BindView(R.id.image_view_enemy)
    private AppCompatImageView imageEnemy;

    @inject.BindView(R.id.image_view_progress_full)
    private AppCompatImageView imageProgressFull;

    @inject.BindView(R.id.text_view_ammo_value)
    private AppCompatTextView textAmmo;

    @inject.BindView(R.id.text_view_ammo_silver_value)
    private AppCompatTextView textAmmoSilver;

    @inject.BindView(R.id.text_view_boss)
    private AppCompatTextView textBoss;

    @inject.BindView(R.id.text_view_hp_status)
    private AppCompatTextView textHpStatus;

    @inject.BindView(R.id.text_view_timer)
    public AppCompatTextView textTimer;

    @inject.BindView(R.id.top_bar)
    private HalloweenTopBarView tobBar;
    private Timer timer;
    /**
     * 0 is a city fight and 1 a boss fight, as openCityFight and openBossFight set them;
     * generateTitle returns an empty string for any other value.
     */
    private int fightType = 0;
    private int cityId = 0;
    /**
     * The timer thread decrements this once per tick, roughly once a second.
     */
    public int timeLeft = 0;
    private int hp = 0;
    private int hpMax = 0;
    private int costAmmoPerHit = 0;
    private int costSilverPerHit = 0;
    private View rootView = null;
    private ViewBinder binding = null;
    /**
     * True from init until onDestroy; setData uses it to avoid building a second view.
     */
    private boolean isShow = false;
    private static GrandHalloweenFight instance = null;

    public GrandHalloweenFight() {
        instance = this;
        registry.ScreenRegistry.instance.register(this);
        rpc.EventBus.getInstance().register(this);
    }

    // Entry point for the root view touch listener.
    public static boolean onRootTouch(View view, MotionEvent motionEvent) {
        return consumeTouchEvent(view, motionEvent);
    }

    // Entry point for the posted progress update.
    public static void applyProgressClip(GrandHalloweenFight fight) {
        fight.updateProgressClip();
    }

    private int generateBackground() {
        int cityId = this.cityId;
        // City 1 gives the witch background, city 2 the pumpkinhead one, and 0 or any other id the
        // werewolf one.
        return cityId != 1 ? cityId != 2 ? R.drawable.halloween_werewolf_boss_bg : R.drawable.halloween_pumpkinhead_boss_bg : R.drawable.halloween_witch_boss_bg;
    }

    private int generateEnemy() {
        int cityId = this.cityId;
        if (cityId != 0) {
            if (cityId != 1) {
                // fightType 0 picks the group image and any other type the single boss; an unknown
                // city always gets the werewolf group, whatever the type.
                return cityId != 2 ? R.drawable.halloween_boss_werewolves : this.fightType == 0 ? R.drawable.halloween_boss_pumpkins : R.drawable.halloween_boss_pumpkin;
            }
            return this.fightType == 0 ? R.drawable.halloween_boss_witches : R.drawable.halloween_boss_witch;
        }
        return this.fightType == 0 ? R.drawable.halloween_boss_werewolves : R.drawable.halloween_boss_werewolf;
    }

    private String generateTitle() {
        int fightType = this.fightType;
        if (fightType == 0) {
            int cityId = this.cityId;
            if (cityId == 0) {
                return strings.StringResources.getString(R.string.hw_main_city_stage1);
            }
            if (cityId == 1) {
                return strings.StringResources.getString(R.string.hw_main_city_stage2);
            }
            if (cityId == 2) {
                return strings.StringResources.getString(R.string.hw_main_city_stage3);
            }
        }
        // This is reached for fightType 1, or for type 0 with a city outside 0..2, which yields an
        // empty title.
        return fightType == 1 ? strings.StringResources.getString(R.string.hw_fight_boss) : "";
    }

    /**
     * The instance is created on the first call and reused afterwards, unless the constructor runs
     * again and replaces it.
     */
    public static GrandHalloweenFight getInstance() {
        if (instance == null) {
            instance = new GrandHalloweenFight();
        }
        return instance;
    }

    private static boolean consumeTouchEvent(View view, MotionEvent motionEvent) {
        return true;
    }

    private void openBossFight() {
        // open only stores the type and city; nothing is redrawn until update runs through
        // setData.
        open(1, 0);
    }

    private void openCityFight() {
        open(0, 0);
    }

    private void updateProgressClip() {
        int width = this.imageProgressFull.getWidth();
        int height = this.imageProgressFull.getHeight();
        // Keeps the left hp / hpMax share of the image: width 400, hp 30 and hpMax 120 give a 100
        // px clip. With hpMax 0 the float division gives Infinity, or NaN when hp is also 0, which
        // the int cast turns into Integer.MAX_VALUE or 0.
        this.imageProgressFull.setClipBounds(new Rect(0, 0, (int) (width * ((float) this.hp / this.hpMax)), height));
    }

    @click.ClickHandler(value = R.id.root_click_guard, cooldown = 1000, anim = R.anim.anim_btn_pulse)
    private void onHideFightClick(View view) {
        close();
    }

    @click.ClickHandler(value = R.id.button_use_ammo, cooldown = 1000, anim = R.anim.anim_btn_pulse)
    private void onUseAmmoClick(View view) {
        useBullets(0);
        android.support.v4.media.session.EventScreenHelper.sendInt(0, "halloween_fightShoot");
    }

    @click.ClickHandler(value = R.id.button_use_ammo_silver, cooldown = 1000, anim = R.anim.anim_btn_pulse)
    private void onUseAmmoSilverClick(View view) {
        useBullets(1);
        android.support.v4.media.session.EventScreenHelper.sendInt(1, "halloween_fightShoot");
    }

    private void startTimer() {
        // Cancelling first keeps a single timer alive, since setData may call this repeatedly.
        stopTimer();
        Timer timer = new Timer();
        this.timer = timer;
        // The first tick runs at once and then every 1000 ms on the Timer's background thread,
        // which is why UI work goes through runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                GrandHalloweenFight grandHalloweenFight = GrandHalloweenFight.this;
                // With timeLeft 2, the ticks post for 2, 1 and 0 and leave -1; later ticks do
                // nothing until stopTimer cancels the timer.
                if (grandHalloweenFight.timeLeft >= 0) {
                    NvUtil.getInstance().getActivity().runOnUiThread(new FightCountdownTick(grandHalloweenFight, 8));
                    grandHalloweenFight.timeLeft--;
                }
            }
        }, 0L, 1000L);
    }

    private void stopTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }

    private void update() {
        this.tobBar.setTitle(generateTitle());
        this.imageBackground.setImageResource(generateBackground());
        this.imageEnemy.setImageResource(generateEnemy());
        updateTextBoss();
        AppCompatTextView appCompatTextView = this.textHpStatus;
        StringBuilder hpBuilder = new StringBuilder();
        hpBuilder.append(this.hp);
        hpBuilder.append(" / ");
        NumberText.show(hpBuilder, this.hpMax, appCompatTextView);
        AppCompatTextView appCompatTextView2 = this.textAmmo;
        StringBuilder ammoBuilder = new StringBuilder();
        NicknamesSwitchListener.showNumberText(ammoBuilder, this.costAmmoPerHit, "", appCompatTextView2);
        AppCompatTextView appCompatTextView3 = this.textAmmoSilver;
        StringBuilder silverBuilder = new StringBuilder();
        NicknamesSwitchListener.showNumberText(silverBuilder, this.costSilverPerHit, "", appCompatTextView3);
        // The clip reads the image width, which is 0 before layout, so this work is posted to the
        // view's queue rather than run inline.
        this.imageProgressFull.post(new aj.RunnableAction(this, 6));
    }

    private void updateTextBoss() {
        int cityId = this.cityId;
        if (cityId == 0) {
            this.textBoss.setText(strings.StringResources.getString(R.string.hw_fight_boss1));
        } else if (cityId == 1) {
            this.textBoss.setText(strings.StringResources.getString(R.string.hw_fight_boss2));
        } else if (cityId == 2) {
            this.textBoss.setText(strings.StringResources.getString(R.string.hw_fight_boss3));
        }
        // A city outside 0..2 keeps whatever boss text was set before, and the label shows only
        // for boss fights (fightType 1).
        this.textBoss.setVisibility(this.fightType == 1 ? View.VISIBLE : View.GONE);
    }

    private void useBullets(int ammoType) {
        // Type 0 needs ammo of at least costAmmoPerHit, type 1 needs silver of at least
        // costSilverPerHit, and any other type passes both tests; for example, ammo 5 with a cost
        // of 10 skips the flash. Only the animation happens here, and no count is changed.
        if ((ammoType != 0 || GrandHalloween.getInstance().getAmmo() >= this.costAmmoPerHit) && (ammoType != 1 || GrandHalloween.getInstance().getAmmoSilver() >= this.costSilverPerHit)) {
            this.imageEnemy.setColorFilter(-642510, PorterDuff.Mode.SRC_IN);
            // The enemy is tinted and faded to 0.8 over 80 ms, and the listener restores full
            // alpha and removes the tint when the animation ends.
            this.imageEnemy.animate().alpha(0.8f).setDuration(80L).setListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    GrandHalloweenFight.this.imageEnemy.setAlpha(1.0f);
                    GrandHalloweenFight.this.imageEnemy.clearColorFilter();
                }
            }).start();
        }
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
        ViewUtils.detach(this.rootView);
    }

    public void closeImmediately() {
        onDestroy();
        // This differs from close only in the ViewUtils call made on the root view.
        ViewUtils.detach(this.rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_fight;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.isShow = true;
        this.rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(5));
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;
        // Each init after an onDestroy registers again, matching the removal in onDestroy.
        GrandHalloween.getInstance().addUpdateBalanceListener(this);
        this.tobBar.setListener(this);
        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        this.isShow = false;
        stopTimer();
        HalloweenTopBarView halloweenTopBarView = this.tobBar;
        if (halloweenTopBarView != null) {
            // tobBar stays null if binding never ran, hence the check.
            halloweenTopBarView.setListener(null);
        }
        GrandHalloween.getInstance().removeUpdateBalanceListener(this);
        ViewBinder viewBinder = this.binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
    }

    @Override
    public void onTopBarClickBack() {
        close();
    }

    @Override
    public void onUpdateBalance(int firstBalance, int secondBalance, int thirdBalance, int fourthBalance, int fifthBalance, int sixthBalance) {
        // The top bar gets the fourth, fifth, third and first balances in that order; the second
        // and sixth are ignored.
        this.tobBar.updateCounters(fourthBalance, fifthBalance, thirdBalance, firstBalance);
    }

    public void open(int fightType, int cityId) {
        this.fightType = fightType;
        // Only stores the values; unlike setData it neither builds nor redraws the view.
        this.cityId = cityId;
    }

    @Subscribe
    private void setData(int fightType, int cityId, int timeLeft, int hp, int hpMax, int costAmmoPerHit, int costSilverPerHit) {
        this.fightType = fightType;
        this.cityId = cityId;
        this.timeLeft = timeLeft;
        this.hp = hp;
        this.hpMax = hpMax;
        this.costAmmoPerHit = costAmmoPerHit;
        this.costSilverPerHit = costSilverPerHit;
        // All values are stored before this check, so data sent while the main Halloween screen is
        // hidden is kept but not shown.
        if (!GrandHalloween.getInstance().isShow()) {
            return;
        }
        if (!this.isShow) {
            // The view is built only when none is showing; repeated calls reuse it and just redraw
            // and restart the countdown.
            init(ViewUtils.inflate(getLayoutId()));
        }
        update();
        startTimer();
    }

    public void winFight() {
        closeImmediately();
        // fightType still holds the current fight's value here, because onDestroy does not reset
        // it.
        if (this.fightType == 1) {
            GrandHalloweenMap.getInstance().closeImmediately();
            GrandHalloween.getInstance().closeImmediately();
        }
    }
}
