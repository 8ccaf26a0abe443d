/*
 * Runs the New Year event's main screen. An EventBus open call stores the candy and shard balances
 * and a link, then inflates the layout and runs init. Init binds the views, shows the balances and
 * wires a header radio group whose selected tab puts the matching fragment into the container.
 * Balance updates can arrive later through setBalance. Each tab switch disables all header buttons
 * for a second and slides the new fragment in from the left or right by comparing tab ordinals.
 * Both the close button and the bus close end in onDestroy, which unbinds, forgets the shown tab
 * and turns anti-pause off.
 */
package com.telvinia.cr.events.newyear;

import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import host.FragmentHost;

import types.ButtonType;

import com.telvinia.cr.events.newyear.fragments.NewYearActivitiesFragment;
import com.telvinia.cr.events.newyear.fragments.NewYearGiftsFragment;
import com.telvinia.cr.events.newyear.fragments.NewYearRatingsFragment;
import com.telvinia.cr.events.newyear.fragments.NewYearShopFragment;
import com.telvinia.cr.events.newyear.fragments.NewYearTasksFragment;
import com.telvinia.cr.events.newyear.fragments.NewYearTutorialFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "newyear")
public class GrandNewYear implements Screen, Closeable {
    /**
     * Points at the most recently constructed screen; it is set in the instance initializer and is
     * not cleared by onDestroy.
     */
    private static GrandNewYear instance;
    /**
     * Bound to the six header tabs; every tab switch disables all of them and resets their text to
     * white.
     */
    @BindView({
            R.id.ny_header_christmas_tree_btn, R.id.ny_header_tasks_btn, R.id.ny_header_rating_btn,
            R.id.ny_header_activities_btn, R.id.ny_header_shop_btn, R.id.ny_header_tutorial_btn
    })
    private List<RadioButton> buttons;
    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.ny_header_group)
    private RadioGroup headerGroup;
    /**
     * Kept so that init can show them, because open stores them before any view exists.
     */
    private int candies;
    private int shards;
    /**
     * Only read back through getYoutubeLink; init does not use it.
     */
    private String youtubeLink;
    @BindView(R.id.ny_header_balance_0)
    private AppCompatTextView balanceCandies;
    @BindView(R.id.ny_header_balance_1)
    private AppCompatTextView balanceShards;
    /**
     * Tab whose fragment is in the container. It is NONE until the first selection and again after
     * onDestroy, so the first selection after each open always counts as a change.
     */
    private ButtonType currentButtonType = ButtonType.NONE;

    {
        // Runs at construction, so the EventBus can deliver open, setBalance and close to this
        // object.
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        instance = this;
    }

    /**
     * Method-reference target for the root touch listener; returning true reports every touch on
     * the root as consumed.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return consumeTouchEvent(view, event);
    }

    private static boolean consumeTouchEvent(View view, MotionEvent e) {
        return true;
    }

    public static void checkButton(RadioButton radioButton) {
        checkRadioButton(radioButton);
    }

    /**
     * Static so that the delayed Handler task can re-enable the tabs by method reference.
     */
    public static void enableButtons(GrandNewYear newYear) {
        newYear.enableAllButtons();
    }

    private void enableAllButtons() {
        for (RadioButton button : buttons) button.setEnabled(true);
    }

    public static boolean isChristmasTreeButton(RadioButton button) {
        return isChristmasTreeId(button);
    }

    private void openDefault() {
        open(4124, 1241, "");
    }

    private static boolean isChristmasTreeId(RadioButton button) {
        return button.getId() == R.id.ny_header_christmas_tree_btn;
    }

    private static void checkRadioButton(RadioButton button) {
        button.setChecked(true);
    }

    @ClickHandler(value = R.id.ny_close_btn, anim = R.anim.btn_pulse, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Subscribe
    private void open(int candies, int shards, String youtubeLink) {
        this.candies = candies;
        this.shards = shards;
        this.youtubeLink = youtubeLink;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void setBalance(int candies, int shards) {
        this.candies = candies;
        this.shards = shards;
        if (balanceCandies != null) balanceCandies.setText(NumberFormatter.format(candies));
        if (balanceShards != null) balanceShards.setText(NumberFormatter.format(shards));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_new_year_main;
    }

    @Override
    public View getView() {
        return rootView;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    @Override
    public void init(View view) {
        rootView = view;

        view.setOnTouchListener(GrandNewYear::consumeTouch);

        // Binding must come before the lines below, because the header group, the tab list and the
        // balance views stay null until bind fills them.
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        balanceCandies.setText(NumberFormatter.format(candies));
        balanceShards.setText(NumberFormatter.format(shards));

        // Set active button changes
        headerGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Fires when a tab gets checked, including the programmatic check further down. An
            // unknown id maps to NONE, which builds no fragment.
            ButtonType buttonType = getButtonTypeById(checkedId);
            // Re-selecting the tab already shown does nothing, so its fragment is not rebuilt.
            if (buttonType != currentButtonType) {
                buttons.forEach(button -> {
                    button.setEnabled(false);
                    button.setTextColor(Color.WHITE);
                });
                // The no-argument Handler posts to this thread's looper. After 1000 ms it
                // re-enables every tab, so tabs cannot be switched again within that second.
                new Handler().postDelayed(() -> enableButtons(this), 1000L);

                RadioButton currentRb = group.findViewById(checkedId);
                if (currentRb != null) currentRb.setTextColor(0xFF1B1627);                 // Make text color dark for current Rb

                FragmentManager fragmentManager = FragmentHost.getFragmentManager();

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                Fragment fragment = null;

                switch (buttonType) {
                    case CHRISTMAS_TREE:
                        fragment = new NewYearGiftsFragment();
                        break;
                    case TASKS:
                        fragment = new NewYearTasksFragment();
                        break;
                    case RATING:
                        fragment = new NewYearRatingsFragment();
                        break;
                    case ACTIVITIES:
                        fragment = new NewYearActivitiesFragment();
                        break;
                    case SHOP:
                        fragment = new NewYearShopFragment();
                        break;
                    case TUTORIAL:
                        fragment = new NewYearTutorialFragment();
                        break;
                }
                if (fragment != null) {
                    // A move to a tab with a lower ordinal slides in from the left and any other
                    // move from the right. The pop animations are 0 because the transaction is
                    // never added to the back stack.
                    if (currentButtonType.ordinal() > buttonType.ordinal()) {
                        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                    } else {
                        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                    }

                    // Updated only when a fragment was built, so the next direction check compares
                    // against the tab actually shown.
                    currentButtonType = buttonType;
                    fragmentTransaction.replace(R.id.ny_container, fragment);
                    fragmentTransaction.commit();
                }
            }
        });
        // The listener is already installed, so checking the tree tab here runs it and loads the
        // gifts fragment as the first page.
        buttons.stream().filter(GrandNewYear::isChristmasTreeButton).findFirst().ifPresent(GrandNewYear::checkButton);

        // By now the tree tab is already checked, so this setChecked(true) changes nothing and the
        // listener does not run again.
        for (RadioButton button : buttons) {
            if (button.getId() == R.id.ny_header_christmas_tree_btn) {
                button.setChecked(true);
                break;
            }
        }

        ViewUtils.attach(rootView);
        // Paired with setAntiPause(false) in onDestroy.
        NvEventQueueActivity.setAntiPause(true);
    }

    private ButtonType getButtonTypeById(int checkedId) {
        switch (checkedId) {
            case R.id.ny_header_christmas_tree_btn:
                return ButtonType.CHRISTMAS_TREE;
            case R.id.ny_header_tasks_btn:
                return ButtonType.TASKS;
            case R.id.ny_header_rating_btn:
                return ButtonType.RATING;
            case R.id.ny_header_activities_btn:
                return ButtonType.ACTIVITIES;
            case R.id.ny_header_shop_btn:
                return ButtonType.SHOP;
            case R.id.ny_header_tutorial_btn:
                return ButtonType.TUTORIAL;
        }
        // Any id outside the six tabs, for example a cleared group id, falls through to NONE.
        return ButtonType.NONE;
    }

    public static GrandNewYear getInstance() {
        return instance;
    }

    @Override
    public void onDestroy() {
        // Binding is null if no init has run yet.
        if (binding != null) {
            binding.unbind();
        }

        // Reset so that the next open treats its first tab as a change and always rebuilds the
        // fragment.
        currentButtonType = ButtonType.NONE;

        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.detach(rootView);
    }
}
