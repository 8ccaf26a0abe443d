/*
 * Runs the zombie event window: the engine calls open with antidote and coin counts through the
 * event bus, which inflates and binds the layout, and later may call setBalance or close. A radio
 * group of header tabs swaps fragments into one container, sliding left or right by tab order and
 * disabling the tabs for a second on each switch. The last constructed instance is kept in a
 * static field, and showTimer drives a once-per-second countdown on a java.util.Timer whose text
 * updates are posted to the UI thread. onDestroy unbinds, cancels the timer, clears anti-pause and
 * detaches the view.
 */
package com.telvinia.cr.events.zombie;

import formatting.NumberFormatter;

import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.telvinia.cr.events.zombie.fragments.ZombieAntidoteFragment;
import com.telvinia.cr.events.zombie.fragments.ZombieRatingsFragment;
import com.telvinia.cr.events.zombie.fragments.ZombieShopFragment;
import com.telvinia.cr.events.zombie.fragments.ZombieTasksFragment;
import com.telvinia.cr.events.zombie.fragments.ZombieTutorialFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

@RpcNamespace(namespace = "zombie")
public class GrandZombie implements Screen, Closeable {
    private View rootView;

    private ViewBinder binding;

    /**
     * Bound in the listed order: rating, antidote, tasks, about, shop.
     */
    @inject.BindView({R.id.zombie_header_rating_btn, R.id.zombie_header_antidote_btn, R.id.zombie_header_tasks_btn, R.id.zombie_header_about_btn, R.id.zombie_header_shop_btn})
    private List<RadioButton> headerButtons;
    @inject.BindView(R.id.zombie_header_group)
    private RadioGroup headerGroup;
    @inject.BindView(R.id.zombie_antidote_balance)
    private AppCompatTextView antidoteBalanceView;
    @inject.BindView(R.id.zombie_balance)
    private AppCompatTextView balanceView;
    @inject.BindView(R.id.zombie_to_end)
    public AppCompatTextView toEndView;

    private Timer timer;

    private int antidotes = 0;
    private int zombieCoins = 0;
    private int endTime = 0;


    /**
     * The tab now shown; NONE until the first switch and again after onDestroy, so each open's
     * initial antidote check passes the listener's same-tab test.
     */
    private kq.ZombieTab currentButtonType = kq.ZombieTab.NONE;

    // region ZombieInstance
    private static GrandZombie instance;

    /**
     * Returns the most recently constructed GrandZombie, or null before any exists.
     */
    public static GrandZombie getInstance(){
        return instance;
    }
    // endregion

    public GrandZombie() {
        // Each construction replaces the static instance and registers this object with both the
        // screen registry and the event bus.
        instance = this;

        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    /**
     * Used as the root's touch listener; returning true consumes every touch so it never reaches
     * views behind the window.
     */
    private static boolean alwaysConsumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Maps a header radio id to its tab; any other id, including -1 when the group is cleared,
     * gives NONE.
     */
    private kq.ZombieTab getButtonTypeById(int id) {
        return switch (id) {
            case R.id.zombie_header_rating_btn -> kq.ZombieTab.RATING;
            case R.id.zombie_header_antidote_btn -> kq.ZombieTab.ANTIDOTE;
            case R.id.zombie_header_tasks_btn -> kq.ZombieTab.TASKS;
            case R.id.zombie_header_about_btn -> kq.ZombieTab.ABOUT;
            case R.id.zombie_header_shop_btn -> kq.ZombieTab.SHOP;
            default -> kq.ZombieTab.NONE;
        };
    }

    private void setHeaderButtonsEnabled() {
        headerButtons.forEach(button -> button.setEnabled(true));
    }

    private static boolean matchesAntidoteId(RadioButton button) {
        return button.getId() == R.id.zombie_header_antidote_btn;
    }

    private static void setButtonChecked(RadioButton button) {
        button.setChecked(true);
    }

    private void openWithDefaults() {
        open(123, 432);
    }

    // region Listeners
    @click.ClickHandler(value = R.id.zombie_close_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }

    @click.ClickHandler(value = R.id.zombie_roulette_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onRouletteBtnClick(View v){
        new GrandZombieRoulette();
    }
// endregion

    @Subscribe()
    private void open(int antidotes, int zombieCoins) {
        this.antidotes = antidotes;
        this.zombieCoins = zombieCoins;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe()
    private void setBalance(int antidotes, int zombieCoins) {
        this.antidotes = antidotes;
        this.zombieCoins = zombieCoins;

        if (balanceView != null) {
            balanceView.setText(NumberFormatter.format(zombieCoins));
        }

        if (antidoteBalanceView != null) {
            antidoteBalanceView.setText(NumberFormatter.format(antidotes));
        }
    }

    @Override
    @Subscribe()
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_zombie;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View root) {
        this.rootView = root;

        rootView.setOnTouchListener(GrandZombie::alwaysConsumeTouch);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, root);

        headerGroup.setOnCheckedChangeListener((group, checkedId) -> {
            kq.ZombieTab buttonType = getButtonTypeById(checkedId);
            // Re-checking the tab already shown does nothing, so no transaction or button lockout
            // happens.
            if (buttonType == currentButtonType) {
                return;
            }

            // Every tab is disabled for one second to block rapid switching, and its text colour
            // is reset, the shop tab to its own colour and the rest to white; the chosen tab is
            // recoloured just after.
            headerButtons.forEach(button -> {
                button.setEnabled(false);

                if (button.getId() == R.id.zombie_header_shop_btn) {
                    button.setTextColor(-14304);
                } else {
                    button.setTextColor(Color.WHITE);
                }
            });
            new Handler().postDelayed(() -> setHeaderButtonsEnabled(), 1000);


            RadioButton btn = group.findViewById(checkedId);
            if (btn != null) {
                btn.setTextColor(-15002073);
            }

            FragmentManager fragmentManager = NvUtil.getInstance().getActivity().getSupportFragmentManager();

            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

            Fragment fragment = null;

            switch (buttonType) {
                case RATING -> fragment = new ZombieRatingsFragment();
                case ANTIDOTE -> fragment = new ZombieAntidoteFragment();
                case TASKS -> fragment = new ZombieTasksFragment();
                case ABOUT -> fragment = new ZombieTutorialFragment();
                case SHOP -> fragment = new ZombieShopFragment();
            }

            if (fragment != null) {
                // Slide direction follows enum ordinal: a lower ordinal than the current tab
                // slides in from the left, a higher one from the right, and an equal ordinal gets
                // no animation.
                if(currentButtonType.ordinal() > buttonType.ordinal()){
                    transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                } else if(currentButtonType.ordinal() < buttonType.ordinal()){
                    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                }
                // Updated only when a fragment was made, so a NONE selection leaves the previous
                // tab recorded.
                currentButtonType = buttonType;

                transaction.replace(R.id.zombie_container, fragment);
                transaction.commit();
            }
        });

        balanceView.setText(NumberFormatter.format(zombieCoins));
        antidoteBalanceView.setText(NumberFormatter.format(antidotes));

        // Checking the antidote tab fires the listener above, which loads the first fragment
        // because currentButtonType is NONE at this point after a fresh construction or onDestroy.
        headerButtons.stream().filter(GrandZombie::matchesAntidoteId).findFirst().ifPresent(GrandZombie::setButtonChecked);

        // Switched on while the window is open and switched off again in onDestroy.
        NvEventQueueActivity.setAntiPause(true);

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        currentButtonType = kq.ZombieTab.NONE;

        if(timer!=null){
            timer.cancel();
        }

        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.detach(rootView);
    }

    /** The player's zombie coins, as the engine last sent them (open, setBalance). */
    public int getBalance() {
        return zombieCoins;
    }

    /**
     * Zero or negative seconds only hide the label; otherwise any running timer is cancelled so
     * just one ticks. Ticks start at once and repeat each second on the timer thread, posting text
     * to the UI thread and decrementing endTime until it falls below zero, after which ticks do
     * nothing. Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second, shown as "1 : 01
     * : 01 : 01".
     */
    public void showTimer(int sec) {
        if (sec <= 0) {
            toEndView.setVisibility(View.GONE);
            return;
        } else {
            toEndView.setVisibility(View.VISIBLE);
        }
        endTime = sec;

        if(this.timer!=null){
            timer.cancel();
        }
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(endTime >= 0) {
                    long days = endTime / (24 * 3600);
                    long h = (endTime % (24 * 3600)) / 3600;
                    long m = (endTime % 3600) / 60;
                    long s = endTime % 60;

                    NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                        String endTime = String.format(Locale.getDefault(), "%d : %02d : %02d : %02d", days, h, m, s);
                        toEndView.setText(endTime);
                    });
                    endTime--;
                }
            }
        }, 0, 1000);
    }
}
