/*
 * Runs the main pirates event screen: a header of radio tabs that swaps the fragment shown in
 * pirates_container, two balance counters and a countdown to the event end. The constructor
 * registers the screen with the screen registry and the EventBus but builds no view. The
 * @Subscribe method open stores the balances and end time, then inflates and initialises the
 * layout. Later setBalance and setStatus calls update the held values. close, or the close button,
 * tears down the binding, the timer, anti-pause and the view. The last constructed instance is
 * kept for getInstance.
 */
package com.telvinia.cr.events.pirates;

import formatting.NumberFormatter;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import touch.ConsumeTouchListener;

import co.ButtonCheckAction;

import com.applovin.impl.MainThreadTask;
import com.telvinia.cr.events.arena.views.mini_games.duels.RadioButtonFilter;
import com.telvinia.cr.events.pirates.fragments.GrandPiratesCraft;
import com.telvinia.cr.events.pirates.fragments.PiratesMapFragment;
import com.telvinia.cr.events.pirates.fragments.PiratesPlotFragment;
import com.telvinia.cr.events.pirates.fragments.PiratesRatingsFragment;
import com.telvinia.cr.events.pirates.fragments.PiratesShopFragment;
import com.telvinia.cr.events.pirates.fragments.PiratesTasksFragment;
import com.telvinia.cr.events.pirates.fragments.PiratesTutorialFragment;
import com.telvinia.cr.hud.discount.TimerRunnable;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import in.ButtonType;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "pirates")
public class GrandPirates implements Screen, Closeable {

    /**
     * Each constructor call sets this and nothing clears it, so it points at the most recently
     * built screen even after close.
     */
    private static GrandPirates instance;

    public static final boolean USE_MOCK = false;

    @BindView(R.id.pirates_header_group)
    private RadioGroup headerGroup;
    @BindView({R.id.pirates_header_rating_btn, R.id.pirates_header_info_btn,
            R.id.pirates_header_map_btn, R.id.pirates_header_tasks_btn,
            R.id.pirates_header_plot_btn, R.id.pirates_header_shop_btn})
    private List<RadioButton> headerButtons;

    @BindView(R.id.pirates_header_balance_0)
    private AppCompatTextView balance0View;
    @BindView(R.id.pirates_header_balance_1)
    private AppCompatTextView balance1View;

    @BindView(R.id.pirates_to_end)
    public AppCompatTextView toEndView;

    /**
     * Balances and end time are held here so that init can show the values that arrived with open.
     * An endTime of -1 means no countdown.
     */
    private int shovels = 0;
    private int piastres = 0;
    private Status status = Status.PIRATE;
    private int endTime = -1;

    private View rootView;
    private ViewBinder binding;
    private ButtonType currentButtonType;

    // Timer
    private Timer timer;

    public static boolean isMapButton(final RadioButton button) {
        return button.getId() == R.id.pirates_header_map_btn;
    }

    public static void checkButton(final RadioButton button) {
        button.setChecked(true);
    }

    public static void enableAllHeaderButtons(final GrandPirates pirates) {
        pirates.enableHeaderButtons();
    }

    public static GrandPirates getInstance() {
        return instance;
    }

    /**
     * Nothing is inflated here unless USE_MOCK is set; the view appears only when open is called.
     */
    public GrandPirates() {
        currentButtonType = ButtonType.NONE;

        instance = this;
        registry.ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);

        if (USE_MOCK) {
            openDefault();
        }
    }

    private void enableHeaderButtons() {
        for (final RadioButton button : headerButtons) {
            button.setEnabled(true);
        }
    }

    private void openDefault() {
        open(123, 432, 524110);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_main;
    }

    @Override
    public void init(final View view) {
        rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(2));

        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Each check change maps the id to a ButtonType and swaps the fragment only when that type
        // differs from the current one. Choosing the current tab again does nothing.
        headerGroup.setOnCheckedChangeListener(((group, checkedId) -> {
            final ButtonType newButtonType = getButtonTypeById(checkedId);

            if (newButtonType != currentButtonType) {

                // This is posted for every change, including ids that map to NONE. Those ids reach
                // this line but then skip the fragment swap and leave currentButtonType unchanged.
                new Handler().postDelayed(new MainThreadTask(this, 7), 1000);

                final FragmentManager fragmentManager = NvUtil.getInstance().getActivity().getSupportFragmentManager();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();

                Fragment fragment = null;
                switch (newButtonType) {
                    case ABOUT:
                        fragment = new PiratesTutorialFragment();
                        break;
                    case PLOT:
                        fragment = new PiratesPlotFragment();
                        break;
                    case MAP:
                        fragment = new PiratesMapFragment();
                        break;
                    case RATING:
                        fragment = new PiratesRatingsFragment();
                        break;
                    case SHOP:
                        fragment = new PiratesShopFragment();
                        break;
                    case TASKS:
                        fragment = new PiratesTasksFragment();
                        break;
                    case CRAFT:
                        fragment = new GrandPiratesCraft();
                        break;
                }

                if (fragment != null) {

                    // The slide direction follows enum order: moving to a type with a lower
                    // ordinal slides in from the left, otherwise from the right.
                    if (currentButtonType.ordinal() > newButtonType.ordinal()) {
                        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                    } else {
                        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                    }

                    // This is updated only when a fragment is actually shown, so the next
                    // comparison is against the tab on screen.
                    currentButtonType = newButtonType;

                    transaction.replace(R.id.pirates_container, fragment);
                    transaction.commit();
                }
            }
        }));

        balance0View.setText(NumberFormatter.format(shovels));
        balance1View.setText(NumberFormatter.format(piastres));

        // The -1 sentinel skips the countdown, and showTimer hides the end label for zero or
        // negative values.
        if (endTime != -1) {
            showTimer(endTime);
        }

        headerButtons.stream().filter(new RadioButtonFilter(1)).findFirst().ifPresent(new ButtonCheckAction(1));

        // Anti-pause is switched on while the screen is open and switched back off in onDestroy.
        NvEventQueueActivity.setAntiPause(true);

        ViewUtils.show(this.rootView);
    }

    @Subscribe
    private void open(final int shovels, final int piastres, final int endTime) {
        // The values are stored before init, which reads them to fill the balances and start the
        // countdown.
        this.shovels = shovels;
        this.piastres = piastres;
        this.endTime = endTime;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void setBalance(final int shovels, final int piastres) {
        this.shovels = shovels;
        this.piastres = piastres;

        // A balance can arrive before open has bound the views. In that case it is only stored,
        // and it is shown when init runs.
        if (balance0View != null) {
            balance0View.setText(NumberFormatter.format(shovels));
        }
        if (balance1View != null) {
            balance1View.setText(NumberFormatter.format(piastres));
        }
    }

    /** The player's role in the event, as the engine last sent it (pirates_setStatus 0/1/2); a pirate until then. */
    @Subscribe
    private void setStatus(final int status) {
        // Any value outside 0..2 throws ArrayIndexOutOfBoundsException and leaves the previous
        // status in place.
        this.status = Status.values()[status];
    }

    /** The player's piastres, as the engine last sent them (open, setBalance). */
    public int getBalance() {
        return piastres;
    }

    public Status getStatus() {
        return status;
    }

    /** The roles, in the order the role shop lists them (its buy sends 1 for Davey, 2 for Jack). */
    public enum Status { PIRATE, DAVEY, JACK }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        // This is reset so that, after a reopen, the first tab selection counts as a change and
        // loads its fragment.
        currentButtonType = ButtonType.NONE;
        if (timer != null) {
            timer.cancel();
        }
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.release(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(value = R.id.pirates_close_btn, anim = 2130771986,
            cooldown = 1000)
    private void onCloseBtnClick(final View button) {
        close();
    }

    /**
     * Starts a fresh one-second Timer that counts endTime down, cancelling any earlier one; the
     * first tick runs at once. Example: 90061 seconds splits into 1 day, 1 hour, 1 minute and 1
     * second, which are posted to the UI thread through TimerRunnable, and endTime then becomes
     * 90060.
     */
    public void showTimer(final int timer) {
        if (timer <= 0) {
            toEndView.setVisibility(View.GONE);
            return;
        } else {
            toEndView.setVisibility(View.VISIBLE);
        }
        endTime = timer;
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Once endTime drops below zero, the task keeps running each second but posts
                // nothing until the Timer is cancelled.
                if (endTime < 0) {
                    return;
                }
                final long days = endTime / (60 * 60 * 24);
                final long hours = endTime % (60 * 60 * 24) / (60 * 60);
                final long minutes = endTime % (60 * 60) / 60;
                final long seconds = endTime % 60;
                NvUtil.getInstance().getActivity().runOnUiThread(
                        new TimerRunnable(this, days, hours, minutes, seconds, 1));
                endTime--;
            }
        }, 0, 1000);
    }

    public static boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }

    /**
     * Any id not listed here, such as -1 when the RadioGroup is cleared, maps to NONE.
     */
    private ButtonType getButtonTypeById(final int id) {
        if (id == R.id.pirates_header_rating_btn) {
            return ButtonType.RATING;
        } else if (id == R.id.pirates_header_info_btn) {
            return ButtonType.ABOUT;
        } else if (id == R.id.pirates_header_map_btn) {
            return ButtonType.MAP;
        } else if (id == R.id.pirates_header_tasks_btn) {
            return ButtonType.TASKS;
        } else if (id == R.id.pirates_header_plot_btn) {
            return ButtonType.PLOT;
        } else if (id == R.id.pirates_header_shop_btn) {
            return ButtonType.SHOP;
        } else if (id == R.id.pirates_header_craft_btn) {
            return ButtonType.CRAFT;
        }

        return ButtonType.NONE;
    }
}
