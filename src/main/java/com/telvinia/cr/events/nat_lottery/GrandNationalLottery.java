/*
 * Drives the national lottery screen as a singleton bridge target. Bridge-annotated methods are
 * reached by name under the nationalLottery namespace, as the mock calls such as
 * nationalLottery_open show. open stores the account and link data and closes the account and code
 * screens. It then either inflates the layout through init or, if the screen is already shown,
 * returns to the tasks tab. updateTabs swaps the container fragment through navigate and restyles
 * the three tab headers. It keeps references to the tasks and rating fragments so setTaskData and
 * setData can forward later data. onDestroy clears those references and the shown flag, so data
 * arriving after close is dropped and the next open inflates the layout again.
 */
package com.telvinia.cr.events.nat_lottery;

import android.support.v4.media.session.EventScreenHelper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;

import binder.ViewBinder;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import click.ClickHandler;

import com.telvinia.cr.events.nat_lottery.fragments.NationalLotteryRatingFragment;
import com.telvinia.cr.events.nat_lottery.fragments.NationalLotteryTasksFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import handlers.EmptyHandler;

import inject.BindView;

import listeners.ListHandler;

import model.LotteryRating;
import model.LotteryTab;
import model.LotteryTask;

import screen.Closeable;
import screens.Screen;

import java.util.Arrays;
import java.util.List;

import ui.ViewUtils;

@RpcNamespace(namespace = "nationalLottery")
public class GrandNationalLottery implements Screen, Closeable {

    private String erid;
    private boolean authorized;
    private String url;
    private String rulesUrl;
    private String termsUrl;
    private String dataProcessingUrl;
    private int tickets;
    private ViewBinder binding;
    /**
     * Filled by ViewBinder.bind in init and null until then, so updateTabs and updateTickets must
     * not run before binding.
     */
    @BindView(R.id.text_view_erid)
    private AppCompatTextView textERID;
    @BindView(R.id.text_view_tickets)
    private AppCompatTextView textTickets;
    /**
     * The order matters: updateTabs uses tabLines.get(0) for the first tab and get(1) for the
     * second.
     */
    @BindView({ R.id.tab1, R.id.tab2, R.id.tab3 })
    private List<AppCompatTextView> tabs;
    @BindView({ R.id.line_tab1, R.id.line_tab2, R.id.line_tab3 })
    private List<View> tabLines;

    /**
     * Starts as NONE, so the first navigate compares against NONE's ordinal to pick the slide
     * resources.
     */
    private LotteryTab currentTab = LotteryTab.NONE;

    private View rootView;
    private boolean isShow = false;

    private NationalLotteryRatingFragment ratingFragment = null;
    private NationalLotteryTasksFragment tasksFragment = null;

    /**
     * Used as the root's touch listener. Returning true marks every touch on the root as handled.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private static GrandNationalLottery instance;

    /**
     * Lazily creates the single instance. The constructor also assigns instance, so a direct new
     * replaces it.
     */
    public static GrandNationalLottery getInstance() {
        if (instance == null) instance = new GrandNationalLottery();
        return instance;
    }

    public GrandNationalLottery() {
        // Registering with the bridge lets the nationalLottery calls below be routed to this
        // object.
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        instance = this;
    }

    @Subscribe
    private void authResult(int status, String message) {
        // Sends an auth result to the screen in use: the account screen while it is showing,
        // otherwise the code screen.
        if (GrandNationalLotteryAccount.getInstance().isShow()) {
            GrandNationalLotteryAccount.getInstance().result(status, message);
        } else {
            GrandNationalLotteryCode.getInstance().result(status, message);
        }
    }

    // Local test stubs that feed fake server data through the bridge.
    private static void mockSetAuthData() {
        EventBus.getInstance().post("nationalLottery_setAuthData", "some text");
    }

    private static void mockAuthResult() {
        EventBus.getInstance().post("nationalLottery_authResult", 1, "error");
    }

    private void mockOpenUnauthorized(String erid, String url) {
        EventBus.getInstance().post("nationalLottery_open", erid, false, url, 100);
        mockSubscribes();
    }

    private void mockOpenAuthorized(String erid, String url) {
        EventBus.getInstance().post("nationalLottery_open", erid, true, url, 100);
        mockSubscribes();
    }

    private void mockSubscribes() {
        EventBus.getInstance().subscribe(new EmptyHandler(), "nationalLottery_getAuthData");
        EventBus.getInstance().subscribe(new EmptyHandler(), "nationalLottery_sendAuthNumber");
        EventBus.getInstance().subscribe(new EmptyHandler(), "nationalLottery_sendAuthCode");

        List<LotteryTask> taskData = Arrays.asList(
                new LotteryTask(0, "", "Item", "", 1, ""),
                new LotteryTask(1, "", "Item", "", 2, ""),
                new LotteryTask(2, "", "Item", "", 3, ""),
                new LotteryTask(3, "", "Item", "", 3, ""),
                new LotteryTask(0, "", "Item", "", 1, ""),
                new LotteryTask(1, "", "Item", "", 1, ""),
                new LotteryTask(2, "", "Item", "", 1, ""));
        EventBus.getInstance().subscribe(new ListHandler(taskData, 0), "nationalLottery_getTaskData");

        List<LotteryRating> ratingList = Arrays.asList(
                new LotteryRating(1, "Ivan", 999, "Item1", "", 1),
                new LotteryRating(2, "Jose", 888, "Item2", "", 1),
                new LotteryRating(3, "Cole", 777, "Item3", "", 1),
                new LotteryRating(4, "Rose", 666, "Item4", "", 1),
                new LotteryRating(5, "Rose", 555, "Item5", "", 1),
                new LotteryRating(6, "Rose", 444, "Item6", "", 1));
        EventBus.getInstance().subscribe(new ListHandler(ratingList, 0), "nationalLottery_getRatingsData");
    }

    private void mockOpen() {
        EventBus.getInstance().post("nationalLottery_open", erid, true, url, 100);
    }

    private static void mockSetTaskData(List<LotteryTask> taskData) {
        EventBus.getInstance().post("nationalLottery_setTaskData", taskData);
    }

    private static void mockSetData(List<LotteryRating> ratingList) {
        EventBus.getInstance().post("nationalLottery_setData", 3, "test_player", 444, "myprize", "", 0, ratingList);
    }

    @Subscribe
    private void setData(int myPlace, String myName, int myKings, String myDescription, String myImageFin, int images, List<LotteryRating> ratings) {
        // Data is dropped when the rating tab has not been opened since the last close, because
        // ratingFragment is null then.
        if (ratingFragment != null) {
            ratingFragment.update(myPlace, myName, myKings, myDescription, myImageFin, images, ratings);
        }
    }

    @Subscribe
    private void setAuthData(String groovTxt) {
        // Passes the erid and links stored by the last open, so these are null until open has run.
        GrandNationalLotteryCode.getInstance().open(groovTxt, erid, url, rulesUrl, termsUrl, dataProcessingUrl);
    }

    @Subscribe
    private void setTaskData(List<LotteryTask> taskDataList) {
        if (tasksFragment != null) {
            tasksFragment.update(taskDataList);
        }
    }

    @Subscribe
    private void open(String erid, boolean authorized, String url, String rulesUrl, String termsUrl, String dataProcessingUrl, int tickets) {
        // Each call overwrites every stored value, including the ticket count shown by
        // updateTickets.
        this.erid = erid;
        this.authorized = authorized;
        this.url = url;
        this.rulesUrl = rulesUrl;
        this.termsUrl = termsUrl;
        this.dataProcessingUrl = dataProcessingUrl;

        this.tickets = tickets;

        // Closes both auth sub-screens so neither stays open over this one.
        GrandNationalLotteryAccount.getInstance().close();
        GrandNationalLotteryCode.getInstance().close();

        if (isShow) {
            updateTabs(LotteryTab.TASKS);
            updateTickets();
            textERID.setText(erid);
        } else {
            // On first open, init binds the views and marks the screen shown.
            init(ViewUtils.inflate(getLayoutId()));
        }
    }

    private void updateTabs(LotteryTab tab) {
        navigate(tab);

        for (var tabView : tabs) {
            if (tabView.getId() == tab.getTabId()) {
                // The selected tab uses the full-opacity text color. The others use the same color
                // at alpha 0x99 and have no background.
                tabView.setTextColor(0xFF024CF8);
                tabView.setBackgroundResource(R.drawable.bg_nat_lottery_tab_on);
            } else {
                tabView.setTextColor(0x99024CF8);
                tabView.setBackgroundResource(0);
            }
        }

        // All underlines are hidden first, then only the selected tab's is shown. The third tab
        // never gets one here.
        for (var line : tabLines) {
            line.setVisibility(View.GONE);
        }
        switch (tab.getTabId()) {
            case R.id.tab1 -> {
                // The task-data event is sent only for an authorized user, while the rating event
                // is always sent.
                if (authorized) {
                    Analytics.send("nationalLottery_getTaskData");
                }
                tabLines.get(0).setVisibility(View.VISIBLE);
            }
            case R.id.tab2 -> {
                Analytics.send("nationalLottery_getRatingsData");
                tabLines.get(1).setVisibility(View.VISIBLE);
            }
            default -> {
            }
        }
    }

    private void navigate(LotteryTab tab) {
        var f = tab.createFragment(url, authorized);
        // A null fragment leaves the display, the stored fragment references and currentTab
        // unchanged.
        if (f == null) {
            return;
        }

        // Stored so bridge data can reach the fragment now shown. The other reference keeps its
        // previous value.
        if (f instanceof NationalLotteryTasksFragment) {
            tasksFragment = (NationalLotteryTasksFragment) f;
        }
        if (f instanceof NationalLotteryRatingFragment) {
            ratingFragment = (NationalLotteryRatingFragment) f;
        }

        FragmentManager fm = EventScreenHelper.fragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // Picks animation resources by ordinal. Moving to a lower ordinal uses
        // slide_in_left/slide_out_right, moving higher uses slide_in_right/slide_out_left, and
        // staying on the same tab passes none.
        if (currentTab.ordinal() > tab.ordinal()) {
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
        } else if (currentTab.ordinal() < tab.ordinal()) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
        }
        // Recorded here so the next navigate compares against this tab.
        currentTab = tab;
        transaction.replace(R.id.container, f);
        transaction.commit();
    }

    @Subscribe
    private void updateTickets(int tickets) {
        // Stores the count and writes it to the text view. textTickets must already be bound, so
        // this relies on init having run.
        this.tickets = tickets;
        updateTickets();
    }

    @ClickHandler(value = R.id.back_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onBackBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.refresh_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onRefreshBtnClick(View view) {
        // Only reports the event. The shown count changes only when updateTickets is invoked
        // through the bridge.
        Analytics.send("nationalLottery_updateTickets");
    }

    @ClickHandler(value = { R.id.tab1, R.id.tab2, R.id.tab3 }, cooldown = 1000)
    private void onTabBtnClick(View view) {
        // The third tab opens the rules screen with the stored erid and rules link and leaves the
        // current tab selected.
        if (view.getId() == R.id.tab3) {
            GrandNationalLotteryRules.getInstance().open(erid, rulesUrl);
            return;
        }
        var tab = switch (view.getId()) {
            case R.id.tab1 -> LotteryTab.TASKS;
            case R.id.tab2 -> LotteryTab.RATING;
            case R.id.tab3 -> LotteryTab.ABOUT;
            default -> LotteryTab.NONE;
        };

        updateTabs(tab);
    }

    private void updateTickets() {
        // Concatenating with an empty string turns the int into its decimal text, so 0 shows as 0.
        textTickets.setText(tickets + "");
    }

    @Override
    public void init(View view) {
        rootView = view;
        // The order matters: the binder must fill the annotated fields before updateTabs,
        // updateTickets and the erid text use them.
        view.setOnTouchListener(GrandNationalLottery::consumeTouch);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        updateTabs(LotteryTab.TASKS);
        updateTickets();
        textERID.setText(erid);

        // Anti-pause is turned on while the screen is shown and turned off again in onDestroy.
        NvEventQueueActivity.setAntiPause(true);
        ViewUtils.show(rootView);
        isShow = true;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_national_lottery;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        isShow = false;
        // Clearing the fragment references means later setData and setTaskData calls are ignored
        // until a tab is opened again.
        ratingFragment = null;
        tasksFragment = null;
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.hide(rootView);
    }

    @Override
    public void close() {
        // Closing only tears down the view. The instance and its bridge registration stay, so a
        // later open reuses them.
        onDestroy();
    }
}
