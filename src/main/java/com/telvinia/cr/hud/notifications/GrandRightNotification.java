/*
 * Drives the right-hand HUD panel that shows an active quest, a quest-reward button and two
 * countdowns, one to the next roll and one to the daily reward. The constructor binds to a view
 * already in the activity, picked by whether the new HUD is active, and publishes itself as the
 * static instance. Each show method sets a flag and keeps its value, so update can cancel both
 * timers, rebind to the view for the current HUD and replay whatever was visible. A temporary hide
 * also overrides the pause handler's visibility.
 */
package com.telvinia.cr.hud.notifications;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.adjust.sdk.HudLabelTask;
import analytics.Analytics;
import com.telvinia.cr.hud.GrandHud;
import com.telvinia.cr.quests.main_quests.GrandMainQuests;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import pause.PauseDispatcher;

import registry.ScreenRegistry;

import screen.Closeable;
import screen.Pausable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import uiutils.HudState;
import ui.ViewUtils;

@RpcNamespace(namespace = "rightNotification")
public class GrandRightNotification implements Screen, Closeable, Pausable{

    @BindView(R.id.quest_notification)
    private View questContainer;

    @BindView(R.id.open_cases_btn)
    private View openCasesContainer;

    @BindView(R.id.time_to_roll)
    private View timeToRollContainer;

    @BindView(R.id.time_to_daily_reward)
    private View timeToDRContainer;

    @BindView(R.id.quests_notif_desc)
    private AppCompatTextView descView;

    @BindView(R.id.ttr_time)
    public AppCompatTextView timeToRollText;

    @BindView(R.id.ttdr_time)
    public AppCompatTextView timeToDRTime;

    @BindView(R.id.ttdr_title)
    private AppCompatTextView timeToDRTitle;


    @BindView(R.id.quest_arrow)
    private AppCompatImageView arrowView;


    /**
     * Kept so update can restore the quest text and the daily reward title after rebinding.
     */
    private String questTitle = "";
    private String rewardTitle = "";

    /**
     * Changed on Timer threads: each tick lowers timeToRoll by 60 and timeToDR by 1, and update
     * only restarts a countdown whose value is still above zero.
     */
    public int timeToRoll = 0;
    public int timeToDR = 0;

    private View rootView;
    private ViewBinder binding;

    private Timer ttrTimer;
    private Timer ttdrTimer;

    private boolean isShowQuests = false;
    private boolean isShowTimeToRoll = false;
    private boolean isShowTimeToDailyReward = false;
    private boolean isShowQuestReward = false;
    /**
     * While true, onPause leaves the root view as tempHide set it instead of following
     * HudState.hidden.
     */
    private boolean isTempHide = false;

    private static GrandRightNotification _instance;
    public static GrandRightNotification getInstance() { return _instance; }

    public GrandRightNotification()
    {
        PauseDispatcher.getInstance().register(this);
        EventBus.getInstance().register(this);
        _instance = this;
        // Binds to an existing view in the activity rather than inflating getLayoutId; update
        // repeats the same lookup.
        init(NvUtil.getInstance().getActivity().findViewById(GrandHud.getInstance().isNewHud() ? R.id.hud_right_notifications_new : R.id.hud_right_notifications));
    }


    @Override
    public void close() {

    }

    @Override
    public int getLayoutId() {
        return GrandHud.getInstance().isNewHud() ? R.layout.grand_quests_notification_new : R.layout.grand_quests_notification;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void init(View view) {
        rootView = view;
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
    }

    @Override
    public void onPause() {
        if(rootView == null || isTempHide) return;
        rootView.setVisibility(HudState.hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * The quest-reward button does not count toward this check.
     */
    public boolean isShow()
    {
        return isShowQuests || isShowTimeToRoll || isShowTimeToDailyReward;
    }


    public void showTimeToRoll(int time)
    {
        isShowTimeToRoll = true;
        timeToRoll = time;
        timeToRollContainer.setVisibility(View.VISIBLE);
        timeToRollText.setVisibility(View.VISIBLE);
        // Cancelling the old timer first keeps a single task decrementing timeToRoll; two would
        // count down twice as fast.
        if(ttrTimer != null)
        {
            ttrTimer.cancel();
            ttrTimer = null;
        }
        Timer timer = new Timer();
        ttrTimer = timer;
        // Delay 0 runs the first tick at once: showTimeToRoll(300) drops to 240 immediately, then
        // by 60 each minute, and every tick posts a HudLabelTask with code 7 to the UI thread,
        // since Android views can't be touched from the Timer thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                timeToRoll -= 60;
                NvUtil.getInstance().getActivity().runOnUiThread(new HudLabelTask(GrandRightNotification.this, 7));
            }
        }, 0, 60000);
    }

    public void hideTimeToRoll()
    {
        isShowTimeToRoll = false;
        if(ttrTimer != null)
        {
            ttrTimer.cancel();
            ttrTimer = null;
        }
        timeToRollContainer.setVisibility(View.GONE);
    }

    public void hideQuestReward()
    {
        isShowQuestReward = false;
        openCasesContainer.setVisibility(View.GONE);
    }

    public void showQuestReward()
    {
        isShowQuestReward = true;
        openCasesContainer.setVisibility(View.VISIBLE);
    }

    public void hideQuest()
    {
        isShowQuests = false;
        questContainer.setVisibility(View.GONE);
    }

    public void showQuest(String title)
    {
        isShowQuests = true;
        questTitle = title;
        questContainer.setVisibility(View.VISIBLE);
        descView.setText(title);
    }

    @Subscribe
    public void showTimeToDailyReward(int time, String rewardTitle)
    {
        isShowTimeToDailyReward = true;
        timeToDR = time;
        this.rewardTitle = rewardTitle;
        timeToDRContainer.setVisibility(View.VISIBLE);
        // The title view is filled in only on the old HUD layout; rewardTitle is stored either way
        // for update.
        if(!GrandHud.getInstance().isNewHud())
            timeToDRTitle.setText(rewardTitle);
        if(ttdrTimer != null)
        {
            ttdrTimer.cancel();
            ttdrTimer = null;
        }
        Timer timer = new Timer();
        ttdrTimer = timer;
        // Same scheme as the roll timer but lowering timeToDR by 1 per minute and posting code 8,
        // so showTimeToDailyReward(30, t) leaves 29 straight away.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                timeToDR --;
                NvUtil.getInstance().getActivity().runOnUiThread(new HudLabelTask(GrandRightNotification.this, 8));
            }
        }, 0, 60000);
    }

    @Subscribe
    public void hideTimeToDailyReward()
    {
        isShowTimeToDailyReward = false;
        if(ttdrTimer != null)
        {
            ttdrTimer.cancel();
            ttdrTimer = null;
        }
        timeToDRContainer.setVisibility(View.GONE);
    }

    public void tempHide() {
        if(rootView == null) return;
        isTempHide = true;
        rootView.setVisibility(View.INVISIBLE);
        GrandHud.getInstance().hideHudButtons();
    }

    public void tempShow() {
        // Returns while the arena is active, leaving isTempHide set, so onPause keeps ignoring
        // HudState.
        if(ScreenRegistry.instance.arenaActive || rootView == null) return;
        isTempHide = false;
        rootView.setVisibility(View.VISIBLE);
        GrandHud.getInstance().showHudButtons();
    }

    /**
     * Rebuilds the panel from stored state: both timers are cancelled first because the show
     * methods below start new ones, and the old binding is released and its root detached before
     * init looks up the view for the current HUD.
     */
    public void update()
    {
        if(ttrTimer != null)
        {
            ttrTimer.cancel();
            ttrTimer = null;
        }
        if(ttdrTimer != null)
        {
            ttdrTimer.cancel();
            ttdrTimer = null;
        }
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
        init(NvUtil.getInstance().getActivity().findViewById(GrandHud.getInstance().isNewHud() ? R.id.hud_right_notifications_new : R.id.hud_right_notifications));
        // Each part is replayed only with a usable value, so an empty quest title or a countdown
        // already at zero is not shown again even though its flag stays set.
        if(isShowQuests && questTitle != null && !questTitle.isEmpty())
            showQuest(questTitle);
        if(isShowTimeToRoll && timeToRoll > 0)
            showTimeToRoll(timeToRoll);
        if(isShowTimeToDailyReward && timeToDR > 0)
            showTimeToDailyReward(timeToDR, rewardTitle);
        if(isShowQuestReward)
            showQuestReward();
    }

    @ClickHandler(R.id.quests_btn)
    private void onShowBtnClick(View v)
    {
        // The arrow reads visibility after the toggle: opening the description turns it to 90
        // degrees, closing it to -90, over 100 ms.
        descView.setVisibility(descView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        arrowView.animate().rotation(descView.getVisibility() == View.VISIBLE ? 90F : -90F).setDuration(100).start();
    }

    @ClickHandler(value = R.id.open_cases_btn, cooldown = 1000)
    private void onOpenCasesBtnClick(View v)
    {
        new GrandMainQuests();
    }

    @ClickHandler(value = R.id.time_ttr, cooldown = 5000)
    private void onTimeToRollClick(View v)
    {
        Analytics.track("hud_getTimeToRoll");
    }
}
