/*
 * Platform-colour scoreboard screen that registers itself with the screen registry and event bus
 * on construction and answers grandArenaPlatform events. open stores players, timer seconds, timer
 * label and colour, then, unless already shown, inflates the layout and calls init. init binds the
 * views, pushes the stored state through updatePlayers, updateTimer and updateColor, and adds the
 * view. updateTimer runs a one-second background countdown that posts each formatted value, and
 * the final stop, to the UI thread. close goes to onDestroy, which unbinds, cancels the countdown,
 * removes the view and clears isShow so a later open shows it again.
 */
package com.telvinia.cr.events.arena.views.mini_games;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import callbacks.RpcMessage;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import inject.BindView;
import binder.ViewBinder;
import registry.ScreenRegistry;
import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;
import runnables.IndexedRunnable;
import runnables.IndexedTextRunnable;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Отображение табло для ивента Arena ( Платформы )
 */
@RpcNamespace(namespace = "grandArenaPlatform")
public class GrandArenaPlatform implements Screen, Closeable {
    @BindView(R.id.ap_platform_container)
    private View platformContainer;
    @BindView(R.id.ap_platform)
    private AppCompatImageView platformView;
    @BindView(R.id.ap_platform_name)
    private AppCompatTextView platformNameView;
    @BindView(R.id.ap_timer_container)
    public View timerContainer;
    @BindView(R.id.ap_timer)
    public AppCompatTextView platformTimerView;
    @BindView(R.id.ap_timer_text)
    private AppCompatTextView platformTimerTextView;
    @BindView(R.id.ap_players_container)
    private View playersContainer;
    @BindView(R.id.ap_players)
    private AppCompatTextView playersView;

    private View rootView;
    private ViewBinder binding;
    private Timer timer;
    private int timerSeconds;
    private int players;
    private String timerText;
    private int platformColorRGB;
    private String platformColorName;
    private boolean isShow = false;
    private List<Timer> debugTimers = new ArrayList<>();

    public GrandArenaPlatform() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Subscribe
    private void open(int players, int timerSeconds, String timerText, int platformColorRGB, String platformColorName) {
        this.players = players;
        this.timerSeconds = timerSeconds;
        // OR-ing in 0xFF000000 forces full opacity: 0xFF00 becomes 0xFF00FF00, opaque green.
        this.platformColorRGB = 0xFF000000 | platformColorRGB;
        this.timerText = timerText;
        this.platformColorName = platformColorName;
        // When already shown, the new values are only stored; the visible views change only
        // through the separate update events.
        if (isShow) {
            return;
        }
        // The old countdown is cancelled here because init calls updateTimer, which starts a fresh
        // one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void updateColor(int platformColorRGB, String platformColorName) {
        int rgb = 0xFF000000 | platformColorRGB;
        // The null checks let these updaters run before init has bound the views, in which case
        // they do nothing. Visibility tests the raw argument because the alpha-filled rgb is never
        // 0: colour 0 hides the platform block.
        if (platformContainer != null) {
            platformContainer.setVisibility(platformColorRGB == 0 ? View.GONE : View.VISIBLE);
        }
        if (platformView != null) {
            platformView.setImageTintList(ColorStateList.valueOf(rgb));
        }
        if (platformNameView != null) {
            platformNameView.setText(platformColorName);
            platformNameView.setTextColor(rgb);
        }
    }

    @Subscribe
    private void updatePlayers(int players) {
        if (playersView != null) {
            playersView.setText(String.valueOf(players));
        }
    }

    @Subscribe
    private void updateTimer(int timerSeconds, String text) {
        // The value is stored so the countdown task, which reads and decrements this field, starts
        // from the new value.
        this.timerSeconds = timerSeconds;
        if (timerContainer != null) {
            timerContainer.setVisibility(timerSeconds == 0 ? View.GONE : View.VISIBLE);
        }
        if (platformTimerTextView != null) {
            // text must be non-null; an empty label hides the text view.
            platformTimerTextView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A local reference lets the task recognise its own timer after a later updateTimer has
        // swapped in a newer one.
        final Timer ownTimer = new Timer();
        timer = ownTimer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                GrandArenaPlatform platform = GrandArenaPlatform.this;
                // The first run happens at delay 0, so the value drops before the first display.
                // For example, 423 becomes 422 and shows "07:02" (422 / 60 = 7, 422 % 60 = 2).
                // Minutes are not capped at two digits.
                if (platform.timerSeconds > 0) {
                    platform.timerSeconds--;

                    String time = String.format(Locale.getDefault(), "%02d:%02d", platform.timerSeconds / 60, platform.timerSeconds % 60);
                    Activity activity = NvUtil.getInstance().getActivity();
                    // Timer runs on a background thread, so the text is handed to the UI thread
                    // inside an IndexedTextRunnable with index 3.
                    activity.runOnUiThread(new IndexedTextRunnable(3, GrandArenaPlatform.this, time));
                } else {
                    ownTimer.cancel();
                    // The field is cleared only if no newer timer has replaced it, so a countdown
                    // started later keeps its reference.
                    if (platform.timer == ownTimer) {
                        platform.timer = null;
                    }
                    Activity activity = NvUtil.getInstance().getActivity();
                    // Once zero is reached, the task posts an IndexedRunnable with the same index
                    // 3 instead of a time string.
                    activity.runOnUiThread(new IndexedRunnable(GrandArenaPlatform.this, 3));
                }
            }
        }, 0, 1000);
        // The label is set after the countdown starts, so the first tick may already be running by
        // then.
        if (platformTimerTextView != null) {
            platformTimerTextView.setText(text);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_platform;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        ViewBinder v = new ViewBinder();
        v.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = v;

        // Replays the state stored by open into the freshly bound views, in the order players,
        // timer and colour, before the view is attached.
        updatePlayers(players);
        updateTimer(timerSeconds, timerText);
        updateColor(platformColorRGB, platformColorName);
        ViewUtils.addView(rootView);
        // isShow becomes true only after the view is added, and open reads it to skip
        // re-inflating.
        isShow = true;
    }

    @Override
    public void onDestroy() {
        // binding is still null if onDestroy runs before any init.
        if (binding != null) {
            binding.unbind();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        /**
         * for debug
         */
        debugTimers.forEach(
                new RpcMessage(1)
        );
        isShow = false;
        ViewUtils.removeView(rootView);
    }

    /**
     * for debug
     */
    private void scheduleTimers(Map<Integer, String> platformsByColorRGB) {
        // Opens the screen with 7 players, a 423-second timer and colour 0xFF00. Every second from
        // 2 s it sends a random colour from the map plus players - 1, read from the field that
        // only open sets, so every tick sends the same count. At 10 s TimerRefreshTask sends a
        // random timer, and at 15 s CloseTask closes the screen. An empty map makes nextInt(0)
        // throw on the first tick.
        EventBus.getInstance().call("grandArenaPlatform_open",
                7,
                423,
                "До смены цвета",
                0xFF00,
                "Зеленый");
        Timer timer1 = new Timer();
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                Random rand = new Random();
                int randomInt = rand.nextInt(platformsByColorRGB.size());
                // A random index into the key array picks one colour key, and the map value for it
                // is sent as the name.
                Integer colorRGB = (Integer) platformsByColorRGB.keySet().toArray()[randomInt];
                EventBus.getInstance().call("grandArenaPlatform_updatePlayers",
                        players - 1);
                EventBus.getInstance().call("grandArenaPlatform_updateColor",
                        colorRGB,
                        platformsByColorRGB.get(colorRGB));
            }
        }, 2000, 1000);
        Timer timer2 = new Timer();
        timer2.schedule(new TimerRefreshTask(), 10000);
        Timer timer3 = new Timer();
        timer3.schedule(new CloseTask(), 15000);

        // The three timers are kept in debugTimers so onDestroy can reach them.
        debugTimers.add(timer1);
        debugTimers.add(timer2);
        debugTimers.add(timer3);
    }

}
