/*
 * Runs the bloggers-battle event screen. Each open call stores the end time, team texture, team
 * name and coin balance. The first call inflates and initialises the layout, while later calls
 * made while the screen is shown only restart the countdown and refresh the header. init binds the
 * views, starts a per-second countdown, installs a RadioGroup listener that puts a fragment into
 * botb_container for each header tab, and checks the your-stats tab so the first page loads.
 * updateBalance patches the coin count at any time, and close funnels into onDestroy, which
 * cancels the timer and resets isShown and the current tab so the next open starts fresh.
 */
package com.telvinia.cr.events.battle_of_the_bloggers;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.telvinia.cr.events.battle_of_the_bloggers.fragments.ChannelFragment;
import com.telvinia.cr.events.battle_of_the_bloggers.fragments.RatingFragment;
import com.telvinia.cr.events.battle_of_the_bloggers.fragments.SeasonPassFragment;
import com.telvinia.cr.events.battle_of_the_bloggers.fragments.TasksFragment;
import com.telvinia.cr.events.battle_of_the_bloggers.fragments.UpgradesFragment;
import com.telvinia.cr.events.battle_of_the_bloggers.fragments.YourStatsFragment;
import com.telvinia.cr.events.battle_of_the_bloggers.fragments.shop.ShopMainFragment;
import com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersAbout;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import java.util.List;

import registry.ScreenRegistry;

import ui.ImageLoader;
import utils.TimeFormatter;
import ui.ViewUtils;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import tabs.ButtonType;

import formatting.NumberFormatter;

@RpcNamespace(namespace = "bloggersBattle")
public class GrandBattleOfTheBloggers implements Screen, Closeable {

    /**
     * Seconds until the event ends; each CountDownTimer multiplies it by 1000 to get milliseconds.
     * It stays -1 until open sets it.
     */
    private int endTime = -1;
    private String teamTexture = "";
    private String teamName = "";
    private int tubeCoins = -1;
    private CountDownTimer timer;
    /**
     * The tab whose fragment is shown; the checked-change listener ignores reselecting it and
     * compares ordinals with it to pick the slide direction.
     */
    private ButtonType currentButtonType = ButtonType.NONE;
    /**
     * Lets open decide between inflating a new layout and refreshing the existing one; cleared in
     * onDestroy.
     */
    private boolean isShown = false;

    @BindView(R.id.botb_end_timer)
    public AppCompatTextView endTimeView;
    @BindView(R.id.botb_team_image)
    private AppCompatImageView teamImageView;
    @BindView(R.id.botb_team_name)
    private AppCompatTextView teamNameView;
    @BindView(R.id.botb_tube_coins_count)
    private AppCompatTextView coinsCountView;
    @BindView(R.id.botb_group)
    private RadioGroup headerGroup;
    @BindView({
            R.id.botb_your_stats,
            R.id.botb_channel,
            R.id.botb_upgrades,
            R.id.botb_tasks,
            R.id.botb_shop,
            R.id.botb_leaderboards,
            R.id.botb_season_pass
    })
    private List<RadioButton> headerButtons;

    private ViewBinder binding;
    private View rootView;

    /**
     * The constructor builds no view; the layout is only inflated on the first open call.
     */
    public GrandBattleOfTheBloggers() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return handleTouch(view, motionEvent);
    }

    private static boolean handleTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Called one second after a tab switch by the handler posted in init.
     */
    private void setHeaderButtonsEnabled() {
        for (RadioButton headerButton : headerButtons) {
            headerButton.setEnabled(true);
        }
    }

    private static boolean isYourStats(RadioButton button) {
        return button.getId() == R.id.botb_your_stats;
    }

    private static void check(RadioButton button) {
        button.setChecked(true);
    }

    private void openTestTeam() {
        open(412435324, "", "Test Team", 3231);
    }

    @ClickHandler(value = R.id.botb_close, anim = R.anim.anim_alpha_out, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }

    @ClickHandler(value = R.id.botb_info, anim = R.anim.anim_alpha_out, cooldown = 1000)
    private void onInfoBtnClick(View v) {
        new GrandBattleOfTheBloggersAbout();
    }

    /**
     * Maps a header radio id to its tab type. Any other id, including the -1 that RadioGroup
     * passes when the check is cleared, gives NONE, and no fragment is created for NONE.
     */
    private ButtonType getButtonTypeById(int id) {
        switch (id) {
            case R.id.botb_your_stats:
                return ButtonType.YOUR_STATS;
            case R.id.botb_channel:
                return ButtonType.BLOGGER_CHANNEL;
            case R.id.botb_upgrades:
                return ButtonType.UPGRADES;
            case R.id.botb_tasks:
                return ButtonType.TASKS;
            case R.id.botb_shop:
                return ButtonType.SHOP;
            case R.id.botb_leaderboards:
                return ButtonType.LEADERBOARDS;
            case R.id.botb_season_pass:
                return ButtonType.SEASON_PASS;
            default:
                return ButtonType.NONE;
        }
    }

    @Subscribe
    private void open(int endTime, String teamTexture, String teamName, int tubeCoins) {
        this.endTime = endTime;
        this.teamTexture = teamTexture;
        this.teamName = teamName;
        this.tubeCoins = tubeCoins;

        if (!isShown) {
            isShown = true;
            View v = ViewUtils.inflate(getLayoutId());
            init(v);
        } else {
            // The running timer is cancelled before a new one starts; otherwise two timers would
            // write to endTimeView at once.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // Counts endTime seconds down in one-second steps; for example, endTime 90 gives 90000
            // ms, and a tick at 89500 ms left shows 89 because of integer division.
            timer = new CountDownTimer(endTime * 1000L, 1000L) {
                public void onTick(long millisUntilFinished) {
                    final long seconds = millisUntilFinished / 1000;
                    // Each tick posts its text change through runOnUiThread on the game activity,
                    // while the final 0 is written directly by onFinish.
                    NvUtil.getInstance().getActivity().runOnUiThread(() -> endTimeView.setText(TimeFormatter.format(seconds)));
                }

                public void onFinish() {
                    endTimeView.setText(TimeFormatter.format(0L));
                }
            }.start();
            coinsCountView.setText(NumberFormatter.format(tubeCoins));
            teamNameView.setText(teamName);
            ImageLoader.load(teamImageView, teamTexture);
        }
    }

    @Subscribe
    private void updateBalance(int tubeCoins) {
        this.tubeCoins = tubeCoins;
        if (coinsCountView != null) {
            coinsCountView.setText(NumberFormatter.format(tubeCoins));
        }
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_battle_of_the_bloggers;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View root) {
        rootView = root;

        // Returning true from consumeTouch keeps touches on the root from reaching views behind
        // the screen.
        root.setOnTouchListener(GrandBattleOfTheBloggers::consumeTouch);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, root);

        this.binding = binding;

        // These use the values stored by open, which always assigns them just before calling init.
        coinsCountView.setText(NumberFormatter.format(tubeCoins));
        teamNameView.setText(teamName);
        ImageLoader.load(teamImageView, teamTexture);

        // The same countdown as the refresh path in open; the reference is kept so open and
        // onDestroy can cancel it.
        timer = new CountDownTimer(endTime * 1000L, 1000L) {
            public void onTick(long millisUntilFinished) {
                final long seconds = millisUntilFinished / 1000;
                NvUtil.getInstance().getActivity().runOnUiThread(() -> endTimeView.setText(TimeFormatter.format(seconds)));
            }

            public void onFinish() {
                endTimeView.setText(TimeFormatter.format(0L));
            }
        }.start();

        // Installed before the your-stats tab is checked below, so that check fires this listener
        // and loads the first fragment.
        headerGroup.setOnCheckedChangeListener((group, checkedId) -> {
            ButtonType newType = getButtonTypeById(checkedId);
            if (newType != currentButtonType) {
                FragmentManager manager = NvUtil.getInstance().getActivity().getSupportFragmentManager();
                manager.executePendingTransactions();

                FragmentTransaction ft = NvUtil.getInstance().getActivity().getSupportFragmentManager().beginTransaction();
                Fragment newFragment = null;
                // NONE leaves newFragment null, so nothing below runs and currentButtonType keeps
                // its old value.
                switch (newType) {
                    case YOUR_STATS:
                        newFragment = new YourStatsFragment();
                        break;
                    case BLOGGER_CHANNEL:
                        newFragment = new ChannelFragment();
                        break;
                    case UPGRADES:
                        newFragment = new UpgradesFragment();
                        break;
                    case TASKS:
                        newFragment = new TasksFragment();
                        break;
                    case SHOP:
                        newFragment = new ShopMainFragment();
                        break;
                    case LEADERBOARDS:
                        newFragment = new RatingFragment();
                        break;
                    case SEASON_PASS:
                        newFragment = new SeasonPassFragment();
                        break;
                    case NONE:
                        break;
                }
                if (newFragment != null) {
                    // Moving to a tab with a lower ordinal than the current one slides in from the
                    // left; otherwise it slides in from the right.
                    if (currentButtonType.ordinal() > newType.ordinal()) {
                        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                    } else {
                        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                    }
                    // Updated only after the ordinal comparison above, which needs the old value.
                    currentButtonType = newType;
                    ft.replace(R.id.botb_container, newFragment);
                    ft.commitAllowingStateLoss();
                    // Re-enable the header buttons after a second
                    new Handler().postDelayed(() -> {
                        this.setHeaderButtonsEnabled();
                    }, 1000);
                }
            }
        });
        // Checking your-stats goes through the group's listener and makes it the opening tab; if
        // the list holds no such button, no fragment loads.
        headerButtons.stream()
                .filter(GrandBattleOfTheBloggers::isYourStats)
                .findFirst()
                .ifPresent(GrandBattleOfTheBloggers::check);

        // Matched by setAntiPause(false) in onDestroy.
        NvEventQueueActivity.setAntiPause(true);
        ViewUtils.setUp(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Resetting isShown makes the next open inflate again, and resetting currentButtonType to
        // NONE lets that open's your-stats check count as a change.
        isShown = false;
        currentButtonType = ButtonType.NONE;
        NvEventQueueActivity.setAntiPause(false);

        ViewUtils.tearDown(rootView);
    }
}
