/*
 * Shows a full-screen event panel and switches its tab content. An `open` message stores chebupeli
 * and an end time, then inflates, binds and shows the layout. Checking a header radio button swaps
 * the matching fragment into the container with a slide animation. A java.util.Timer counts the
 * end time down once a second and writes the text on the UI thread. Call `open` before
 * `setBalance` can update the view. `close` unbinds, cancels the timer, resets the current tab and
 * turns anti-pause off, so a later `open` starts fresh.
 */
package com.telvinia.cr.events.hot_stuff;

import formatting.NumberFormatter;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.telvinia.cr.events.hot_stuff.fragments.HotStuffActivitiesFragment;
import com.telvinia.cr.events.hot_stuff.fragments.HotStuffChecksFragment;
import com.telvinia.cr.events.hot_stuff.fragments.HotStuffRatingsFragment;
import com.telvinia.cr.events.hot_stuff.fragments.HotStuffShopFragment;
import com.telvinia.cr.hud.GrandChat;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

@RpcNamespace(namespace = "hotStuff")
public class GrandHotStuff implements Screen, Closeable {

    @inject.BindView(R.id.hot_stuff_header_group)
    private RadioGroup headerGroup;

    /**
     * Order of these ids is the order of the list; `init` searches it for the checks button and
     * `enableHeaderButtons` walks all of it.
     */
    @inject.BindView({
            R.id.hot_stuff_header_rating_btn,
            R.id.hot_stuff_header_info_btn,
            R.id.hot_stuff_header_checks_btn,
            R.id.hot_stuff_header_activities_btn,
            R.id.hot_stuff_header_shop_btn
    })
    private List<RadioButton> headerButtons;

    @inject.BindView(R.id.hot_stuff_header_balance_1)
    private AppCompatTextView balance1View;

    @inject.BindView(R.id.hot_stuff_to_end)
    public AppCompatTextView toEndView;

    private Timer timer;
    /**
     * Starts as NONE so the first checked tab always differs from it and loads a fragment;
     * `onDestroy` resets it so reopening loads a fragment again.
     */
    private ln.HotStuffTab currentButtonType = ln.HotStuffTab.NONE;
    private View rootView;
    private ViewBinder binding;
    /**
     * Cached so `init`, which runs after `open` stores it, can fill the balance text once the
     * views are bound.
     */
    private int chebupeli = 0;
    /**
     * Seconds left on the countdown; -1 from `open` means no countdown, and once running the timer
     * thread decrements it.
     */
    private int endTime = 0;

    public GrandHotStuff() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
        // The "/hs" chat command only records an analytics event; it does not open the panel.
        GrandChat.commands.register((words, sendOnServer) -> logOpenHotStuff(), "/hs");
    }

    /**
     * Unknown ids, including the -1 a RadioGroup reports when its check is cleared, map to NONE,
     * and the listener then loads no fragment.
     */
    private ln.HotStuffTab getButtonTypeById(int id) {
        switch (id) {
            case R.id.hot_stuff_header_rating_btn:
                return ln.HotStuffTab.RATING;
            case R.id.hot_stuff_header_info_btn:
                return ln.HotStuffTab.INFO;
            case R.id.hot_stuff_header_checks_btn:
                return ln.HotStuffTab.PRIZES;
            case R.id.hot_stuff_header_activities_btn:
                return ln.HotStuffTab.ACTIVITIES;
            case R.id.hot_stuff_header_shop_btn:
                return ln.HotStuffTab.SHOP;
            default:
                return ln.HotStuffTab.NONE;
        }
    }

    private static boolean isChecksButton(RadioButton btn) {
        return btn.getId() == R.id.hot_stuff_header_checks_btn;
    }

    private static void checkButton(RadioButton btn) {
        btn.setChecked(true);
    }

    /**
     * Scheduled one second after each tab change.
     */
    private void enableHeaderButtons() {
        for (RadioButton button : headerButtons) {
            button.setEnabled(true);
        }
    }

    private static void logOpenHotStuff() {
        analytics.Analytics.track("hud_openHotStuff");
    }

    @click.ClickHandler(value = R.id.hot_stuff_close_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onCloseBtnClick(View v) {
        close();
    }


    /**
     * Fields are stored before `init` because `init` reads both, the balance for the header text
     * and the end time to decide whether to start the countdown.
     */
    @Subscribe
    private void open(int chebupeli, int endTime) {
        this.chebupeli = chebupeli;
        this.endTime = endTime;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void setBalance(int chebupeli) {
        this.chebupeli = chebupeli;
        // The view is null until an `open` has bound it; the value is still kept in chebupeli and
        // shown by the next `init`.
        if (balance1View != null) {
            balance1View.setText(NumberFormatter.format(chebupeli));
        }
    }

    @Override
    public void close() {
        onDestroy();
    }

    public int getLayoutId() {
        return R.layout.grand_hot_stuff_main;
    }

    public View getView() {
        return rootView;
    }

    /**
     * `bind` must run before the listener is set, since it injects headerGroup, headerButtons,
     * balance1View and toEndView.
     */
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(GrandHotStuff::consumeTouch);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        headerGroup.setOnCheckedChangeListener((group, checkedId) -> {
            ln.HotStuffTab buttonType = getButtonTypeById(checkedId);
            if (buttonType != currentButtonType) {
                // The Handler posts to the looper of the thread running the listener, so
                // re-enabling happens there one second later.
                new Handler().postDelayed(() -> enableHeaderButtons(), 1000);

                FragmentManager fragmentManager = NvUtil.getInstance().getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                Fragment fragment = null;

                switch (buttonType) {
                    case SHOP:
                        fragment = new HotStuffShopFragment();
                        break;
                    case ACTIVITIES:
                        fragment = new HotStuffActivitiesFragment();
                        break;
                    case PRIZES:
                        fragment = new HotStuffChecksFragment();
                        break;
                    case INFO:
                        fragment = new mn.HotStuffInfoFragment();
                        break;
                    case RATING:
                        fragment = new HotStuffRatingsFragment();
                        break;
                }

                if (fragment != null) {
                    // Slide direction follows the declaration order of ln.HotStuffTab: a lower ordinal
                    // slides in from the left, a higher one from the right. Reordering the
                    // constants reverses the animations.
                    if (currentButtonType.ordinal() > buttonType.ordinal()) {
                        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                    } else {
                        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                    }
                    // Updated only when a fragment was created, so NONE never becomes the current
                    // tab through this path.
                    currentButtonType = buttonType;

                    fragmentTransaction.replace(R.id.hot_stuff_container, fragment);
                    fragmentTransaction.commit();
                }
            }
        });

        balance1View.setText(NumberFormatter.format(chebupeli));

        // `showTimer` also hides the countdown for 0 or less; -1 skips it entirely and leaves the
        // view as laid out.
        if (endTime != -1) {
            showTimer(endTime);
        }

        // Checking the checks button fires the listener above, so the panel always opens on the
        // PRIZES tab with its fragment loaded.
        headerButtons.stream().filter((btn) -> isChecksButton(btn))
                .findFirst()
                .ifPresent(GrandHotStuff::checkButton);

        NvEventQueueActivity.setAntiPause(true);

        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        ViewBinder binding = this.binding;
        if (binding != null) {
            binding.unbind();
        }
        // Without this reset, reopening on the same tab would match currentButtonType and skip
        // loading the fragment.
        currentButtonType = ln.HotStuffTab.NONE;

        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }

        NvEventQueueActivity.setAntiPause(false);

        ViewUtils.detach(rootView);
    }

    // Consumes every touch on the root view
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }


    /**
     * Example: 90061 seconds gives 1 day, 3661 % 86400 / 3600 = 1 hour, 90061 % 3600 / 60 = 1
     * minute and 1 second, shown as "1:01:01:01"; 0 or less hides the view and starts nothing.
     */
    public void showTimer(int timer) {
        if (timer <= 0) {
            toEndView.setVisibility(View.GONE);
            return;
        }

        toEndView.setVisibility(View.VISIBLE);
        this.endTime = timer;

        // Cancelling first keeps a single task running, otherwise two tasks would each decrement
        // endTime every second.
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = new Timer();
        // Runs on the Timer's own thread at once and then every 1000 ms; after "0:00:00:00"
        // endTime drops to -1 and the task stops changing the text but keeps running until
        // `onDestroy` cancels it.
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (endTime >= 0) {
                    long day = endTime / 86400;
                    long hour = (endTime % 86400 / 3600);
                    long minute = (endTime % 3600 / 60);
                    long sek = (endTime % 60);

                    NvUtil.getInstance().getActivity().runOnUiThread(() -> toEndView.setText(String.format("%d:%02d:%02d:%02d", day, hour, minute, sek)));
                    endTime--;
                }
            }
        }, 0, 1000);
    }
}
