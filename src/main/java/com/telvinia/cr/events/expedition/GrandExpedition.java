/*
 * Runs the full-screen expedition event menu. A bridge call to open stores the event balances,
 * inflates the layout and hands it to init, which binds the annotated views, fills the balance
 * labels and checks the map tab. Checking a header radio button drives onHeaderChecked, which maps
 * the button id to an ExpeditionTab, briefly locks the header, recolours the buttons and swaps the
 * matching fragment into the container with a slide whose direction depends on the tabs.
 * updateBalance refreshes the labels later, and close tears the screen down through onDestroy,
 * which runs the registered close callbacks. The last constructed instance is kept in a static
 * field for getInstance.
 */
package com.telvinia.cr.events.expedition;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telvinia.cr.events.expedition.fragments.ExpeditionBoostersFragment;
import com.telvinia.cr.events.expedition.fragments.ExpeditionMapFragment;
import com.telvinia.cr.events.expedition.fragments.ExpeditionRatingsFragment;
import com.telvinia.cr.events.expedition.fragments.ExpeditionShopFragment;
import com.telvinia.cr.events.expedition.fragments.ExpeditionTasksFragment;
import com.telvinia.cr.events.expedition.fragments.ExpeditionTutorialFragment;
import com.telvinia.cr.events.expedition.views.GrandExpeditionEnergySelectType;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import formatting.NumberFormatter;

import inject.BindView;

import click.ClickHandler;

import java.util.ArrayList;
import java.util.List;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

import ul.ExpeditionTab;

@RpcNamespace(namespace = "expedition")
public class GrandExpedition implements Screen, Closeable {

    /**
     * Set by the constructor, so getInstance returns the most recently constructed screen, or null
     * before any has been built.
     */
    private static GrandExpedition instance;

    private View rootView;

    private ViewBinder binding;

    /**
     * onDestroy runs these in insertion order and then clears the list, so each callback added
     * fires on one close only.
     */
    private final List<Runnable> onCloseCallbacks = new ArrayList<>();
    /**
     * Injected by ViewBinder.bind in init from the listed ids; this and the other bound view
     * fields are null until init runs.
     */
    @BindView({
            R.id.expedition_header_leaders_btn, R.id.expedition_header_tutorial_btn,
            R.id.expedition_header_map_btn, R.id.expedition_header_tasks_btn,
            R.id.expedition_header_shop_btn, R.id.expedition_header_busters_btn
    })
    private List<RadioButton> headerButtons;
    @BindView(R.id.expedition_header_group)
    private RadioGroup headerGroup;
    @BindView(R.id.expedition_balance)
    private AppCompatTextView balanceView;
    @BindView(R.id.expedition_keys_balance)
    private AppCompatTextView balanceKeysView;
    @BindView(R.id.expedition_energy_balance)
    private AppCompatTextView balanceEnergyView;
    @BindView(R.id.expedition_energy_max_balance)
    private AppCompatTextView balanceEnergyMaxView;
    /**
     * Written by open and updateBalance; init reads energy, maxEnergy, keys and goldCoins to fill
     * the labels.
     */
    private int endTime;
    private int energy;
    private int maxEnergy;
    private int keys;
    private int goldCoins;

    /**
     * The tab currently shown; NONE means no fragment has been placed yet. onDestroy resets it so
     * the map check on the next open is not treated as a repeat and skipped.
     */
    private ExpeditionTab currentButtonType = ExpeditionTab.NONE;

    /**
     * Registers with the screen registry and the event bus before publishing itself as the static
     * instance.
     */
    public GrandExpedition() {
        ScreenRegistry.INSTANCE.register(this);
        rpc.EventBus.getInstance().register(this);

        instance = this;
    }

    /**
     * Method-reference target for the root view's touch listener set in init.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return consumeTouchEvent(view, motionEvent);
    }

    /**
     * Called from the delayed handler in onHeaderChecked to lift the header lock.
     */
    public static void enableHeaderButtons(GrandExpedition expedition) {
        expedition.setHeaderButtonsEnabled();
    }

    public static void checkButton(RadioButton button) {
        setButtonChecked(button);
    }

    public static boolean isMapButton(RadioButton rb) {
        return hasMapId(rb);
    }

    /**
     * Ids outside the six header buttons map to NONE, and so does the -1 a RadioGroup reports when
     * its check is cleared.
     */
    private ExpeditionTab getButtonTypeById(int id) {
        switch (id) {
            case R.id.expedition_header_leaders_btn:
                return ExpeditionTab.LEADERS;
            case R.id.expedition_header_tutorial_btn:
                return ExpeditionTab.TUTORIAL;
            case R.id.expedition_header_map_btn:
                return ExpeditionTab.MAP;
            case R.id.expedition_header_tasks_btn:
                return ExpeditionTab.TASKS;
            case R.id.expedition_header_shop_btn:
                return ExpeditionTab.SHOP;
            case R.id.expedition_header_busters_btn:
                return ExpeditionTab.BUSTERS;
        }
        return ExpeditionTab.NONE;
    }

    public static GrandExpedition getInstance() {
        return instance;
    }

    // Swallows every touch so it doesn't reach the views below the screen.
    private static boolean consumeTouchEvent(View ignoredView, MotionEvent ignoredMotionEvent) {
        return true;
    }

    private void setHeaderButtonsEnabled() {
        for (RadioButton rb : headerButtons) {
            rb.setEnabled(true);
        }
    }

    private void onHeaderChecked(RadioGroup group, int checkedId) {
        ExpeditionTab type = getButtonTypeById(checkedId);

        // Rechecking the tab already shown does nothing. While the current tab is NONE, this also
        // ignores a cleared group.
        if (type == currentButtonType) {
            return;
        }

        // Header buttons stay disabled for a second while the tab switches.
        for (RadioButton rb : headerButtons) {
            rb.setEnabled(false);
            // The busters button gets only a text colour; the other buttons also get a matching
            // compound-drawable tint.
            if (rb.getId() == R.id.expedition_header_busters_btn) {
                rb.setTextColor(0xFF291B15);
            } else {
                rb.setTextColor(0xFFFFBC85);
                rb.setCompoundDrawableTintList(ColorStateList.valueOf(0xFFFFBC85));
            }
        }
        // All buttons are enabled again after 1000 ms; the colours set above are left as they are.
        new Handler().postDelayed(() -> enableHeaderButtons(this), 1000);

        // The checked button then takes, for both text and icon, the same colour the busters
        // button always gets.
        RadioButton checkedBtn = group.findViewById(checkedId);
        if (checkedBtn != null) {
            checkedBtn.setTextColor(0xFF291B15);
            checkedBtn.setCompoundDrawableTintList(ColorStateList.valueOf(0xFF291B15));
        }
        FragmentManager fm = NvUtil.getInstance().getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment frg = null;
        switch (type) {
            case LEADERS:
                frg = new ExpeditionRatingsFragment();
                break;
            case TUTORIAL:
                frg = new ExpeditionTutorialFragment();
                break;
            case MAP:
                frg = new ExpeditionMapFragment();
                break;
            case TASKS:
                frg = new ExpeditionTasksFragment();
                break;
            case SHOP:
                frg = new ExpeditionShopFragment();
                break;
            case BUSTERS:
                frg = new ExpeditionBoostersFragment();
                break;
        }
        // frg stays null for NONE. In that case the header is still locked and recoloured, but no
        // transaction runs and currentButtonType keeps its old value.
        if (frg != null) {
            // Slide direction follows enum order. Moving to a tab with a lower ordinal than the
            // current one slides in from the left, otherwise from the right; for example, going
            // from ordinal 3 to ordinal 1 uses slide_in_left.
            if (currentButtonType.ordinal() > type.ordinal()) {
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
            } else {
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
            }
            // Updated before the transaction, so a later check of this same tab returns early.
            currentButtonType = type;
            ft.replace(R.id.expedition_container, frg);
            ft.commit();
        }
    }

    private static boolean hasMapId(RadioButton rb) {
        return rb.getId() == R.id.expedition_header_map_btn;
    }

    private static void setButtonChecked(RadioButton button) {
        button.setChecked(true);
    }

    private void openDefault() {
        open(0, 123, 400, 10, 20);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.expedition_close_btn)
    private void onCloseBtnClick(View ignoredView) {
        this.close();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.expedition_top_up_btn)
    private void onTopUpBtnClick(View ignoredView) {
        GrandExpeditionEnergySelectType energySelectType = new GrandExpeditionEnergySelectType();
    }

    /**
     * Stores the values first because init reads them when it fills the balance labels.
     */
    @Subscribe
    private void open(int endTime, int e, int eMax, int key, int coins) {
        this.endTime = endTime;
        this.energy = e;
        this.maxEnergy = eMax;
        this.keys = key;
        this.goldCoins = coins;

        // The layout is inflated again on each open, and init replaces rootView and the bindings
        // with the new views.
        if (binding != null) {
            binding.unbind();
            binding = null;
            ViewUtils.detach(this.rootView);
            currentButtonType = ExpeditionTab.NONE;
        }
        int layoutId = getLayoutId();
        View rootView = ViewUtils.inflate(layoutId);

        init(rootView);
    }

    @Subscribe
    private void updateBalance(int e, int eMax, int key, int coins) {
        this.energy = e;
        this.maxEnergy = eMax;
        this.keys = key;
        this.goldCoins = coins;

        // Skips the label update when called before init has bound the views; the values are still
        // stored and are shown by the next init.
        if (balanceView != null && balanceKeysView != null &&
                balanceEnergyView != null && balanceEnergyMaxView != null) {
            balanceView.setText(NumberFormatter.format(coins));
            balanceKeysView.setText(NumberFormatter.format(key));
            balanceEnergyView.setText(NumberFormatter.format(e));
            // The max-energy label carries a leading slash so it reads as the denominator after
            // the energy label.
            balanceEnergyMaxView.setText("/" + NumberFormatter.format(eMax));
        }
    }

    public void addOnCloseCallback(Runnable callback) {
        onCloseCallbacks.add(callback);
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_main;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    @SuppressLint("UseCompatTextViewDrawableApis")
    public void init(View view) {
        this.rootView = view;
        view.setOnTouchListener(GrandExpedition::consumeTouch);

        // Binding has to come before the steps below, because headerGroup, the balance views and
        // headerButtons are only set by it.
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The listener is attached before the map button is checked below. That check therefore
        // runs onHeaderChecked, which loads the map fragment as the first tab.
        headerGroup.setOnCheckedChangeListener(this::onHeaderChecked);

        balanceView.setText(NumberFormatter.format(goldCoins));
        balanceKeysView.setText(NumberFormatter.format(keys));
        balanceEnergyView.setText(NumberFormatter.format(energy));
        balanceEnergyMaxView.setText("/" + NumberFormatter.format(maxEnergy));

        headerButtons.stream()
                .filter(GrandExpedition::hasMapId)
                .findFirst()
                .ifPresent(GrandExpedition::setButtonChecked);

        // Paired with setAntiPause(false) in onDestroy.
        NvEventQueueActivity.setAntiPause(true);

        ViewUtils.showScreen(this.rootView);
    }

    @Override
    public void onDestroy() {
        // binding is null if the screen is closed before init has ever run.
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        onCloseCallbacks.forEach(Runnable::run);
        onCloseCallbacks.clear();
        currentButtonType = ExpeditionTab.NONE;

        GrandExpeditionPromotionsWrapper.instance.promotions = null;

        NvEventQueueActivity.setAntiPause(false);
        // Hides the root view that the latest init set.
        ViewUtils.detach(rootView);
    }
}
