/*
 * Shows the main event screen, receiving calls in the "halloween" RPC namespace. open stores the
 * balance and inflates the layout only when the screen is not already shown. init binds the views,
 * then installs a header listener that swaps the tab fragment in the container. It ends by
 * checking the quests button, so the quests tab is the first one loaded. onDestroy unbinds, resets
 * the tab and visibility state, and detaches the root, so the next open builds the screen from
 * scratch. Other header buttons open the roulette or the top-up modal, or send an "openMerger"
 * RPC.
 */
package com.telvinia.cr.events.halloween;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.p_2;

import com.telvinia.cr.events.halloween.fragments.GrandHalloweenActivitiesFragment;
import com.telvinia.cr.events.halloween.fragments.GrandHalloweenBossFragment;
import com.telvinia.cr.events.halloween.fragments.GrandHalloweenQuestsFragment;
import com.telvinia.cr.events.halloween.fragments.GrandHalloweenShopFragment;
import com.telvinia.cr.events.halloween.view.GrandHalloweenTopUpModal;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import dn.d_2;

import ui.ViewUtils;

import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

@RpcNamespace(namespace = "halloween")
public class GrandHalloween implements Screen, Closeable {

    /**
     * Guards open against inflating a second copy; it becomes true only at the end of init and
     * false again in onDestroy.
     */
    private boolean isShow = false;
    /**
     * Kept so init can show a balance that arrived through open before any views existed.
     */
    private int balance = 0;
    /**
     * The tab currently in the container; its ordinal is compared with the new tab's ordinal to
     * choose the slide direction.
     */
    private d_2 currentTabId = d_2.NONE;

    private View rootView;
    private ViewBinder binding;

    private GrandHalloweenScream halloweenScream;

    @inject.BindView(R.id.halloween_header_balance)
    private AppCompatTextView balanceView;
    @inject.BindView(R.id.halloween_header_group)
    private RadioGroup headerGroup;
    @inject.BindView(R.id.halloween_header_quests_btn)
    private RadioButton questsBtn;

    /**
     * Registering here lets the subscribed methods receive RPCs before the first open.
     */
    public GrandHalloween() {
        rpc.EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    private void releaseScream() {
        halloweenScream = null;
    }

    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.hp_confirm_take_btn)
    private void onBackBtnClick(View view) {
        close();
    }

    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = 2131365414)
    private void onMergerBtnClick(View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage(this, "openMerger"));
    }

    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = 2131365434)
    private void onRouletteBtnClick(View view) {
        new GrandHalloweenRoulette();
    }

    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = 2131365413)
    private void onTopUpBtnClick(View view) {
        new GrandHalloweenTopUpModal();
    }

    @Subscribe
    public void open(int balance) {

        // The balance is stored even when the screen is already shown, but the early return below
        // leaves the label unchanged on that path.
        this.balance = balance;
        if (isShow)
            return;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Subscribe
    public void setBalance(int balance) {

        this.balance = balance;
        // setBalance can arrive while no views are bound; the value is still kept, and init
        // formats it into the label later.
        if (this.balanceView != null)
            this.balanceView.setText(formatting.NumberFormatter.format(balance));
    }

    @Subscribe
    public void showScary() {

        // Any previous scream is closed before it is replaced, so at most one is held at a time.
        if (this.halloweenScream != null)
            this.halloweenScream.close();
        this.halloweenScream = new GrandHalloweenScream(new aq.BookLeftSkipTask(
                this, 8));
    }

    @Override
    public int getLayoutId() {

        return R.layout.grand_halloween_main;
    }

    @Override
    public View getView() {

        return rootView;
    }

    @Override
    public void init(View rootView) {

        this.rootView = rootView;
        rootView.setOnTouchListener(new aq.f_2(16));
        this.binding = com.telvinia.cr.drom.fragments.FragmentBinder.create(this.rootView);
        final NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
        // balanceView, headerGroup and questsBtn are annotated for binding, and nothing reads them
        // before this call.
        this.binding.bind(activity, this, this.rootView);
        balanceView.setText(formatting.NumberFormatter.format(balance));

        headerGroup.setOnCheckedChangeListener((group, checkedId) -> {
            d_2 tabId = d_2.NONE;
            final p_2 fragment;

            final FragmentManager fm = activity.getSupportFragmentManager();
            final androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fm);

            // Any other id leaves tabId at NONE with a null fragment, and the check below returns
            // before a transaction is committed.
            switch (checkedId) {
                default:
                    fragment = null;
                    break;
                case R.id.halloween_header_activities_btn:
                    tabId = d_2.ACTIVITIES;
                    fragment = new GrandHalloweenActivitiesFragment();
                    break;
                case R.id.halloween_header_quests_btn:
                    tabId = d_2.QUESTS;
                    fragment = new GrandHalloweenQuestsFragment();
                    break;
                case R.id.halloween_header_shop_btn:
                    tabId = d_2.SHOP;
                    fragment = new GrandHalloweenShopFragment();
                    break;
                case R.id.halloween_header_boss_btn:
                    tabId = d_2.BOSS;
                    fragment = new GrandHalloweenBossFragment();
                    break;
            }

            // Reselecting the tab already shown does nothing, so the same fragment is not rebuilt
            // and animated again.
            if (tabId == d_2.NONE || currentTabId == tabId) {
                return;
            }

            // Slide in the direction of the newly selected tab
            if (currentTabId.ordinal() > tabId.ordinal()) {
                // Moving to a tab with a lower ordinal slides in from the left, and moving to a
                // higher one slides in from the right.
                fragmentTransaction.i(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
            } else {
                fragmentTransaction.i(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
            }
            // Recorded before the commit, so the next selection compares against this tab.
            currentTabId = tabId;
            fragmentTransaction.h(fragment, R.id.halloween_container);
            fragmentTransaction.k(false);
        });

        // Done after the listener is installed, so checking the button can load the quests
        // fragment through it.
        questsBtn.setChecked(true);
        isShow = true;
    }

    @Override
    public void onDestroy() {

        if (this.binding != null)
            this.binding.unbind();
        // Without this reset, a reopened screen could treat quests as already shown and skip
        // loading its fragment.
        currentTabId = d_2.NONE;
        this.isShow = false;
        ViewUtils.detach(this.rootView);
    }

    // Swallows touches so they don't reach views underneath
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Static helper that drops the held scream reference without closing it.
     */
    public static void clearScream(GrandHalloween grandHalloween) {
        grandHalloween.releaseScream();
    }
}
