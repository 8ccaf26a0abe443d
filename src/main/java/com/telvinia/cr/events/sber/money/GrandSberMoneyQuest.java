/*
 * Renders one four-step quest, either the auto kind (questId 0) or the buyer kind (questId 1), and
 * reports step taps to the server as RPC messages. setData is the entry point: it stores the quest
 * fields, inflates the layout chosen by questId on the first call, and only refreshes on later
 * calls. updateQuestData fills the title and progress, wires click handlers for the quest kind,
 * and restarts a one-second Timer. That Timer counts down cooldowns on a background thread and
 * posts a TimerUiRunnable to the UI thread. The quests list is therefore shared between the timer
 * thread and the UI code that reads it in updateScreenData.
 */
package com.telvinia.cr.events.sber.money;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.applovin.impl.QuestTouchBlocker;
import com.telvinia.cr.donate.QuestBuyerClick2Listener;
import com.telvinia.cr.family.QuestBuyerClick3Listener;
import com.telvinia.cr.family.QuestClick0Listener;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.ViewEnableRunnable;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import tasks.TimerUiRunnable;

import listeners.QuestClick1Listener;
import listeners.QuestClick3Listener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import utils.TimeFormatter;
import ui.ViewUtils;

import handlers.QuestClick2Listener;

import formatting.NumberFormatter;

import quest.QuestStep;

import registry.ScreenRegistry;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "sberQuest")
@SuppressWarnings("unused")
public class GrandSberMoneyQuest implements Screen, Closeable {
    
    /**
     * Set by setData when the screen is first inflated and cleared in onDestroy, so the next
     * setData after a close inflates again instead of refreshing the old view.
     */
    private boolean isShown = false;
    private ViewBinder binding;
    private View rootView;
    /**
     * Selects layout and behavior. updateScreenData and questClick treat 1 as buyer and any other
     * value as auto, while getLayoutId only maps 0 and 1.
     */
    private int questId;
    private String questTitle;
    private int progressCurrent;
    private int progressTarget;
    /**
     * Holds exactly four steps, indexed 0 to 3. setData stores it only after checking the
     * size, and the timer task changes cooldownSeconds on its elements in place.
     */
    private List<QuestStep> quests;
    
    /**
     * Filled by ViewBinder.bind in init from the layout inflated for the current questId. The
     * status wrapper fields are read only by the auto path.
     */
    @BindView(R.id.quest_name)
    private AppCompatTextView titleView;
    @BindView(R.id.quest_progress_text)
    private AppCompatTextView progressTextView;
    @BindView(R.id.quest_progress_bar)
    private ProgressBar progressBarView;
    
    @BindView(R.id.quest0_wrapper)
    private FrameLayout quest0Wrapper;
    @BindView(R.id.quest_description)
    private AppCompatTextView descriptionView;
    @BindView(R.id.quest0_status)
    private AppCompatTextView quest0Status;
    @BindView(R.id.quest0_title)
    private AppCompatTextView quest0Title;
    @BindView(R.id.quest0_status_wrapper)
    private FrameLayout quest0StatusWrapper;
    
    @BindView(R.id.quest1_wrapper)
    private FrameLayout quest1Wrapper;
    @BindView(R.id.quest1_title)
    private AppCompatTextView quest1Title;
    @BindView(R.id.quest1_status)
    private AppCompatTextView quest1Status;
    @BindView(R.id.quest1_status_wrapper)
    private FrameLayout quest1StatusWrapper;
    
    @BindView(R.id.quest2_wrapper)
    private FrameLayout quest2Wrapper;
    @BindView(R.id.quest2_title)
    private AppCompatTextView quest2Title;
    @BindView(R.id.quest2_status)
    private AppCompatTextView quest2Status;
    @BindView(R.id.quest2_status_wrapper)
    private FrameLayout quest2StatusWrapper;
    
    @BindView(R.id.quest3_wrapper)
    private FrameLayout quest3Wrapper;
    @BindView(R.id.quest3_title)
    private AppCompatTextView quest3Title;
    @BindView(R.id.quest3_status)
    private AppCompatTextView quest3Status;
    @BindView(R.id.quest3_status_wrapper)
    private FrameLayout quest3StatusWrapper;
    
    /**
     * At most one timer runs per screen, because startTimer cancels the previous one before
     * scheduling a new one.
     */
    private Timer updateTimeTimer;
    
    /**
     * Every instance registers itself with ScreenRegistry and the EventBus at construction, before
     * any view exists. Its quest fields stay empty until setData fills them.
     */
    public GrandSberMoneyQuest() {
        ScreenRegistry.instance.register(this);
        EventBus.get().register(this);
    }
    
    @Override
    public int getLayoutId() {
        // questId must be set before this is called, which setData does. Any id other than 0 or 1
        // returns 0 as the layout id.
        switch (questId) {
            case 0:
                return R.layout.grand_sber_mission_auto_quest;
            case 1:
                return R.layout.grand_sber_mission_buyer_quest;
        }
        
        return 0;
    }
    
    @Override
    public View getView() {
        return rootView;
        
    }
    
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(new QuestTouchBlocker(5));
        
        binding = new ViewBinder();
        // Binding has to happen before updateQuestData, because that method dereferences the bound
        // titleView right away.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        
        updateQuestData();
    }
    
    private void updateQuestData() {
        // Quest Title
        titleView.setText(" " + questTitle);
        
        // Progress Title
        if (progressTextView != null) {
            // The template is read from resources, and its {current} and {all} placeholders are
            // replaced with NumberFormatter output. For example, current 3 and target 10 put the
            // formatted 3 and 10 into the text. A placeholder missing from the template is left
            // alone, since replace does nothing when the text is absent.
            String progressTitle = progressTextView.getContext().getString(R.string.sber_money_autoquest_collected);
            progressTitle = progressTitle.replace(
                    "{current}",
                    NumberFormatter.format(progressCurrent));
            progressTitle = progressTitle.replace(
                    "{all}",
                    NumberFormatter.format(progressTarget));
            progressTextView.setText(progressTitle);
        }
        
        
        // Progress bar
        if (progressBarView != null) {
            // Max is set before progress so the new value is measured against the current target.
            // The true argument asks setProgress to animate the change.
            progressBarView.setMax(progressTarget);
            progressBarView.setProgress(progressCurrent, true);
        }
        
        // Each quest kind gets its own click wiring. Auto hooks the small status wrappers, and
        // buyer hooks the whole item wrappers.
        if (questId == 0) {
            setupAutoClicks();
        }
        if (questId == 1) {
            setupBuyerClicks();
        }
        
        // Restarted on every data update so the countdown always runs over the newest steps list.
        startTimer();
    }
    
    private void setupBuyerClicks() {
        // Buyer taps are attached to the outer item wrappers, and each listener is constructed
        // with this screen and an int.
        rootView.findViewById(R.id.quest0_wrapper)
                .setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.QuestBuyerClick0Listener(this, 4));
        rootView.findViewById(R.id.quest1_wrapper)
                .setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.QuestBuyerClick1Listener(this, 3));
        rootView.findViewById(R.id.quest2_wrapper).setOnClickListener(new QuestBuyerClick2Listener(this, 2));
        rootView.findViewById(R.id.quest3_wrapper).setOnClickListener(new QuestBuyerClick3Listener(this, 2));
    }
    
    private void setupAutoClicks() {
        // Any later setAutoQuestStatus call replaces these listeners with a setOnClick handler on
        // the same status wrappers.
        rootView.findViewById(R.id.quest0_status_wrapper).setOnClickListener(new QuestClick0Listener(this, 3));
        rootView.findViewById(R.id.quest1_status_wrapper).setOnClickListener(new QuestClick1Listener(this, 2));
        rootView.findViewById(R.id.quest2_status_wrapper).setOnClickListener(new QuestClick2Listener(this, 2));
        rootView.findViewById(R.id.quest3_status_wrapper).setOnClickListener(new QuestClick3Listener(this, 1));
    }
    
    @SuppressWarnings("DataFlowIssue")
    private void setOnClick(FrameLayout layout, int stepIndex) {
        layout.setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(NvUtil.getInstance().getActivity(), R.anim.btn_click));
            view.setEnabled(false);
            new Handler().postDelayed(new ViewEnableRunnable(view, 1), 1000);
            
            RpcMessage message = new RpcMessage("sber_questClickStep");
            message.addInt(questId);
            message.addInt(stepIndex);
            NvEventQueueActivity.sendRPC(message);
        });
    }
    
    public static void enableView(View view) {
        view.setEnabled(true);
    }
    
    @Override
    public void onDestroy() {
        isShown = false;
        if (updateTimeTimer != null) updateTimeTimer.cancel();
        // binding only exists after init, so a screen destroyed before it was ever shown skips
        // unbind.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }
    
    @Override
    public void close() {
        onDestroy();
    }
    
    @ClickHandler(value = R.id.button_close, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseClick(View v) {
        close();
    }
    
    /**
     * Always reports the touch as handled.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
    
    private void startTimer() {
        // Cancelling the old timer first keeps repeated updateQuestData calls from stacking
        // countdowns that would each decrement the same cooldowns.
        if (updateTimeTimer != null) {
            updateTimeTimer.cancel();
            updateTimeTimer = null;
        }
        
        updateTimeTimer = new Timer();
        // Runs on the Timer's own background thread, first after 20 ms and then every 1000 ms.
        // Each tick lowers cooldownSeconds by one for steps in status 4 and stops at 0, so a
        // cooldown of 90 reaches 0 after 90 ticks.
        updateTimeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                for (QuestStep step : quests) {
                    // Count down the cooldown of steps in status 4
                    if (step.status == 4 && step.cooldownSeconds > 0) {
                        step.cooldownSeconds--;
                    }
                }
                // Views may only be changed on the UI thread, so each tick posts a TimerUiRunnable
                // built from this task instead of touching views here.
                NvEventQueueActivity.getInstance().runOnUiThread(
                        new TimerUiRunnable(GrandSberMoneyQuest.this, 4));
            }
        }, 20, 1000);
    }
    
    
    @Subscribe
    public void setData(int questId, String title, int pCurrent, int pTarget, List<QuestStep> steps) {
        this.questId = questId;
        questTitle = title;
        progressCurrent = pCurrent;
        progressTarget = pTarget;
        
        // We expect 4 steps
        if (steps.size() != 4) return;
        quests = steps;
        
        // The first call chooses the layout from the questId just stored, so the layout stays the
        // one picked by the data that opened the screen until onDestroy clears isShown.
        if (isShown) {
            updateQuestData();
        } else {
            isShown = true;
            init(ViewUtils.inflate(getLayoutId()));
        }
    }
    
    @SuppressWarnings("DataFlowIssue")
    public final void updateScreenData() {
        QuestStep step0 = quests.get(0);
        quest0Title.setText(step0.title);
        if (questId == 1) {
            setBuyerQuestStatus(step0, quest0Status, quest0Wrapper);
        } else {
            setAutoQuestStatus(step0, quest0Status, quest0Wrapper, quest0StatusWrapper);
        }
        
        QuestStep step1 = quests.get(1);
        quest1Title.setText(step1.title);
        if (questId == 1) {
            setBuyerQuestStatus(step1, quest1Status, quest1Wrapper);
        } else {
            setAutoQuestStatus(step1, quest1Status, quest1Wrapper, quest1StatusWrapper);
        }
        
        QuestStep step2 = quests.get(2);
        quest2Title.setText(step2.title);
        if (questId == 1) {
            setBuyerQuestStatus(step2, quest2Status, quest2Wrapper);
        } else {
            setAutoQuestStatus(step2, quest2Status, quest2Wrapper, quest2StatusWrapper);
        }
        
        QuestStep step3 = quests.get(3);
        quest3Title.setText(step3.title);
        if (questId == 1) {
            setBuyerQuestStatus(step3, quest3Status, quest3Wrapper);
        } else {
            setAutoQuestStatus(step3, quest3Status, quest3Wrapper, quest3StatusWrapper);
        }
    }
    
    /**
     * The outer wrapper's click is cleared, and the status wrapper gets the RPC handler for
     * step.stepIndex whatever the status is. Status 1 shows the row fully opaque with the active
     * status background. Statuses 2, 3 and 4 use the plain background at 0.4 alpha, and any other
     * status leaves text and styling as they were.
     */
    private void setAutoQuestStatus(QuestStep step,
                                    AppCompatTextView statusView,
                                    FrameLayout wrapper,
                                    FrameLayout statusWrapper) {
        wrapper.setOnClickListener(null);
        setOnClick(statusWrapper, step.stepIndex);
        switch (step.status) {
            case 1:
                statusView.setText(statusView.getContext()
                        .getString(R.string.sber_money_quest_status_1_auto));
                wrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
                statusWrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper_active);
                wrapper.setAlpha(1f);
                statusWrapper.setAlpha(1f);
                break;
            case 2:
                statusView.setText(statusView.getContext()
                        .getString(R.string.sber_money_quest_status_2));
                wrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
                statusWrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
                wrapper.setAlpha(0.4f);
                statusWrapper.setAlpha(0.4f);
                break;
            case 3:
                statusView.setText(statusView.getContext()
                        .getString(R.string.sber_money_quest_status_3));
                wrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
                statusWrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
                wrapper.setAlpha(0.4f);
                statusWrapper.setAlpha(0.4f);
                break;
            // Shows the remaining cooldown
            case 4:
                // The text is the status string, a space, then TimeFormatter output for the
                // remaining seconds, so it changes with every timer tick that lowers the cooldown.
                statusView.setText(statusView.getContext()
                        .getString(R.string.sber_money_quest_status_4)
                        + " "
                        + TimeFormatter.format(step.cooldownSeconds));
                wrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
                statusWrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
                wrapper.setAlpha(0.4f);
                statusWrapper.setAlpha(0.4f);
                break;
        }
    }
    
    /**
     * Buyer rows have no status wrapper, so only the item wrapper's text, background and alpha
     * change. They use the same split as auto rows, status 1 versus 2 to 4, and click handlers
     * stay as setupBuyerClicks set them.
     */
    private void setBuyerQuestStatus(QuestStep step,
                                     AppCompatTextView statusView,
                                     FrameLayout wrapper) {
        switch (step.status) {
            case 1:
                statusView.setText(statusView.getContext()
                        .getString(R.string.sber_money_quest_status_1_buyer));
                wrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
                wrapper.setAlpha(1f);
                break;
            case 2:
                statusView.setText(statusView.getContext()
                        .getString(R.string.sber_money_quest_status_2));
                wrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
                wrapper.setAlpha(0.4f);
                break;
            case 3:
                statusView.setText(statusView.getContext()
                        .getString(R.string.sber_money_quest_status_3));
                wrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
                wrapper.setAlpha(0.4f);
                break;
            // Shows the remaining cooldown
            case 4:
                statusView.setText(statusView.getContext()
                        .getString(R.string.sber_money_quest_status_4)
                        + " "
                        + TimeFormatter.format(step.cooldownSeconds));
                wrapper.setBackgroundResource(R.drawable.grand_sber_mission_item_wrapper);
                wrapper.setAlpha(0.4f);
                break;
        }
    }
    
    /**
     * The eight static handlers forward to questClick with a fixed step index from 0 to 3. The
     * auto and buyer variants behave the same, since questClick decides by questId.
     */
    public static void handleAutoQuest0Click(GrandSberMoneyQuest questStep, View view) {
        questStep.questClick(view, 0);
    }
    
    public static void handleAutoQuest1Click(GrandSberMoneyQuest questStep, View view) {
        questStep.questClick(view, 1);
    }
    
    public static void handleAutoQuest2Click(GrandSberMoneyQuest questStep, View view) {
        questStep.questClick(view, 2);
    }
    
    public static void handleAutoQuest3Click(GrandSberMoneyQuest questStep, View view) {
        questStep.questClick(view, 3);
    }
    
    public static void handleBuyerQuest0Click(GrandSberMoneyQuest questStep, View view) {
        questStep.questClick(view, 0);
    }
    
    public static void handleBuyerQuest1Click(GrandSberMoneyQuest questStep, View view) {
        questStep.questClick(view, 1);
    }
    
    public static void handleBuyerQuest2Click(GrandSberMoneyQuest questStep, View view) {
        questStep.questClick(view, 2);
    }
    
    public static void handleBuyerQuest3Click(GrandSberMoneyQuest questStep, View view) {
        questStep.questClick(view, 3);
    }
    
    private void questClick(View view, int stepIndex) {
        // For questId 0 this does nothing, so auto-quest steps reach the server only through
        // setOnClick on the status wrappers. Unlike setOnClick, this path does not disable the
        // view, so every tap sends an RPC.
        switch (questId) {
            // Only the buyer quest sends the step click from here
            case 1: {
                view.startAnimation(AnimationUtils.loadAnimation(
                        NvUtil.getInstance().getActivity(),
                        R.anim.btn_click));
                
                RpcMessage message = new RpcMessage("sber_questClickStep");
                message.addInt(questId);
                message.addInt(stepIndex);
                NvEventQueueActivity.sendRPC(message);
                break;
            }
        }
    }
    
}
