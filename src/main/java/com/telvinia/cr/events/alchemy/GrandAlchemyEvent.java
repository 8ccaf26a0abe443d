/*
 * Runs the event window: header radio tabs swap fragments into one container, a label counts down
 * the time left, and a label shows the potion balance. `open` from the bus stores `endTime` and
 * `potions`, then calls `init`. `init` binds the views, hooks the header listener and checks the
 * chan button, which loads the first fragment through `onHeaderChecked`. The roulette button sits
 * outside the radio group and has its own click handler. `currentButtonType` is shared by both
 * switch paths. It is used to ignore repeat taps and to pick the slide direction. `onDestroy`
 * cancels the timer, resets the tab, removes named bus handlers and clears the shared window list.
 */
package com.telvinia.cr.events.alchemy;

import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.telvinia.cr.events.alchemy.fragments.AlchemyBookFragment;
import com.telvinia.cr.events.alchemy.fragments.AlchemyChanFragment;
import com.telvinia.cr.events.alchemy.fragments.AlchemyRatingsFragment;
import com.telvinia.cr.events.alchemy.fragments.AlchemyRouletteFragment;
import com.telvinia.cr.events.alchemy.fragments.AlchemyShopFragment;
import com.telvinia.cr.events.alchemy.fragments.AlchemyTutorialFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;
import strings.StringResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rpc.Subscribe;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import yk.AlchemyTab;

@RpcNamespace(namespace = "alchemy")
public class GrandAlchemyEvent implements Screen, Closeable {

    //header
    @inject.BindView(value = {
            R.id.alchemy_header_chan_btn,
            R.id.alchemy_header_book_btn,
            R.id.alchemy_header_shop_btn,
            R.id.alchemy_header_leaders_btn,
            R.id.alchemy_header_tutorial_btn
    })
    private List<RadioButton> headerButtons;

    @inject.BindView(R.id.alchemy_header_group)
    private RadioGroup headerGroup;

    @inject.BindView(R.id.alchemy_to_end)
    public AppCompatTextView toEndView;

    @inject.BindView(R.id.alchemy_balance)
    private AppCompatTextView balanceView;

    private View rootView;
    private ViewBinder binding;

    /**
     * At most one Timer is kept here. `showTimer` cancels the old one before it stores a new one.
     */
    private Timer timer;
    private int endTime = 0;
    /**
     * Stays -1 until `open` supplies a value, and is shown as-is if `init` runs first.
     */
    private int potions = -1;

    /**
     * NONE means no fragment has been loaded, so the first tab selected always counts as a change.
     */
    private AlchemyTab currentButtonType = AlchemyTab.NONE;

    public GrandAlchemyEvent() {
        ScreenRegistry.instance.register(this);
        rpc.EventBus.getInstance().register(this);
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * The roulette id is mapped too, but no header case builds a fragment for it, so a header
     * check with that id changes nothing.
     */
    private AlchemyTab getButtonTypeById(int id) {
        switch (id) {
            case R.id.alchemy_header_chan_btn:
                return AlchemyTab.CHAN;
            case R.id.alchemy_header_book_btn:
                return AlchemyTab.BOOK;
            case R.id.alchemy_header_shop_btn:
                return AlchemyTab.SHOP;
            case R.id.alchemy_header_leaders_btn:
                return AlchemyTab.LEADERS;
            case R.id.alchemy_header_tutorial_btn:
                return AlchemyTab.TUTORIAL;
            case R.id.alchemy_header_roulette_btn:
                return AlchemyTab.ROULETTE;
        }
        return AlchemyTab.NONE;
    }

    @click.ClickHandler(value = R.id.alchemy_close_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }

    private void enableHeaderButtons() {
        for (RadioButton headerButton : headerButtons) {
            headerButton.setEnabled(true);
        }
    }

    private void onHeaderChecked(RadioGroup group, int id) {

        AlchemyTab btnClickedType = getButtonTypeById(id);
        // Re-checking the tab that is already shown does nothing. This also skips the one-second
        // disable.
        if (btnClickedType != currentButtonType) {

            // Each button is reset to its idle colours and disabled. The shop button keeps its
            // gold text and its icon tint is not reset.
            for (RadioButton headerButton : headerButtons) {
                headerButton.setEnabled(false);

                if (headerButton.getId() == R.id.alchemy_header_shop_btn) {
                    headerButton.setTextColor(0xFFFFC820);
                } else {
                    headerButton.setTextColor(0xFFFFFFFF);
                    headerButton.setCompoundDrawableTintList(ColorStateList.valueOf(0xFFFFFFFF));
                }
            }

            // header buttons stay disabled for a second to block rapid switching
            new Handler().postDelayed(() -> enableHeaderButtons(), 1000L);

            // A null result, for example when the group reports no checked id, just skips the
            // highlight.
            RadioButton btnSelected = group.findViewById(id);
            if (btnSelected != null) {
                btnSelected.setTextColor(0xFF1B1627);
                btnSelected.setCompoundDrawableTintList(ColorStateList.valueOf(0xFF1B1627));
            }

            FragmentManager fm = c0.GameFragments.manager();

            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

            boolean addFragment = true;

            Fragment f = null;

            // The timer is hidden first, and only the chan case restarts it. Once the countdown
            // has run down to -1, choosing chan leaves the label hidden.
            showTimer(0);

            switch (btnClickedType) {
                case CHAN:
                    if (endTime != -1) {
                        showTimer(endTime);
                    }

                    f = new AlchemyChanFragment();
                    break;
                case BOOK:
                    f = new AlchemyBookFragment();
                    break;
                case SHOP:
                    f = new AlchemyShopFragment();
                    break;
                case LEADERS:
                    f = new AlchemyRatingsFragment();
                    break;
                case TUTORIAL:
                    f = new AlchemyTutorialFragment();
                    break;
            }

            // `f` stays null for a tab with no fragment. In that case nothing is committed and
            // `currentButtonType` is unchanged, although the buttons were still disabled and
            // recoloured. Moving to a tab with a lower ordinal slides in from the left; a higher
            // ordinal slides in from the right.
            if (f != null) {
                if (currentButtonType.ordinal() > btnClickedType.ordinal()) {
                    transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                } else {
                    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                }

            } else {
                addFragment = false;
            }

            if (addFragment) {
                // Updated only when a fragment is actually committed, so later comparisons reflect
                // what is on screen.
                this.currentButtonType = btnClickedType;

                transaction.replace(R.id.alchemy_container, f);
                transaction.commit();
            }
        }
    }

    @click.ClickHandler(value = R.id.alchemy_header_roulette_btn, anim = R.anim.btn_click, cooldown = 1000)
    @SuppressLint("UseCompatTextViewDrawableApis")
    private void onRouletteBtnClick(View v) {

        // Every header button is unchecked and recoloured. Unlike the header path, the buttons are
        // not disabled here.
        for (RadioButton headerButton : headerButtons) {
            headerButton.setChecked(false);

            if (headerButton.getId() == R.id.alchemy_header_shop_btn) {
                headerButton.setTextColor(0xFFFFC820);
            } else {
                headerButton.setTextColor(0xFFFFFFFF);
                headerButton.setCompoundDrawableTintList(ColorStateList.valueOf(0xFFFFFFFF));
            }
        }

        // The countdown belongs to the chan tab only.
        showTimer(0);

        FragmentManager fm = c0.GameFragments.manager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

        if (currentButtonType.ordinal() > 5) {
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
        } else {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
        }

        // Set before the commit so that a later header tap compares against ROULETTE when it picks
        // its slide direction.
        currentButtonType = AlchemyTab.ROULETTE;

        transaction.replace(R.id.alchemy_container, new AlchemyRouletteFragment());
        transaction.commit();
    }

    @Subscribe
    private void open(int endTime, int potions) {
        // Both values are stored before `init`, which shows `potions` and lets the chan tab read
        // `endTime`.
        this.endTime = endTime;
        this.potions = potions;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void updateBalance(int potions) {
        this.potions = potions;
        // `balanceView` is null until `init` binds it. Before that, an update is only stored, and
        // it is shown when `init` formats `potions`.
        if (balanceView != null) {
            balanceView.setText(NumberFormatter.format(potions));
        }
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alchemy_event;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener((v, event) -> consumeTouch(v, event));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // The listener is attached before the chan button is checked, so that check goes through
        // `onHeaderChecked` and loads the chan fragment and timer.
        this.headerGroup.setOnCheckedChangeListener((group, id) -> onHeaderChecked(group, id));
        this.balanceView.setText(NumberFormatter.format(potions));

        this.headerButtons.stream()
                .filter(btn -> btn.getId() == R.id.alchemy_header_chan_btn)
                .findFirst()
                .ifPresent(btn -> btn.setChecked(true));

        // Turned on while the window is open and turned off again in `onDestroy`.
        NvEventQueueActivity.setAntiPause(true);
        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        // `binding` is null if `close` arrives before `open`, so the unbind is guarded.
        if (binding != null) {
            binding.unbind();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Reset so that on the next `open` the chan check differs from the stored tab and loads
        // again.
        currentButtonType = AlchemyTab.NONE;

        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.detach(rootView);

        ArrayList list = al.AlchemyWindowList.items;

        // These RPC handlers are removed by name when the window closes.
        rpc.EventBus.getInstance().removeHandler("alchemy_getChanData");
        rpc.EventBus.getInstance().removeHandler("alchemy_getTasksData");
        rpc.EventBus.getInstance().removeHandler("alchemy_getRatingsData");
        rpc.EventBus.getInstance().removeHandler("alchemy_buyTasksLevel");
        rpc.EventBus.getInstance().removeHandler("alchemy_clickTaskBtn");
        rpc.EventBus.getInstance().removeHandler("alchemy_buyChanLevel");

        al.AlchemyWindowList.items.clear();
    }

    /**
     * A value of zero or less hides the label and stops any countdown. A positive value shows the
     * label, stores the value as the running countdown, and starts a new one-second timer.
     */
    public void showTimer(int endTime) {
        if (endTime <= 0) {
            toEndView.setVisibility(View.GONE);
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
            return;
        }

        toEndView.setVisibility(View.VISIBLE);

        this.endTime = endTime;

        // Если таймер уже существует, отменяем его
        if (this.timer != null) {
            this.timer.cancel();
        }

        // Создаем новый таймер
        this.timer = new Timer();
        // Starts with no delay and then repeats every 1000 ms on the Timer's own thread, so the
        // text update is posted to the UI thread.
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                GrandAlchemyEvent event = GrandAlchemyEvent.this;
                // After the tick that shows 0, the count drops to -1 and later ticks do nothing.
                // The task keeps firing until `showTimer(0)` or `onDestroy` cancels it.
                if (event.endTime >= 0) {
                    // Example: endTime 90061 (86400 + 3600 + 60 + 1) shows 1 d. 01 h. 01 m. 01 s.
                    final long day = event.endTime / 86400;
                    final long hours = (event.endTime % 86400 / 3600);
                    final long minute = (event.endTime % 3600) / 60;
                    final long second = (event.endTime % 60);

                    NvUtil.getInstance().getActivity().runOnUiThread(() -> toEndView.setText(StringResources.getString(R.string.alchemy_time_left, day, hours, minute, second)));

                    // The count is decremented after it is displayed, so the first tick shows the
                    // full starting value.
                    event.endTime -= 1;
                }
            }
        }, 0, 1000);
    }

}
