/*
 * Runs a full-screen event panel with four switchable pages (containers, tasks, tickets, auction),
 * driven by subscribed events in the "dromContainers" namespace. The constructor registers the
 * object with the screen registry and event bus and stores it as the static instance. The open
 * event stores the two balances and inflates the layout, and init then binds views, shows the
 * counts and loads the Containers page. Later data events replace the public state fields and ask
 * the current page to refresh through updateData, while reward and top-up events open separate
 * modals instead. loadFragment swaps pages in the fragment container, picking the slide direction
 * by enum order and skipping a reload of the page already shown.
 */
package com.telvinia.cr.events.drom;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import host.FragmentHost;

import analytics.Analytics;
import com.telvinia.cr.events.drom.fragments.DromAuctionFragment;
import com.telvinia.cr.events.drom.fragments.DromContainersFragment;
import com.telvinia.cr.events.drom.fragments.DromTasksFragment;
import com.telvinia.cr.events.drom.fragments.DromTasksRestartFragment;
import com.telvinia.cr.events.drom.fragments.DromTicketsFragment;
import com.telvinia.cr.events.drom.modals.DromCoinsSelect;
import com.telvinia.cr.events.drom.modals.DromContainerChooseReward;
import com.telvinia.cr.events.drom.modals.GrandDromContainerAwards;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;

import models.DromAuction;
import models.DromCase;
import models.DromPack;
import drom.DromReward;
import models.DromReward2;
import models.DromTask;

import pages.DromPage;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;
import registry.ScreenRegistry;
import formatting.NumberFormatter;
import ui.ViewUtils;

@RpcNamespace(namespace = "dromContainers")
public class GrandDromContainers implements Screen, Closeable {
    /**
     * Set in init, returned by getView and removed from the hierarchy in onDestroy; null until the
     * first open event.
     */
    private View rootView;
    /**
     * Holds the most recently constructed object; onDestroy does not clear it, so getInstance
     * keeps returning it after close.
     */
    private static GrandDromContainers instance;
    private ViewBinder bindings;
    @BindView(R.id.drom_containers_selector)
    private LinearLayoutCompat dromSelector;
    @BindView(R.id.drom_btn_containers)
    private LinearLayoutCompat btnContainers;
    @BindView(R.id.drom_tickets_icon)
    private AppCompatImageView ticketsIcon;
    @BindView(R.id.drom_tickets_text)
    private AppCompatTextView ticketsText;
    @BindView(R.id.drom_tickets_count)
    private AppCompatTextView ticketsCount;
    @BindView(R.id.drom_coins_count)
    private AppCompatTextView coinsCount;
    @BindView(R.id.drom_containers_icon)
    private AppCompatImageView containersIcon;
    @BindView(R.id.drom_containers_text)
    private AppCompatTextView containersText;
    @BindView(R.id.drom_btn_tickets)
    private LinearLayoutCompat btnTickets;
    @BindView(R.id.drom_btn_tasks)
    private LinearLayoutCompat btnTasks;
    @BindView(R.id.drom_btn_auction)
    private LinearLayoutCompat btnAuction;
    @BindView(R.id.drom_tasks_icon)
    private AppCompatImageView tasksIcon;
    @BindView(R.id.drom_tasks_text)
    private AppCompatTextView tasksText;
    @BindView(R.id.drom_auction_icon)
    private AppCompatImageView auctionIcon;
    @BindView(R.id.drom_auction_text)
    private AppCompatTextView auctionText;
    @BindView(R.id.infoContainer)
    private ScrollView infoContainer;
    @BindView(R.id.fragmentContainer)
    private FrameLayout fragmentContainer;

    /**
     * Balances are cached here because init writes them to the count views only after the layout
     * has been inflated.
     */
    private int dromTickets = 0;
    private int dromCoins = 0;
    /**
     * Page kind currently shown; loadFragment compares against it to skip a reload and to choose
     * the slide direction, and onDestroy resets it to null.
     */
    private DromPage.PageType currentFragmentType;
    /**
     * Page that every data event refreshes through updateData; null until the first page load.
     */
    private DromPage currentFragment;

    public List<DromCase> containers = new ArrayList<>();
    /**
     * restartPrice and skipTimerPrice are both written only by setTaskData, which stores its
     * exchangePrice argument as skipTimerPrice.
     */
    public int restartPrice = 0;
    public int skipTimerPrice = 0;
    public List<DromTask> tasks = new ArrayList<>();
    public List<DromAuction> auctions = new ArrayList<>();
    /**
     * scannedChecks, maxChecks and checkDesc are written together by setCheckData.
     */
    public int scannedChecks = 0;
    public int maxChecks = 0;
    public String checkDesc = "";

    /**
     * Each construction overwrites the static instance, so getInstance returns whichever object
     * was built last.
     */
    public GrandDromContainers() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        GrandDromContainers.instance = this;
    }

    /**
     * Always returns a new page object; any type other than Tickets, Containers or Auction,
     * including Tasks, falls to the tasks page.
     */
    private DromPage getFragment(DromPage.PageType pt) {
        switch (pt) {
            case Tickets:
                return new DromTicketsFragment();
            case Containers:
                return new DromContainersFragment();
            case Auction:
                return new DromAuctionFragment();
            default:
                return new DromTasksFragment();
        }
    }

    public static GrandDromContainers getInstance() {
        return GrandDromContainers.instance;
    }

    /**
     * Returns true for every event, which marks the touch as consumed.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private static void trackClick() {
        Analytics.track("hud_clickDromContainers");
    }

    @ClickHandler(value = R.id.drom_close_icon, anim = R.anim.button_click, cooldown = 1000)
    private void onCloseClick(final View v) {
        // When the info panel is open, the close button only hides it and brings the pages back; a
        // second press closes the screen.
        if (infoContainer.getVisibility() == View.VISIBLE) {
            infoContainer.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            dromSelector.setVisibility(View.VISIBLE);
        } else {
            this.close();
        }
    }

    @ClickHandler(value = R.id.drom_add_coins, anim = R.anim.button_click, cooldown = 1000)
    private void onAddCoinsClick(final View v) {
        // Only records an analytics event; nothing on screen changes here.
        Analytics.track("dromContainers_getTopUpData");
    }

    @ClickHandler(value = {R.id.drom_btn_containers, R.id.drom_btn_tasks, R.id.drom_btn_tickets, R.id.drom_btn_auction}, anim = R.anim.button_click, cooldown = 1000)
    private void onChangePageClick(final View v) {
        // Every tab is first reset to the inactive background, with dark 0xFF0E0E0E tint and text,
        // so that only the tapped tab ends up highlighted.
        btnContainers.setBackgroundResource(R.drawable.grand_drom_containers_page_button);
        btnTasks.setBackgroundResource(R.drawable.grand_drom_containers_page_button);
        btnTickets.setBackgroundResource(R.drawable.grand_drom_containers_page_button);
        btnAuction.setBackgroundResource(R.drawable.grand_drom_containers_page_button);

        containersIcon.setImageTintList(ColorStateList.valueOf(0xFF0E0E0E));
        tasksIcon.setImageTintList(ColorStateList.valueOf(0xFF0E0E0E));
        ticketsIcon.setImageTintList(ColorStateList.valueOf(0xFF0E0E0E));
        auctionIcon.setImageTintList(ColorStateList.valueOf(0xFF0E0E0E));

        containersText.setTextColor(0xFF0E0E0E);
        tasksText.setTextColor(0xFF0E0E0E);
        ticketsText.setTextColor(0xFF0E0E0E);
        auctionText.setTextColor(0xFF0E0E0E);

        // The tapped tab gets the active background and white 0xFFFFFFFF tint and text; tapping
        // the tab already shown restyles it, but loadFragment then returns early.
        switch (v.getId()) {
            case R.id.drom_btn_containers:
                btnContainers.setBackgroundResource(R.drawable.grand_drom_containers_page_button_active);
                containersIcon.setImageTintList(ColorStateList.valueOf(0xFFFFFFFF));
                containersText.setTextColor(0xFFFFFFFF);
                loadFragment(DromPage.PageType.Containers);
                break;
            case R.id.drom_btn_tasks:
                btnTasks.setBackgroundResource(R.drawable.grand_drom_containers_page_button_active);
                tasksIcon.setImageTintList(ColorStateList.valueOf(0xFFFFFFFF));
                tasksText.setTextColor(0xFFFFFFFF);
                loadFragment(DromPage.PageType.Tasks);
                break;
            case R.id.drom_btn_tickets:
                btnTickets.setBackgroundResource(R.drawable.grand_drom_containers_page_button_active);
                ticketsIcon.setImageTintList(ColorStateList.valueOf(0xFFFFFFFF));
                ticketsText.setTextColor(0xFFFFFFFF);
                loadFragment(DromPage.PageType.Tickets);
                break;
            case R.id.drom_btn_auction:
                btnAuction.setBackgroundResource(R.drawable.grand_drom_containers_page_button_active);
                auctionIcon.setImageTintList(ColorStateList.valueOf(0xFFFFFFFF));
                auctionText.setTextColor(0xFFFFFFFF);
                loadFragment(DromPage.PageType.Auction);
                break;
        }
    }

    @ClickHandler(value = R.id.drom_info_icon, anim = R.anim.button_click, cooldown = 1000)
    private void onInfoClick(final View v) {
        if (infoContainer.getVisibility() == View.VISIBLE) {
            infoContainer.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            dromSelector.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the pages and the selector in place, so the layout
            // does not shift while the info panel covers them.
            infoContainer.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.INVISIBLE);
            dromSelector.setVisibility(View.INVISIBLE);
        }
    }

    // Swallows every touch so it does not reach the views underneath the screen
    public static boolean onTouch(final View view, final MotionEvent event) {
        return GrandDromContainers.consumeTouch(view, event);
    }

    @Subscribe
    private void open(final int dromTickets, final int dromCoins) {
        // The balances are stored before init runs, because init reads these fields to fill the
        // count views.
        this.dromTickets = dromTickets;
        this.dromCoins = dromCoins;

        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_drom_containers_main;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Subscribe
    private void update(final int dromTickets, final int dromCoins) {
        this.dromTickets = dromTickets;
        this.dromCoins = dromCoins;
        // The count views are dereferenced directly, so this event relies on init having already
        // run.
        ticketsCount.setText(NumberFormatter.format(dromTickets));
        coinsCount.setText(NumberFormatter.format(dromCoins));
        if (currentFragment != null) {
            currentFragment.updateData();
        }
    }

    @Subscribe
    private void setData(final List<DromCase> dromCaseList) {
        // The received list reference itself is stored, and each case texture is written to the
        // debug log.
        this.containers = dromCaseList;
        for (DromCase container : dromCaseList) {
            Log.d("DromContainerModel", container.caseTexture);
        }

        if (currentFragment != null) {
            currentFragment.updateData();
        }
    }

    @Subscribe
    private void setContainerList(final List<DromAuction> dromCaseList) {
        // Despite the parameter name, this event carries auction entries and replaces the auctions
        // list.
        this.auctions = dromCaseList;

        if (currentFragment != null) {
            currentFragment.updateData();
        }
    }

    @Subscribe
    private void setCheckData(final int scannedChecks, final int maxChecks, final String message) {
        this.scannedChecks = scannedChecks;
        this.maxChecks = maxChecks;
        this.checkDesc = message;

        if (currentFragment != null) {
            currentFragment.updateData();
        }
    }

    @Subscribe
    private void setTaskData(final int restartPrice, final int exchangePrice, final List<DromTask> dromTaskList) {
        this.restartPrice = restartPrice;
        // The exchangePrice argument becomes skipTimerPrice.
        this.skipTimerPrice = exchangePrice;
        this.tasks = dromTaskList;

        if (currentFragment != null) {
            currentFragment.updateData();
        }
    }

    @Subscribe
    private void setRewards(final List<DromReward> rewardList) {
        // Each event builds a new awards modal from the list; the constructed object is not kept.
        new GrandDromContainerAwards(rewardList);
    }

    @Subscribe
    private void setRewardData(final List<DromReward2> rewardList) {
        new DromContainerChooseReward(rewardList);
    }

    @Subscribe
    private void setTopUpData(final List<DromPack> topUpDataList) {
        // Each pack timer is made non-negative in place before the list is passed on, e.g. a timer
        // of -30 becomes 30.
        for (var topup : topUpDataList) {
            topup.timer = Math.abs(topup.timer);
        }

        DromCoinsSelect.getInstance(topUpDataList);
    }

    @Override
    public void init(final View view) {
        this.rootView = view;

        // Every touch on the root is consumed, so it does not pass through to whatever lies
        // underneath.
        view.setOnTouchListener(GrandDromContainers::onTouch);

        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        // The binder is kept so that onDestroy can unbind it.
        this.bindings = binding;

        ticketsCount.setText(NumberFormatter.format(dromTickets));
        coinsCount.setText(NumberFormatter.format(dromCoins));

        // On the first open currentFragmentType is null, so the Containers page loads without a
        // slide animation.
        loadFragment(DromPage.PageType.Containers);

        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        // bindings is null when close runs before any open event, hence the check.
        if (this.bindings != null)
            this.bindings.unbind();

        // Clearing the type keeps the next init from skipping loadFragment(Containers) as a page
        // that is already shown.
        this.currentFragmentType = null;

        ViewUtils.remove(this.rootView);
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    /**
     * Shows the restart page without any animation and leaves currentFragmentType as it was, while
     * data events now refresh the restart page.
     */
    public void taskRestartConfirmation() {
        final FragmentManager fragmentManager = FragmentHost.getFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        this.currentFragment = new DromTasksRestartFragment();
        fragmentTransaction.replace(R.id.fragmentContainer, currentFragment);
        fragmentTransaction.commit();
    }

    public void taskResetConfirmation() {
        final FragmentManager fragmentManager = FragmentHost.getFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Returns to a new tasks page and sets the type to Tasks, so a later tap on the Tasks tab
        // is skipped as already shown.
        this.currentFragment = new DromTasksFragment();
        this.currentFragmentType = DromPage.PageType.Tasks;
        fragmentTransaction.replace(R.id.fragmentContainer, currentFragment);
        fragmentTransaction.commit();
    }

    public void loadFragment(final DromPage.PageType type) {
        // Loading the page already shown does nothing, which also keeps repeated tab taps from
        // rebuilding it.
        if (this.currentFragmentType == type) {
            return;
        }

        final FragmentManager fragmentManager = FragmentHost.getFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (this.currentFragmentType != null) {
            // Moving to a type with a lower ordinal slides in from the left, and a higher one
            // slides in from the right; e.g. from ordinal 2 to ordinal 0 the new page enters from
            // the left. The pop animations are 0.
            if (this.currentFragmentType.ordinal() > type.ordinal()) {
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
            } else {
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
            }
        }

        final DromPage fragment = getFragment(type);
        // Type and page are updated before commit, which only schedules the replace, so data
        // events that arrive next are already routed to the new page.
        this.currentFragmentType = type;
        this.currentFragment = fragment;
        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
        fragmentTransaction.commit();
    }
}
