/*
 * Runs the summer rush task screen: a row of five category tabs (daily, weekly and three stage
 * challenges) above a header card and a task list. onViewCreated binds the views, sets up the
 * list, starts a one-second countdown and sends a task-data request for block 0. Incoming data
 * arrives through the @BridgeMethod methods: sendBlockStatus tints and locks the tabs, and
 * sendData picks one header and replaces the task list. Tab clicks and collect taps go out as RPC
 * messages carrying the block index kept in currentBlock, and the timer counts down taskResetTime,
 * which sendData sets and onDestroyView stops.
 */
package com.telvinia.cr.events.summer_rush.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.EventScreenHelper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import binder.ViewBinder;

import click.ClickHandler;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.summer_rush.GrandSummerRush;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import decorations.GridSpacingDecoration;
import decorations.SpaceItemDecoration;

import inject.BindView;

import java.util.List;
import java.util.Locale;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import com.telvinia.cr.events.summer_rush.StageItem;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import ui.ViewTint;

import ui.ImageLoader;
import utils.TimeFormatter;
import ui.ViewUtils;

@SuppressWarnings("unused")
@RpcNamespace(namespace = "summerRushTasks")
public class SRTasksFragment extends Fragment {

	/**
	 * The no-argument Handler constructor ties it to the looper of the thread that builds the
	 * fragment, and every tick runs there; updateTimers writes to a view, so that thread has to be
	 * the UI thread.
	 */
	private final Handler timerHandler = new Handler();
	/**
	 * Re-posts itself 1000 ms after each updateTimers call, so the single post in onViewCreated
	 * keeps it running until removeCallbacks in onDestroyView; posting it a second time would make
	 * two chains and count down twice per second.
	 */
	private final Runnable timerRunnable = new Runnable() {
		@Override
		public void run() {
			updateTimers();
			timerHandler.postDelayed(this, 1000);
		}
	};

	/**
	 * Kept so onDestroyView can unbind; it stays null until onViewCreated runs.
	 */
	private ViewBinder binding;

	//----- MAIN MENU

	@BindView(R.id.dailyWrapper)
	private LinearLayoutCompat dailyWrapper;

	@BindView(R.id.weeklyWrapper)
	private LinearLayoutCompat weeklyWrapper;

	@BindView(R.id.challenge0)
	private LinearLayoutCompat challenge0;

	@BindView(R.id.challenge0_title)
	private AppCompatTextView challenge0Title;

	@BindView(R.id.challenge0_completed)
	private AppCompatTextView challenge0Completed;

	@BindView(R.id.challenge0Lock)
	private AppCompatImageView challenge0Lock;

	@BindView(R.id.challenge1)
	private LinearLayoutCompat challenge1;

	@BindView(R.id.challenge1_title)
	private AppCompatTextView challenge1Title;

	@BindView(R.id.challenge1_completed)
	private AppCompatTextView challenge1Completed;

	@BindView(R.id.challenge1Lock)
	private AppCompatImageView challenge1Lock;

	@BindView(R.id.challenge2)
	private LinearLayoutCompat challenge2;

	@BindView(R.id.challenge2_title)
	private AppCompatTextView challenge2Title;

	@BindView(R.id.challenge2_completed)
	private AppCompatTextView challenge2Completed;

	@BindView(R.id.challenge2Lock)
	private AppCompatImageView challenge2Lock;

	@BindView(R.id.dailyLock)
	private AppCompatImageView dailyLock;

	@BindView(R.id.weeklyLock)
	private AppCompatImageView weeklyLock;

	//----- TASKS

	@BindView(R.id.season_pass_locked_header)
	private MaterialCardView lockedHeader;

	@BindView(R.id.stage_time_header)
	private MaterialCardView stageTimeHeader;

	@BindView(R.id.stage_time)
	private AppCompatTextView stageTime;

	@BindView(R.id.progress_header)
	private ConstraintLayout progressHeader;

	@BindView(R.id.progress_countdown)
	private AppCompatTextView progressCountdown;

	@BindView(R.id.progress)
	private ZzHorizontalProgressBar progress;

	@BindView(R.id.rewardProgressPre)
	private AppCompatTextView rewardProgressPre;

	@BindView(R.id.rewardProgressPost)
	private AppCompatTextView rewardProgressPost;

	@BindView(R.id.progress_reward_name)
	private AppCompatTextView progressRewardName;

	@BindView(R.id.item_rarity)
	private View rewardRarityView;

	@BindView(R.id.i_slot_image)
	private AppCompatImageView rewardImage;

	@BindView(R.id.reward_item_name)
	private AppCompatTextView rewardItemName;

	@BindView(R.id.rewardProgressText)
	private AppCompatTextView rewardProgressText;

	//----- SCROLLABLE MENU

	@BindView(R.id.tasksRecycler)
	private RecyclerView tasksRecycler;

	//----- DATA

	private TasksAdapter tasksAdapter;

	//----- STATES

	private int currentBlock = 0; // 0-4

	/**
	 * Last status codes from sendBlockStatus (0 idle, 1 completed, 2 locked). Each paired
	 * InactiveColor field holds the color resource that onCategoryClick paints the tab with when
	 * it deselects it, so a completed tab returns to the completed color rather than the normal
	 * one.
	 */
	private int dailyTasks = 0;
	private int dailyTasksInactiveColor = R.color.sr_tab_normal_bg;
	private int weekTasks = 0;
	private int weekTasksInactiveColor = R.color.sr_tab_normal_bg;

	/**
	 * The stage fields are numbered from 1 but drive the views numbered from 0: summerStage1
	 * controls challenge0, summerStage2 challenge1 and summerStage3 challenge2.
	 */
	private int summerStage1 = 0;
	private int summerStage1InactiveColor = R.color.sr_tab_normal_bg;
	private int summerStage2 = 0;
	private int summerStage2InactiveColor = R.color.sr_tab_normal_bg;
	private int summerStage3 = 0;
	private int summerStage3InactiveColor = R.color.sr_tab_normal_bg;

	/**
	 * Seconds until the task reset. sendData sets it and updateTimers takes one off per tick.
	 */
	private int taskResetTime = 0;

	/**
	 * Passing the layout id to the super constructor lets Fragment inflate it, which is why
	 * onCreateView is not overridden.
	 */
	public SRTasksFragment() {
		super(R.layout.grand_summer_rush_tasks_fragment);
	}

	/**
	 * Returns empty creation extras in place of the defaults Fragment would otherwise assemble for
	 * view models.
	 */
	@Override public CreationExtras getDefaultViewModelCreationExtras() { return CreationExtras.Empty.INSTANCE; }

	//----- LIFECYCLE

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		EventBus.getDefault().register(this);
		ViewBinder binding = new ViewBinder();
		// Fills the @BindView fields from the inflated view; every view access below depends on
		// it, so it has to stay ahead of them.
		binding.bind(NvUtil.getInstance().getActivity(), this, view);
		this.binding = binding;

		//----- ADAPTERS

		tasksAdapter = new TasksAdapter(task -> {
			// Each collect tap goes to onTaskCollect, which tags it with whatever block is
			// selected at the moment of the tap.
			onTaskCollect(task);
		});

		//----- RECYCLERVIEW

		tasksRecycler.setHasFixedSize( true);
		tasksRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
		tasksRecycler.setAdapter(tasksAdapter);

		// Both decorations get the same 4sdp spacing converted to pixels; GridSpaceDecoration also
		// gets 0 as its second argument.
		tasksRecycler.addItemDecoration(new SpaceItemDecoration(ViewUtils.toPixels(R.dimen._4sdp)));
		tasksRecycler.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenToPx(R.dimen._4sdp), 0));

		//----- INIT

		stageTimeHeader.setVisibility(View.GONE);
		// All three headers start hidden; sendData later shows at most one of them.
		lockedHeader.setVisibility(View.GONE);
		progressHeader.setVisibility(View.GONE);

		// Fills the challenge titles from stage data GrandSummerRush already holds, if at least
		// three stages are loaded.
		updateStages();
		// The first tick runs on a later loop pass. If sendData has not set taskResetTime by then,
		// it goes from 0 to -1 and the early return skips the text update.
		timerHandler.post(timerRunnable);

		//----- DATA REQUEST

		ViewTint.setTabColor(R.color.white, dailyWrapper);
		// Daily is selected by default, which matches the block 0 request below and the starting
		// currentBlock of 0.
		dailyWrapper.setSelected(true);

		// Requests the daily block's data; the block index is the only argument.
		RpcMessage rpcMessage = new RpcMessage("summerRush_getTaskData");
		rpcMessage.add(0); // daily block
		NvEventQueueActivity.sendRPC(rpcMessage);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the timer before the views go away, since each tick writes to progressCountdown.
		timerHandler.removeCallbacks(timerRunnable);
		EventBus.getDefault().unregister(this);
		// binding is still null if onViewCreated never ran.
		if (binding != null) {
			binding.unbind();
		}
	}

	//----- COLOR STATUS

	@ClickHandler(value = {
			R.id.dailyWrapper,
			R.id.weeklyWrapper,
			R.id.challenge0,
			R.id.challenge1,
			R.id.challenge2
	}, anim = R.anim.summer_rush_leave_chest_in, cooldown = 1000)
	private void onCategoryClick(View v) {
		//----- RESETA OS CLIQUES

		dailyWrapper.setBackgroundColor(NvUtil.getInstance().getActivity().getColor(dailyTasksInactiveColor));
		// Together with the line above, every tab is put back to the color its last status gave it
		// and deselected, so exactly one tab is left selected after the switch below.
		dailyWrapper.setSelected(false);

		weeklyWrapper.setBackgroundColor(NvUtil.getInstance().getActivity().getColor(weekTasksInactiveColor));
		weeklyWrapper.setSelected(false);

		challenge0.setBackgroundColor(NvUtil.getInstance().getActivity().getColor(summerStage1InactiveColor));
		challenge0.setSelected(false);

		challenge1.setBackgroundColor(NvUtil.getInstance().getActivity().getColor(summerStage2InactiveColor));
		challenge1.setSelected(false);

		challenge2.setBackgroundColor(NvUtil.getInstance().getActivity().getColor(summerStage3InactiveColor));
		challenge2.setSelected(false);

		//----- SETA O ATUAL

		switch (v.getId()) {
			// Each case whitens the tapped tab, stores its block index (daily 0, weekly 1,
			// challenges 2 to 4) in currentBlock for later collect messages, and passes that index
			// with the getTaskData name to EventScreenHelper.sendInt.
			case R.id.dailyWrapper -> {
				ViewTint.setTabColor(R.color.white, dailyWrapper);
				dailyWrapper.setSelected(true);
				currentBlock = 0;
				EventScreenHelper.sendInt(0, "summerRush_getTaskData");
			}

			case R.id.weeklyWrapper -> {
				ViewTint.setTabColor(R.color.white, weeklyWrapper);
				weeklyWrapper.setSelected(true);
				currentBlock = 1;
				EventScreenHelper.sendInt(1, "summerRush_getTaskData");
			}

			case R.id.challenge0 -> {
				ViewTint.setTabColor(R.color.white, challenge0);
				challenge0.setSelected(true);
				currentBlock = 2;
				EventScreenHelper.sendInt(2, "summerRush_getTaskData");
			}

			case R.id.challenge1 -> {
				ViewTint.setTabColor(R.color.white, challenge1);
				challenge1.setSelected(true);
				currentBlock = 3;
				EventScreenHelper.sendInt(3, "summerRush_getTaskData");
			}

			case R.id.challenge2 -> {
				ViewTint.setTabColor(R.color.white, challenge2);
				challenge2.setSelected(true);
				currentBlock = 4;
				EventScreenHelper.sendInt(4, "summerRush_getTaskData");
			}
		}
	}

	/**
	 * The store_question view opens the store through GrandSummerRush, with the same one-second
	 * cooldown as the tabs.
	 */
	@ClickHandler(value = R.id.store_question, anim = R.anim.summer_rush_leave_chest_in, cooldown = 1000)
	private void toStore(View v) {
		GrandSummerRush.getInstance().toStore();
	}

	// ----- DATA

	private void updateStages() {
		// Returns without touching the titles unless there are at least three stages, so the
		// challenge tabs keep the layout's text; only indices 0 to 2 are read, and any further
		// stages are ignored.
		if (GrandSummerRush.getInstance().stages == null || GrandSummerRush.getInstance().stages.size() < 3) return;

		StageItem stage0 = GrandSummerRush.getInstance().stages.get(0);
		challenge0Title.setText(stage0.stageName);

		StageItem stage1 = GrandSummerRush.getInstance().stages.get(1);
		challenge1Title.setText(stage1.stageName);

		StageItem stage2 = GrandSummerRush.getInstance().stages.get(2);
		challenge2Title.setText(stage2.stageName);
	}

	private void onTaskCollect(TaskItem task) {
		// Sends the task id, then the block selected at tap time. For example, collecting task 7
		// while the weekly tab is selected sends 7, then 1.
		RpcMessage rpcMessage = new RpcMessage("summerRush_clickTaskButton");
		rpcMessage.add(task.id);
		rpcMessage.add(currentBlock);
		NvEventQueueActivity.sendRPC(rpcMessage);
	}

	//----- BRIDGES

	@Subscribe
	private void sendBlockStatus(int currentBlock, int dailyTasks, int weekTasks, int summerStage1, int summerStage2, int summerStage3) {
		//----- ATUALIZA OS STATUS

		this.dailyTasks = dailyTasks;
		// Stores the five codes; the currentBlock parameter shadows the field and is not written
		// to it.
		this.weekTasks = weekTasks;
		this.summerStage1 = summerStage1;
		this.summerStage2 = summerStage2;
		this.summerStage3 = summerStage3;

		Log.d("SRTasks - BS", dailyTasks + ", " + weekTasks + ", " + summerStage1 + ", " + summerStage2 + ", " + summerStage3);

		//----- DAILY

		switch (dailyTasks) {
			// 0: idle
			// 1: completado
			// 2: locked

			case 0 -> {
				// A deselected tab is retinted at once, while the selected tab keeps its white
				// highlight. Its color is stored either way, so the next onCategoryClick reset
				// uses it. Codes other than 0, 1 or 2 match no case and change nothing for that
				// tab.
				if(!dailyWrapper.isSelected()) ViewTint.setTabColor(R.color.sr_tab_normal_bg, dailyWrapper);
				dailyTasksInactiveColor = R.color.sr_tab_normal_bg;
				dailyLock.setVisibility(View.GONE);
			}

			// Only "completed" switches to the completed background; "locked" keeps the normal
			// color and shows just the lock icon.
			case 1 -> {
				if(!dailyWrapper.isSelected()) ViewTint.setTabColor(R.color.sr_tab_completed_bg, dailyWrapper);
				dailyTasksInactiveColor = R.color.sr_tab_completed_bg;
				dailyLock.setVisibility(View.GONE);
			}

			case 2 -> {
				if(!dailyWrapper.isSelected()) ViewTint.setTabColor(R.color.sr_tab_normal_bg, dailyWrapper);
				dailyTasksInactiveColor = R.color.sr_tab_normal_bg;
				dailyLock.setVisibility(View.VISIBLE);
			}
		}

		//----- WEEK

		switch (weekTasks) {
			// 0: idle
			// 1: completado
			// 2: locked

			case 0 -> {
				if(!weeklyWrapper.isSelected()) ViewTint.setTabColor(R.color.sr_tab_normal_bg, weeklyWrapper);
				weekTasksInactiveColor = R.color.sr_tab_normal_bg;
				weeklyLock.setVisibility(View.GONE);
			}

			case 1 -> {
				if(!weeklyWrapper.isSelected()) ViewTint.setTabColor(R.color.sr_tab_completed_bg, weeklyWrapper);
				weekTasksInactiveColor = R.color.sr_tab_completed_bg;
				weeklyLock.setVisibility(View.GONE);
			}

			case 2 -> {
				if(!weeklyWrapper.isSelected()) ViewTint.setTabColor(R.color.sr_tab_normal_bg, weeklyWrapper);
				weekTasksInactiveColor = R.color.sr_tab_normal_bg;
				weeklyLock.setVisibility(View.VISIBLE);
			}
		}

		//----- SUMMER CHALLENGES

		switch (summerStage1) {
			// 0: idle
			// 1: completado
			// 2: locked

			case 0 -> {
				// Challenge tabs also carry a completed label. Status 1 shows only that label,
				// status 2 shows only the lock, and status 0 hides both.
				if(!challenge0.isSelected()) ViewTint.setTabColor(R.color.sr_tab_normal_bg, challenge0);
				summerStage1InactiveColor = R.color.sr_tab_normal_bg;
				challenge0Lock.setVisibility(View.GONE);
				challenge0Completed.setVisibility(View.GONE);
			}

			case 1 -> {
				if(!challenge0.isSelected()) ViewTint.setTabColor(R.color.sr_tab_completed_bg, challenge0);
				summerStage1InactiveColor = R.color.sr_tab_completed_bg;
				challenge0Lock.setVisibility(View.GONE);
				challenge0Completed.setVisibility(View.VISIBLE);
			}

			case 2 -> {
				if(!challenge0.isSelected()) ViewTint.setTabColor(R.color.sr_tab_normal_bg, challenge0);
				summerStage1InactiveColor = R.color.sr_tab_normal_bg;
				challenge0Lock.setVisibility(View.VISIBLE);
				challenge0Completed.setVisibility(View.GONE);
			}
		}

		switch (summerStage2) {
			// 0: idle
			// 1: completado
			// 2: locked

			case 0 -> {
				if(!challenge1.isSelected()) ViewTint.setTabColor(R.color.sr_tab_normal_bg, challenge1);
				summerStage2InactiveColor = R.color.sr_tab_normal_bg;
				challenge1Lock.setVisibility(View.GONE);
				challenge1Completed.setVisibility(View.GONE);
			}

			case 1 -> {
				if(!challenge1.isSelected()) ViewTint.setTabColor(R.color.sr_tab_completed_bg, challenge1);
				summerStage2InactiveColor = R.color.sr_tab_completed_bg;
				challenge1Lock.setVisibility(View.GONE);
				challenge1Completed.setVisibility(View.VISIBLE);
			}

			case 2 -> {
				if(!challenge1.isSelected()) ViewTint.setTabColor(R.color.sr_tab_normal_bg, challenge1);
				summerStage2InactiveColor = R.color.sr_tab_normal_bg;
				challenge1Lock.setVisibility(View.VISIBLE);
				challenge1Completed.setVisibility(View.GONE);
			}
		}

		switch (summerStage3) {
			// 0: idle
			// 1: completado
			// 2: locked

			case 0 -> {
				if(!challenge2.isSelected()) ViewTint.setTabColor(R.color.sr_tab_normal_bg, challenge2);
				summerStage3InactiveColor = R.color.sr_tab_normal_bg;
				challenge2Lock.setVisibility(View.GONE);
				challenge2Completed.setVisibility(View.GONE);
			}

			case 1 -> {
				if(!challenge2.isSelected()) ViewTint.setTabColor(R.color.sr_tab_completed_bg, challenge2);
				summerStage3InactiveColor = R.color.sr_tab_completed_bg;
				challenge2Lock.setVisibility(View.GONE);
				challenge2Completed.setVisibility(View.VISIBLE);
			}

			case 2 -> {
				if(!challenge2.isSelected()) ViewTint.setTabColor(R.color.sr_tab_normal_bg, challenge2);
				summerStage3InactiveColor = R.color.sr_tab_normal_bg;
				challenge2Lock.setVisibility(View.VISIBLE);
				challenge2Completed.setVisibility(View.GONE);
			}
		}
	}

	@Subscribe
	private void sendData(int type,
						  int taskRewardLevel,
						  int taskRewardProgress,
						  int taskRewardProgressMax,
						  String taskRewardName,
						  String taskRewardImage,
						  int taskRewardRarity,
						  int timeLeft,
						  int taskResetTimeLeft,
						  List<TaskItem> tasks) {
		//----- TASK RESET TIMER

		taskResetTime = taskResetTimeLeft;

		//----- REINICIA STATES

		stageTimeHeader.setVisibility(View.GONE);
		// Every call hides all headers first, so only the one picked by type is left visible; a
		// type other than 0, 2 or 3 leaves all three hidden, though the task list is still
		// replaced.
		lockedHeader.setVisibility(View.GONE);
		progressHeader.setVisibility(View.GONE);

		//----- HEADERS

		switch (type) {
			// 0: mostra progress header
			// 2: locked header
			// 3: stage time header

			case 0 -> { // PROGRESS
				// The level is shown as the current level and the next one; for example, level 4
				// shows 4 on the left label and 5 on the right.
				rewardProgressPre.setText(String.valueOf(taskRewardLevel));
				rewardProgressPost.setText(String.valueOf(taskRewardLevel+1));
				progress.setMax(taskRewardProgressMax);
				progress.setProgress(taskRewardProgress);
				progressRewardName.setText(taskRewardName);
				rewardItemName.setText(taskRewardName);

				// Sets the countdown text right away from the new value, so it shows before the
				// next timer tick changes it.
				progressCountdown.setText(formatTime(taskResetTimeLeft));

				ImageLoader.load(rewardImage, taskRewardImage);
				int[] colors = GrandCraft.rarityColors;
				// out-of-range rarity values are used as a raw color
				if(taskRewardRarity >= colors.length || taskRewardRarity < 0) {
					rewardRarityView.setBackgroundTintList(ColorStateList.valueOf(taskRewardRarity));
				}
				else {
					// For example, rarity 2 takes colors[2] whenever the table has at least three
					// entries.
					rewardRarityView.setBackgroundTintList(ColorStateList.valueOf(colors[taskRewardRarity]));
				}

				// For example, 30 of 100 shows "30 / 100".
				rewardProgressText.setText(taskRewardProgress + " / " + taskRewardProgressMax);

				progressHeader.setVisibility(View.VISIBLE);
			}

			case 2 -> { // LOCKED
				lockedHeader.setVisibility(View.VISIBLE);
			}

			case 3 -> { // STAGE TIME
				// timeLeft is read only here, for type 3; the other types ignore it.
				stageTime.setText(TimeFormatter.format(timeLeft, TimeFormatter.Unit.DAYS));
				stageTimeHeader.setVisibility(View.VISIBLE);
			}
		}

		//----- UPDATES TASKS

		tasksAdapter.tasks = tasks;
		// The adapter takes the given list itself rather than a copy, and the whole list is
		// redrawn on every call, whatever the header type.
		tasksAdapter.notifyDataSetChanged();
	}

	//----- TIMERS

	private static String formatTime(long seconds) {
		// Splits a second count into hours, minutes and seconds. For example, 3725 gives 1, 2 and
		// 5, which prints as 01:02:05. Hours are not wrapped at 24, so 90000 prints as 25:00:00.
		long hours = seconds / 3600;
		long minutes = (seconds % 3600) / 60;
		long secs = seconds % 60;
		return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
	}

	private void updateTimers() {
		// Counts down before the check. With 3 seconds left, sendData shows 00:00:03, and the next
		// two ticks show 00:00:02 and 00:00:01. The tick after that shows 00:00:00, and from then
		// on the count is below 0 and the text stops changing, leaving 00:00:00 on screen.
		taskResetTime--;

		if(taskResetTime < 0) {
			return;
		}

		progressCountdown.setText(formatTime(taskResetTime));
	}
}
