/*
 * Shows an event book as two-page spreads built from a page list that arrives through an EventBus
 * subscription, and lets the player page through it, skip page timers and buy the next level.
 * setData stores the pages and prices, picks a spread and sets the end-level views, then
 * updatePagesView fills titles, three sub-task rows and four rewards per visible page and sets
 * visibility and alpha from each page's taskStatus. The fragment registers with EventBus when
 * constructed and unregisters in onDestroy, while views, adapters and a one-second timer live from
 * onViewCreated to onDestroyView. currentPage always holds the even index of the left page, and
 * the right page is currentPage + 1 when that index exists.
 */
package com.telvinia.cr.events.alchemy.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import aq.BookLeftSkipTask;

import com.adjust.sdk.BookTimersTick;
import com.applovin.impl.sdk.BookLevelBuyTask;
import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.alchemy.views.GrandAlchemyBookNextLevel;
import com.telvinia.cr.events.alchemy.views.GrandAlchemyBookSkip;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import binder.ViewBinder;

import xk.AlchemyBookRewardsAdapter;
import xk.AlchemyBookSubTasksAdapter;

import inject.BindView;

@RpcNamespace(namespace = "alchemyTasks")
public class AlchemyBookFragment extends Fragment {

    private ViewBinder binding;
    private AlchemyBookRewardsAdapter leftRewardsAdapter;
    private AlchemyBookRewardsAdapter rightRewardsAdapter;
    private AlchemyBookSubTasksAdapter leftTasksAdapter;
    private AlchemyBookSubTasksAdapter rightTasksAdapter;
    /**
     * Index of the left page of the shown spread, always even: it starts at 0, moves only by 2 and
     * is snapped to even values in setData.
     */
    private int currentPage = 0;
    @BindView(R.id.ae_arrow_back)
    private AppCompatImageView arrowBackView;
    @BindView(R.id.ae_arrow_next)
    private AppCompatImageView arrowNextView;
    @BindView(R.id.ae_end_level_container)
    private MaterialCardView endLevelContainer;
    @BindView(R.id.ae_end_level_button)
    private MaterialCardView endLevelBtn;
    @BindView(R.id.ae_pages)
    private AppCompatTextView pagesView;
    @BindView(R.id.ae_left_action_button)
    private MaterialCardView leftActionButton;
    @BindView(R.id.ae_left_action_price_text)
    private AppCompatTextView leftSkipPriceView;
    @BindView(R.id.ae_right_action_button)
    private MaterialCardView rightActionButton;
    @BindView(R.id.ae_left_rewards_title)
    private AppCompatTextView leftRewardsTitleView;
    @BindView(R.id.ae_right_rewards_title)
    private AppCompatTextView rightRewardsTitleView;
    @BindView(R.id.ae_left_tasks_recycler)
    private RecyclerView leftTasksRecycler;
    @BindView(R.id.ae_right_tasks_recycler)
    private RecyclerView rightTasksRecycler;
    @BindView(R.id.ae_left_rewards_recycler)
    private RecyclerView leftRewardsRecycler;
    @BindView(R.id.ae_right_rewards_recycler)
    private RecyclerView rightRewardsRecycler;
    @BindView(R.id.ae_right_title)
    private AppCompatTextView rightTitleView;
    @BindView(R.id.ae_left_title)
    private AppCompatTextView leftTitleView;
    @BindView(R.id.ae_right_action_price_text)
    private AppCompatTextView rightSkipPriceView;
    @BindView(R.id.ae_left_timer)
    public AppCompatTextView leftTimerView;
    @BindView(R.id.ae_right_timer)
    public AppCompatTextView rightTimerView;
    @BindView(R.id.ae_left_timer_container)
    private LinearLayoutCompat leftTimerContainer;
    @BindView(R.id.ae_right_timer_container)
    private LinearLayoutCompat rightTimerContainer;
    /**
     * Price stored by setData and handed to the next-level view when its button is clicked.
     */
    private int levelPrice = 0;
    @BindView(R.id.ae_next_level_price_text)
    private AppCompatTextView nextLevelPriceText;
    /**
     * One skip price from setData serves both skip buttons and both price labels.
     */
    private int skipTimerPrice = 0;
    /**
     * Own copy of the subscribed list, cleared and refilled on each setData so the caller's list
     * is not kept.
     */
    private final List<yk.AlchemyBookPage> pages = new ArrayList<>();
    /**
     * Replaced on each onViewCreated and cancelled in onDestroyView, so at most one tick loop runs
     * per view.
     */
    private Timer timer;

    /**
     * Registering here, not in onViewCreated, lets setData arrive before the view exists; the data
     * is kept and drawn once adapters are present.
     */
    public AlchemyBookFragment() {
        super(R.layout.grand_alchemy_event_book_fragment);
        EventBus.getInstance().register(this);
    }

    /**
     * Static entry points so code outside the fragment can reach the private static helpers
     * without an instance.
     */
    public static void forwardBuyLevel() {
        requestBuyLevel();
    }

    public static void forwardRightTask(yk.AlchemyBookPage taskData) {
        sendRightTask(taskData);
    }

    public static void forwardLeftTask(yk.AlchemyBookPage taskData) {
        sendLeftTask(taskData);
    }

    /**
     * True for any page whose status is not 3, including unknown status values.
     */
    public static boolean forwardNotTaken(yk.AlchemyBookPage taskData) {
        return isNotTaken(taskData);
    }

    /**
     * Only passes the event name to analytics.Analytics.track; no RPC is sent here.
     */
    private void getData() {
        analytics.Analytics.track("alchemy_getTasksData");
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
        if (binding != null) {
            binding.unbind();
        }
        leftTasksAdapter = null;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the recyclers are touched, because those fields carry @BindView and are read
        // right after.
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        // All four adapters start empty and receive their items only in updatePagesView.
        leftTasksAdapter = new AlchemyBookSubTasksAdapter(new ArrayList<>());
        rightTasksAdapter = new AlchemyBookSubTasksAdapter(new ArrayList<>());
        leftRewardsAdapter = new AlchemyBookRewardsAdapter(new ArrayList<>());
        rightRewardsAdapter = new AlchemyBookRewardsAdapter(new ArrayList<>());
        leftTasksRecycler.setAdapter(leftTasksAdapter);
        // Task lists use the oriented spacing of _2sdp; the reward lists below use list spacing of
        // _4sdp.
        leftTasksRecycler.addItemDecoration(new dv.OrientedSpaceDecoration(ui.ViewUtils.dimenToPx(R.dimen._2sdp)));
        rightTasksRecycler.setAdapter(rightTasksAdapter);
        rightTasksRecycler.addItemDecoration(new dv.OrientedSpaceDecoration(ui.ViewUtils.dimenToPx(R.dimen._2sdp)));
        leftRewardsRecycler.setAdapter(leftRewardsAdapter);
        leftRewardsRecycler.addItemDecoration(new dv.ListSpaceDecoration(ui.ViewUtils.dimenToPx(R.dimen._4sdp)));
        rightRewardsRecycler.setAdapter(rightRewardsAdapter);
        rightRewardsRecycler.addItemDecoration(new dv.ListSpaceDecoration(ui.ViewUtils.dimenToPx(R.dimen._4sdp)));
        // A second onViewCreated without onDestroyView would otherwise leave the earlier timer
        // ticking next to the new one.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Ticks every 1000 ms starting at once, on the Timer's own thread. It reads the current
        // spread on the UI thread, where the pages change and where views may be touched.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                    yk.AlchemyBookPage leftSubTask;
                    yk.AlchemyBookPage rightSubTask;
                    // Guards pages.get(currentPage) before any data has arrived.
                    if (pages.isEmpty()) {
                        return;
                    }
                    leftSubTask = pages.get(currentPage);
                    // On a last spread with a single page the tick receives null as the right
                    // page.
                    if (currentPage + 1 < pages.size()) {
                        rightSubTask = pages.get(currentPage + 1);
                    } else {
                        rightSubTask = null;
                    }
                    // Runs synchronously inside the UI-thread runnable, with this fragment, the
                    // two pages and 1 as arguments.
                    new BookTimersTick(AlchemyBookFragment.this, leftSubTask, rightSubTask, 1).run();
                });
            }
        }, 0, 1000);
        getData();
    }

    /**
     * Builds an "alchemy_clickTaskBtn" message carrying only the page's taskId and sends it
     * through NvEventQueueActivity.sendRPC; a null task throws on the field read.
     */
    private static void sendLeftTask(yk.AlchemyBookPage task) {
        RpcMessage event = new RpcMessage("alchemy_clickTaskBtn");
        event.putInt(task.taskId);
        NvEventQueueActivity.sendRPC(event);
    }

    /**
     * Unlike the task helpers, this only passes an event name to analytics.Analytics.track.
     */
    private static void requestBuyLevel() {
        analytics.Analytics.track("alchemy_buyTasksLevel");
    }

    /**
     * Sends the same message as sendLeftTask; the side is not encoded, only the taskId.
     */
    private static void sendRightTask(yk.AlchemyBookPage task) {
        RpcMessage event = new RpcMessage("alchemy_clickTaskBtn");
        event.putInt(task.taskId);
        NvEventQueueActivity.sendRPC(event);
    }

    private static boolean isNotTaken(yk.AlchemyBookPage subTask) {
        return subTask.taskStatus != 3;
    }

    /**
     * Hides both end-level views; the passed page is not read.
     */
    private void hideEndLevel(yk.AlchemyBookPage subTaskToTake) {
        endLevelContainer.setVisibility(View.GONE);
        endLevelBtn.setVisibility(View.GONE);
    }

    private void showEndLevel() {
        endLevelContainer.setVisibility(View.VISIBLE);
        endLevelBtn.setVisibility(View.VISIBLE);
    }

    @click.ClickHandler(value = {R.id.ae_arrow_back, R.id.ae_arrow_next}, cooldown = 500, anim = R.anim.btn_click)
    private void onArrowsBtnClick(View view) {
        boolean canChangePage = false;
        yk.AlchemyBookPage leftSubTask;
        yk.AlchemyBookPage rightSubTask;
        boolean leftTaken;
        boolean rightTaken;

        // At currentPage 0 the index stays 0 but canChangePage is still set, so the spread is
        // redrawn.
        if (view.getId() == R.id.ae_arrow_back) {
            if (currentPage > 0) {
                currentPage -= 2;
            }
            canChangePage = true;
        } else if (currentPage < pages.size() - 2) {
            leftSubTask = pages.get(currentPage);
            if (currentPage + 1 < pages.size()) {
                rightSubTask = pages.get(currentPage + 1);
            } else {
                rightSubTask = null;
            }
            // Same taken rule as updatePagesView: a two-page spread needs both pages at status 3.
            leftTaken = leftSubTask.taskStatus == 3;
            rightTaken = false;
            if (rightSubTask != null) {
                if (leftTaken && rightSubTask.taskStatus == 3) {
                    rightTaken = true;
                }
            } else {
                rightTaken = leftTaken;
            }
            // Refreshes the next arrow's alpha before a blocked click returns, since no redraw
            // follows it.
            arrowNextView.setAlpha(rightTaken ? 1f : 0.5f);
            if (!rightTaken) {
                return;
            }
            currentPage += 2;
            canChangePage = true;
        }
        if (canChangePage) {
            updatePagesView();
        }
    }

    @click.ClickHandler(value = R.id.ae_left_action_button, cooldown = 1000, anim = R.anim.btn_click)
    private void onLeftActionBtnClick(View view) {
        if (pages.isEmpty()) {
            return;
        }
        yk.AlchemyBookPage task = pages.get(currentPage);
        // The skip view gets the stored skip price and a task wrapping the left page with the
        // value 9; the right button passes 10.
        new GrandAlchemyBookSkip(skipTimerPrice, new BookLeftSkipTask(task, 9));
    }

    @click.ClickHandler(value = R.id.ae_next_level_button, cooldown = 1000, anim = R.anim.btn_click)
    private void onNextLevelBtnClick(View view) {
        new GrandAlchemyBookNextLevel(levelPrice, new BookLevelBuyTask(3));
    }

    @click.ClickHandler(value = R.id.ae_right_action_button, cooldown = 1000, anim = R.anim.btn_click)
    private void onRightActionBtnClick(View view) {
        if (pages.isEmpty()) {
            return;
        }
        // Reads the right page of the current spread.
        yk.AlchemyBookPage task = pages.get(currentPage + 1);
        new GrandAlchemyBookSkip(skipTimerPrice, new aq.BookRightSkipTask(task, 10));
    }

    @Subscribe
    private void setData(int isOpen, int levelPrice, int skipTimerPrice, List<yk.AlchemyBookPage> pages) {
        Optional<yk.AlchemyBookPage> foundLeftTask;

        this.pages.clear();
        this.pages.addAll(pages);
        // Clamps to the last spread after the list shrinks: 5 pages give (4 / 2) * 2 = 4, 4 pages
        // give (3 / 2) * 2 = 2, and 0 pages give 0, since integer division truncates -1 / 2 to 0.
        if (currentPage >= this.pages.size()) {
            currentPage = Math.max(0, (this.pages.size() - 1) / 2 * 2);
        }
        // Prices are stored before the adapter guard, so clicks use current values even when
        // nothing was drawn.
        this.levelPrice = levelPrice;
        this.skipTimerPrice = skipTimerPrice;
        // The adapters are created in onViewCreated. Before that, and after onDestroyView, only
        // the data is stored and nothing is drawn.
        if (leftTasksAdapter == null || rightTasksAdapter == null || leftRewardsAdapter == null || rightRewardsAdapter == null) {
            return;
        }
        // Open the spread that holds the first task with status 1
        for (int index = 0; index < pages.size(); index++) {
            if (pages.get(index).taskStatus == 1) {
                // Snaps an odd index to the left page of its spread. For example, index 3 opens
                // the spread at 2. If no page has status 1, currentPage keeps its previous value,
                // limited to the last spread.
                currentPage = index % 2 != 0 ? index - 1 : index;
                break;
            }
        }
        // The one skip price fills both the left and right labels.
        nextLevelPriceText.setText(formatting.NumberFormatter.format(levelPrice));
        leftSkipPriceView.setText(formatting.NumberFormatter.format(skipTimerPrice));
        rightSkipPriceView.setText(formatting.NumberFormatter.format(skipTimerPrice));
        // With isOpen other than 1 the end-level views are hidden whatever the pages hold.
        if (isOpen == 1) {
            // Shows the end-level views only when no page passes the filter built with 2;
            // otherwise they are hidden.
            foundLeftTask = pages.stream().filter(new hl.UntakenPageFilter(2)).findFirst();
            if (foundLeftTask.isPresent()) {
                hideEndLevel(foundLeftTask.get());
            } else {
                showEndLevel();
            }
        } else {
            endLevelContainer.setVisibility(View.GONE);
            endLevelBtn.setVisibility(View.GONE);
        }
        updatePagesView();
    }

    /**
     * Redraws the spread at currentPage from the stored pages; callers must ensure the views and
     * adapters are bound, as setData's guard does.
     */
    private void updatePagesView() {
        yk.AlchemyBookPage leftSubTask;
        yk.AlchemyBookPage rightSubTask;
        boolean leftTaken;
        boolean rightTaken;

        if (pages.isEmpty()) {
            return;
        }
        // Page counter in spreads: with currentPage 4 and 5 pages it reads (4 / 2) + 1 = 3 of
        // ceil(5 / 2) = 3.
        pagesView.setText(strings.StringResources.format(R.string.ae_page, new Object[]{(currentPage / 2) + 1, (int) Math.ceil(pages.size() / 2f)}));
        leftSubTask = pages.get(currentPage);

        if (currentPage + 1 < pages.size()) {
            rightSubTask = pages.get(currentPage + 1);
        } else {
            rightSubTask = null;
        }
        // A lone last page counts as taken by its own status; a pair needs both pages at status 3.
        leftTaken = leftSubTask.taskStatus == 3;
        rightTaken = false;
        if (rightSubTask != null) {
            if (leftTaken && rightSubTask.taskStatus == 3) {
                rightTaken = true;
            }
        } else {
            rightTaken = leftTaken;
        }
        // The right title is left unchanged when there is no right page, because it is hidden
        // further down.
        leftTitleView.setText(leftSubTask.title);
        if (rightSubTask != null) {
            rightTitleView.setText(rightSubTask.title);
        }
        // The page status is handed to the adapter along with the rebuilt rows.
        leftTasksAdapter.pageStatus = (leftSubTask.taskStatus);
        leftTasksAdapter.notifyDataSetChanged();
        leftTasksAdapter.items.clear();
        // Each page always yields exactly three sub-task rows from its fixed title and status
        // fields.
        leftTasksAdapter.items.addAll(Arrays.asList(
                new yk.AlchemyBookSubTask(leftSubTask.titleSubTask1, leftSubTask.statusSubTask1),
                new yk.AlchemyBookSubTask(leftSubTask.titleSubTask2, leftSubTask.statusSubTask2),
                new yk.AlchemyBookSubTask(leftSubTask.titleSubTask3, leftSubTask.statusSubTask3)
        ));
        leftTasksAdapter.notifyDataSetChanged();
        if (rightSubTask != null) {
            rightTasksAdapter.pageStatus = (rightSubTask.taskStatus);
            rightTasksAdapter.notifyDataSetChanged();
            rightTasksAdapter.items.clear();
            rightTasksAdapter.items.addAll(Arrays.asList(
                    new yk.AlchemyBookSubTask(rightSubTask.titleSubTask1, rightSubTask.statusSubTask1),
                    new yk.AlchemyBookSubTask(rightSubTask.titleSubTask2, rightSubTask.statusSubTask2),
                    new yk.AlchemyBookSubTask(rightSubTask.titleSubTask3, rightSubTask.statusSubTask3)
            ));
            rightTasksAdapter.notifyDataSetChanged();
        }
        // Each page always yields exactly four reward entries from its fixed prize title and
        // texture fields.
        leftRewardsAdapter.items.clear();
        leftRewardsAdapter.items.addAll(Arrays.asList(
                new yk.BannerReward(leftSubTask.prizeTitle1, leftSubTask.prizeTexture1),
                new yk.BannerReward(leftSubTask.prizeTitle2, leftSubTask.prizeTexture2),
                new yk.BannerReward(leftSubTask.prizeTitle3, leftSubTask.prizeTexture3),
                new yk.BannerReward(leftSubTask.prizeTitle4, leftSubTask.prizeTexture4)
        ));
        leftRewardsAdapter.notifyDataSetChanged();
        if (rightSubTask != null) {
            rightRewardsAdapter.items.clear();
            rightRewardsAdapter.items.addAll(Arrays.asList(
                    new yk.BannerReward(rightSubTask.prizeTitle1, rightSubTask.prizeTexture1),
                    new yk.BannerReward(rightSubTask.prizeTitle2, rightSubTask.prizeTexture2),
                    new yk.BannerReward(rightSubTask.prizeTitle3, rightSubTask.prizeTexture3),
                    new yk.BannerReward(rightSubTask.prizeTitle4, rightSubTask.prizeTexture4)
            ));
            rightRewardsAdapter.notifyDataSetChanged();
        }
        // A page with status 3 gets the reward-taken text and dims its rewards and title to half
        // alpha.
        leftRewardsTitleView.setText(leftSubTask.taskStatus == 3 ? R.string.reward_taken : R.string.duchess_reward);
        leftRewardsTitleView.setAlpha(leftSubTask.taskStatus == 3 ? 0.5f : 1f);
        leftRewardsRecycler.setAlpha(leftSubTask.taskStatus == 3 ? 0.5f : 1f);
        leftTitleView.setTextColor(leftSubTask.taskStatus == 3 ? -6000338 : -13885420);
        // Without a right page its title, tasks and rewards are hidden, and its adapters keep
        // their earlier items.
        if (rightSubTask != null) {
            rightRewardsTitleView.setVisibility(View.VISIBLE);
            rightRewardsRecycler.setVisibility(View.VISIBLE);
            rightTasksRecycler.setVisibility(View.VISIBLE);
            rightTitleView.setVisibility(View.VISIBLE);
            rightRewardsTitleView.setText(rightSubTask.taskStatus == 3 ? R.string.reward_taken : R.string.duchess_reward);
            rightRewardsTitleView.setAlpha(rightSubTask.taskStatus == 3 ? 0.5f : 1f);
            rightRewardsRecycler.setAlpha(rightSubTask.taskStatus == 3 ? 0.5f : 1f);
            rightTitleView.setTextColor(rightSubTask.taskStatus == 3 ? -6000338 : -13885420);
        } else {
            rightRewardsTitleView.setVisibility(View.GONE);
            rightRewardsRecycler.setVisibility(View.GONE);
            rightTasksRecycler.setVisibility(View.GONE);
            rightTitleView.setVisibility(View.GONE);
        }
        // The back arrow is dimmed on the first spread. The next arrow is dimmed unless the spread
        // is fully taken, and also on the last spread.
        arrowBackView.setAlpha(currentPage == 0 ? 0.5f : 1f);
        // The next arrow is full alpha only when the spread counts as taken and another spread
        // follows.
        if (rightTaken) {
            arrowNextView.setAlpha(currentPage >= pages.size() - 2 ? 0.5f : 1f);
        } else {
            arrowNextView.setAlpha(0.5f);
        }
        // Timer and skip button appear only for pages with status 2, and on each side
        // independently.
        leftTimerContainer.setVisibility(leftSubTask.taskStatus == 2 ? View.VISIBLE : View.GONE);
        leftActionButton.setVisibility(leftSubTask.taskStatus == 2 ? View.VISIBLE : View.GONE);
        // A missing right page always hides its timer and skip button.
        if (rightSubTask != null) {
            rightTimerContainer.setVisibility(rightSubTask.taskStatus == 2 ? View.VISIBLE : View.GONE);
            rightActionButton.setVisibility(rightSubTask.taskStatus == 2 ? View.VISIBLE : View.GONE);
        } else {
            rightTimerContainer.setVisibility(View.GONE);
            rightActionButton.setVisibility(View.GONE);
        }
    }
}
