/*
 * Drives the grand carnival event screen. Server state arrives through the annotated open handler
 * and is stored in fields. It is drawn either by inflating and initialising the layout on the
 * first open or by update when the screen is already shown. A once-per-second Timer counts the
 * stored end time down on its own thread, sharing endTime with open under the instance lock. A
 * fragment container switches between the main and FAQ fragments, and close tears down the timer,
 * bindings and view.
 */
package com.telvinia.cr.events.carnival;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import strings.StringResources;

import utils.ActivityLauncher;

import lambdas.TimerTickRunnable;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import com.applovin.impl.GameScreenHelper;
import com.telvinia.cr.events.carnival.fragments.CarnivalFaqFragment;
import com.telvinia.cr.events.carnival.fragments.CarnivalMainFragment;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.DonateMenuActivity;
import com.telvinia.launcher.activities.DonatePacksMenuActivity;
import com.telvinia.launcher.utils.RegionUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import touch.ConsumeTouchListener;

import carnivaldata.CarnivalFragmentType;
import carnivaldata.CarnivalPrize;
import carnivaldata.CarnivalSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import formatting.NumberFormatter;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "grandCarnival")
public class GrandCarnival implements Screen, Closeable {
    /**
     * Last constructed instance; the constructor overwrites it, so getInstance returns whichever
     * object was created most recently.
     */
    private static GrandCarnival instance;

    private Timer timer;
    private Fragment currentFragment;
    private CarnivalFragmentType currentFragmentType;
    /**
     * Remaining seconds until the event ends. It is written by open and read and decremented by
     * the timer thread, both under the instance lock, and the timer stops changing it once it
     * reaches -1.
     */
    private int endTime = 0;
    private int money = 0;
    private int gc = 0;
    private int ticketsLeft = 0;
    private int ticketsLimit = 0;
    private int purchasesCount = 0;
    private int totalPrizes = 0;
    /**
     * Only the first three entries are drawn, one for each prize text and image view bound below.
     */
    private List<CarnivalPrize> mainPrizes = new ArrayList<>();
    private List<CarnivalSlot> slots = new ArrayList<>();
    @BindView(R.id.text_view_timer)
    public AppCompatTextView textTimer;
    @BindView(R.id.text_view_balance)
    private AppCompatTextView textBalance;
    @BindView(R.id.text_view_balance_gc)
    private AppCompatTextView textBalanceGC;
    @BindView({R.id.text_view_main_prize1, R.id.text_view_main_prize2, R.id.text_view_main_prize3})
    private List<AppCompatTextView> textsMainPrize;
    @BindView({R.id.image_view_main_prize1, R.id.image_view_main_prize2, R.id.image_view_main_prize3})
    private List<AppCompatImageView> imagesMainPrize;
    private View rootView;
    private ViewBinder binding;
    /**
     * True between init and onDestroy; open uses it to choose between inflating the layout and
     * only refreshing it.
     */
    private boolean isShow = false;

    public static GrandCarnival getInstance() {
        if (GrandCarnival.instance == null) {
            GrandCarnival.instance = new GrandCarnival();
        }
        return GrandCarnival.instance;
    }

    // Swallows every touch so it does not reach the views underneath.
    private static boolean _lambda$init$0(final View view, final MotionEvent motionEvent) {
        return true;
    }

    public static boolean consumeTouch(final View view, final MotionEvent motionEvent) {
        return _lambda$init$0(view, motionEvent);
    }

    public GrandCarnival() {
        GrandCarnival.instance = this;
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_carnival;
    }

    @Override
    public void init(final View rootView) {
        // Binding must come before update, which writes into the bound text views. The main
        // fragment is loaded with force so it is placed even when currentFragmentType is still
        // MAIN from an earlier showing. Anti-pause is switched on here and off again in onDestroy.
        this.isShow = true;
        (this.rootView = rootView).setOnTouchListener(new ConsumeTouchListener(6));
        (this.binding = new ViewBinder()).bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.update();
        this.startTimer();
        this.loadFragment(CarnivalFragmentType.MAIN, true);
        ViewUtils.show(this.rootView);
        NvEventQueueActivity.setAntiPause(true);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    /**
     * Stores a full state snapshot. Only endTime is written under the lock because it is the one
     * field the timer thread touches. After creation or after close, isShow is false, so the
     * layout is inflated and init draws it; later calls only redraw through update.
     */
    @Subscribe
    private void open(final int endTime, final int money, final int gc, final int ticketsLeft, final int ticketsLimit, final int purchasesCount, final int totalPrizes, final List<CarnivalPrize> mainPrizes, final List<CarnivalSlot> slots) {
        synchronized (this) {
            this.endTime = endTime;
        }
        this.money = money;
        this.gc = gc;
        this.ticketsLeft = ticketsLeft;
        this.ticketsLimit = ticketsLimit;
        this.purchasesCount = purchasesCount;
        this.totalPrizes = totalPrizes;
        this.mainPrizes = mainPrizes;
        this.slots = slots;
        if (!this.isShow) {
            this.init(ViewUtils.inflate(this.getLayoutId()));
        }
        else {
            this.update();
        }
    }

    /**
     * Draws the soft-currency balance and the coin balance, then up to three main prizes. With
     * five prizes only indexes 0 to 2 are drawn, and with an empty list the prize views keep
     * whatever they showed before. Ticket and slot data then go to the main fragment if it is the
     * one on screen.
     */
    private void update() {
        this.textBalance.setText(NumberFormatter.format(this.money) + " " + StringResources.getString(R.string.currency_0));
        this.textBalanceGC.setText(NumberFormatter.formatCoins(this.gc));
        for (int i = 0; i < this.mainPrizes.size(); ++i) {
            final CarnivalPrize prize = this.mainPrizes.get(i);
            if (i > 2) {
                break;
            }
            this.textsMainPrize.get(i).setText(prize.getName());
            ImageLoader.load(this.imagesMainPrize.get(i), prize.getTexture());
        }
        this.updateMain();
    }

    private void loadFragment(final CarnivalFragmentType fragmentType, final boolean force) {
        // Without force, asking for the type already shown does nothing.
        if (this.currentFragmentType == fragmentType && !force) {
            return;
        }
        final FragmentManager manager = GameScreenHelper.getFragmentManager();
        final FragmentTransaction backStackRecord = manager.beginTransaction();
        // Animations are set only for an ordinary switch from an existing fragment. A target with
        // a lower ordinal slides in from the left; otherwise it slides in from the right. Forced
        // loads replace the fragment without animation.
        if (this.currentFragmentType != null && !force) {
            if (this.currentFragmentType.ordinal() > fragmentType.ordinal()) {
                backStackRecord.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
            }
            else {
                backStackRecord.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
            }
        }
        // A fresh fragment is created each time, so returning to MAIN builds a new main fragment
        // rather than reusing the old one.
        this.currentFragment = this.getFragment(fragmentType);
        this.currentFragmentType = fragmentType;
        backStackRecord.replace(R.id.carnival_container, this.currentFragment);
        backStackRecord.commit();
    }

    private Fragment getFragment(final CarnivalFragmentType fragmentType) {
        // Any type other than FAQ falls through to the main fragment.
        switch (fragmentType) {
            default:
            case MAIN:
                return new CarnivalMainFragment();
            case FAQ:
                return new CarnivalFaqFragment();
        }
    }

    @ClickHandler(value = R.id.btnClose, anim = R.anim.btn_click, cooldown = 1000)
    public void onCloseBtnClick(final View view) {
        // From FAQ the close button steps back to the main fragment with a slide; from anywhere
        // else it closes the whole screen.
        if (this.currentFragmentType != null && this.currentFragmentType.equals(CarnivalFragmentType.FAQ)) {
            this.loadFragment(CarnivalFragmentType.MAIN, false);
        }
        else {
            this.close();
        }
    }

    public void updateMain() {
        // Nothing is pushed while the FAQ fragment is shown.
        if (this.currentFragment != null && this.currentFragment instanceof CarnivalMainFragment) {
            ((CarnivalMainFragment)this.currentFragment).update(this.ticketsLeft, this.ticketsLimit, this.purchasesCount, this.totalPrizes, this.slots);
        }
    }

    @ClickHandler(value = R.id.carnival_add_balance_btn, anim = R.anim.btn_click, cooldown = 1000)
    public void onAddBalanceBtnClick(final View view) {
        Intent intent;
        // A region setting picks which donation activity opens to top up the balance.
        if (RegionUtils.usePacksMenu()) {
            intent = new Intent(NvUtil.getInstance().getActivity(), DonatePacksMenuActivity.class);
        }
        else {
            intent = new Intent(NvUtil.getInstance().getActivity(), DonateMenuActivity.class);
        }
        ActivityLauncher.start(intent);
    }

    public void clickFaq() {
        this.loadFragment(CarnivalFragmentType.FAQ, false);
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first so no further tick is posted for a view that is about to be
        // removed. Resetting isShow makes the next open inflate again.
        this.stopTimer();
        EventBus.getInstance().unregister("grandCarnival_useTicket");
        EventBus.getInstance().unregister("grandCarnival_clickBuy");
        this.isShow = false;
        NvEventQueueActivity.setAntiPause(false);
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.remove(this.rootView);
    }

    // Counts the remaining time down once per second and posts it to the UI thread.
    private void startTimer() {
        // Cancels any earlier timer so repeated init calls do not leave two timers decrementing
        // endTime.
        this.stopTimer();
        (this.timer = new Timer()).schedule(new TimerTask() {
            @Override
            public final void run() {
                final GrandCarnival carnival = GrandCarnival.this;
                synchronized (carnival) {
                    // Example: endTime 90061 splits into 1 day (90061 / 86400), 1 hour (3661 /
                    // 3600), 1 minute (61 / 60) and 1 second. The first tick runs at once because
                    // the delay is 0.
                    if (carnival.endTime >= 0) {
                        final long days = carnival.endTime / 86400;
                        final long hours = carnival.endTime % 86400 / 3600;
                        final long minutes = carnival.endTime % 3600 / 60;
                        final long seconds = carnival.endTime % 60;
                        // The split values are handed to a runnable on the UI thread because this
                        // code runs on the Timer thread, where views must not be touched.
                        NvUtil.getInstance().getActivity().runOnUiThread(new TimerTickRunnable(this, days, hours, minutes, seconds, 1));
                        --carnival.endTime;
                    }
                }
            }
        }, 0L, 1000L);
    }

    private void stopTimer() {
        // Does nothing when no timer is running, so both startTimer and onDestroy can call it
        // unconditionally.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
