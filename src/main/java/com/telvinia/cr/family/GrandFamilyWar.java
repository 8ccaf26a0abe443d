/*
 * Shows a family-war scoreboard with a countdown, driven by subscribed calls. show() stores the
 * remaining seconds, tears down any board already up, then inflates and binds a fresh layout and
 * starts a timer that ticks once per second. Each tick decrements secsToEnd on the timer thread,
 * posts a UI refresh, and closes the board when the count reaches zero. update() fills one of four
 * rows, and onPause() hides or shows the board from the HUD hidden flag. The constructor registers
 * the object with the screen registry and pause dispatcher, so one instance is reused across
 * shows.
 */
package com.telvinia.cr.family;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.legacy.widget.Space;

import com.telvinia.cr.hud.notifications.GrandRightNotification;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import registry.ScreenRegistry;

import pause.PauseDispatcher;

import screen.Closeable;
import screen.Pausable;

import binder.ViewBinder;

import inject.BindView;

import uiutils.HudState;
import ui.ViewUtils;

@RpcNamespace(namespace = "familyWar")
public class GrandFamilyWar implements FamilyPage, Closeable, Pausable {

    /**
     * Made visible only when the right-side notification is showing, so the board sits below it.
     */
    @BindView({R.id.war_offset})
    private Space warOffset;
    @BindView({R.id.war_time})
    AppCompatTextView timeView;
    /**
     * The four view lists are index-aligned: position i in each one belongs to the same row, and
     * setData depends on that order.
     */
    @BindView({R.id.war1_name, R.id.war2_name, R.id.war3_name, R.id.war4_name})
    private List<AppCompatTextView> nameViews;
    @BindView({R.id.war1_score, R.id.war2_score, R.id.war3_score, R.id.war4_score})
    private List<AppCompatTextView> scoreViews;
    @BindView({R.id.war1_top, R.id.war2_top, R.id.war3_top, R.id.war4_top})
    private List<AppCompatTextView> topViews;
    @BindView({R.id.war1_container, R.id.war2_container, R.id.war3_container, R.id.war4_container})
    private List<LinearLayoutCompat> containerViews;

    private View rootView;
    private ViewBinder binding;
    /**
     * Remaining seconds, or -1 before the first show(). It is decremented on the timer thread.
     */
    int secsToEnd = -1;
    /**
     * Holds only the newest timer. The close check inside the timer task compares against it to
     * tell whether its own timer is stale.
     */
    private Timer timer;

    public GrandFamilyWar() {
        ScreenRegistry.instance.register(this);
        PauseDispatcher.getInstance().addListener(this);
    }

    @Subscribe
    public void show(int timeToEnd) {
        secsToEnd = timeToEnd;
        // When a board is already up, its view is detached, its timer cancelled and its binding
        // released before the new one is built, so two timers never count down at once.
        if (rootView != null) {
            ViewUtils.removeFromParent(rootView);
            onDestroy();
        }
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        ViewUtils.removeFromParent(rootView);

        onDestroy();
    }

    public void update() {
    }

    @Subscribe
    public void update(int top, String name, int score, boolean isOur) {
        // Example: update(2, ...) fills row 1. update(5, ...) fills row 3 and sets its place label
        // to "5". Any value outside 1 to 3, including 0, lands in that last row.
        if (top == 1 || top == 2 || top == 3) {
            setData(top - 1, name, score, isOur);
        } else {
            // Places below the third share the last row, which shows the place number
            setData(3, name, score, isOur);

            topViews.get(3).setText(String.valueOf(top));
        }
    }

    private void showTestData() {
        show(60);
        update(1, "Test1", 100, false);
        update(2, "Test2", 90, true);
        update(3, "Test3", 80, false);
    }

    /**
     * Both branches set the tint and background, so a row reused for another family loses the
     * stroke and yellow tint from an earlier call. White is the tint for other families.
     */
    private void setData(int id, String name, int score, boolean isOur) {
        containerViews.get(id).setVisibility(View.VISIBLE);

        nameViews.get(id).setText(name);
        scoreViews.get(id).setText(String.valueOf(score));

        if (isOur) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(scoreViews.get(id).getBackground(), 0xFFFFD02B);
            containerViews.get(id).setBackgroundResource(R.drawable.fam_war_stroke);
        } else {
            androidx.core.graphics.drawable.DrawableCompat.setTint(scoreViews.get(id).getBackground(), 0xFFFFFFFF);
            containerViews.get(id).setBackground(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_family_war;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        GrandRightNotification notification = GrandRightNotification.getInstance();
        if (notification != null) {
            // With no notification instance, the offset keeps its layout default.
            warOffset.setVisibility(notification.isShow() ? View.VISIBLE : View.GONE);
        }

        // Cancels a timer left from an earlier init so only one task runs.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The local copy lets the task cancel and check its own timer even after the field points
        // to a newer one.
        final Timer current = new Timer();
        timer = current;

        // Counts down once per second and closes the screen at zero
        current.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                secsToEnd--;

                // The first run has zero delay and decrements before posting. With show(60) the
                // board first shows 59 and reaches zero after about 59 more seconds.
                NvUtil.getInstance().getActivity().runOnUiThread(new TimerTickRunnable(GrandFamilyWar.this, 0));

                if (secsToEnd <= 0) {
                    current.cancel();

                    NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                        // The close runs on the UI thread and only if this timer is still current.
                        // A board that show() replaced meanwhile is not closed by the old timer.
                        if (timer == current) {
                            close();
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onDestroy() {
        // Clearing the field here also makes any pending close from this timer fail its identity
        // check.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onPause() {
        if (rootView == null)
            return;

        // onPause reads the shared HUD hidden flag each time and does nothing before the first
        // show().
        rootView.setVisibility(HudState.hidden ? View.GONE : View.VISIBLE);
    }
}
