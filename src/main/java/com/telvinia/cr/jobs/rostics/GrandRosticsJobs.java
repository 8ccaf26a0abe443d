/*
 * Runs the job selection window as a singleton screen. open stores the player level and the job
 * list, and inflates only if the window is not shown. init fills the header and fills the cards
 * only when the job count equals the card count. Active jobs get a click listener on their button,
 * while inactive ones get a black button and a dimmed card. Closing through the button tells the
 * server with rostics_quitJobSelect before hiding. The static helpers send rostics_jobSelect with
 * a job id, or hand a JobAction to ViewUtils.handleClick.
 */
package com.telvinia.cr.jobs.rostics;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import strings.StringResources;

import actions.JobAction;

import coins.CoinsFormatter;

import handlers.JobClickListener;

import rpc.RpcMessage;

import com.google.android.material.card.MaterialCardView;
import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import model.Job;

import registry.ScreenRegistry;
import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;


/**
 * Окно выбора рабочего места.
 */
public class GrandRosticsJobs implements Screen, Closeable {
    private static GrandRosticsJobs instance;

    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.header_lvl)
    private AppCompatTextView textHeaderLevel;
    @BindView(R.id.header_desc)
    private AppCompatTextView textHeaderDesc;
    /**
     * The four cards are filled in order, so jobs.get(i) goes to card i.
     */
    @BindView({R.id.rostics_job_card_0, R.id.rostics_job_card_1, R.id.rostics_job_card_2, R.id.rostics_job_card_3})
    private List<ConstraintLayout> cards;

    private int level = 0;
    private List<Job> jobs = new ArrayList<>();

    private boolean isShow = false;

    public GrandRosticsJobs() {
        instance = this;
        ScreenRegistry.instance.register(this);
    }

    public static GrandRosticsJobs getInstance() {
        if (instance == null) instance = new GrandRosticsJobs();
        return instance;
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return isTouchConsumed(view, motionEvent);
    }

    private static boolean isTouchConsumed(View view, MotionEvent motionEvent) {
        return true;
    }

    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.rostics_btn_close)
    private void onBtnClose(View view) {
        // The server is told before the window hides. close and closeImmediately send no message
        // themselves.
        NvEventQueueActivity.sendRPC(new RpcMessage("rostics_quitJobSelect"));
        close();
    }

    @Override
    public void init(View rootView) {
        isShow = true;
        this.rootView = rootView;
        rootView.setOnTouchListener(new ConsumeTouchListener(2));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        CoinsFormatter.appendAndSetText(new StringBuilder(), level, "", textHeaderLevel);
        textHeaderDesc.setText(StringResources.getString(R.string.rostics_jobs_desc));
        // Any mismatch leaves every card as the layout defines it. With three jobs, for example,
        // no card is filled.
        if (jobs.size() == cards.size()) {
            for (int i = 0 ; i < cards.size() ; i++) {
                Job job = jobs.get(i);
                ((AppCompatTextView)cards.get(i).findViewById(R.id.rostics_work_card_title)).setText(job.getTitle());
                ((AppCompatTextView)cards.get(i).findViewById(R.id.rostics_work_card_desc)).setText(job.getText());
                MaterialCardView btn = cards.get(i).findViewById(R.id.rostics_work_card_btn);
                // Buttons of inactive jobs get no listener here.
                if (job.isActive()) {
                    btn.setOnClickListener(new JobClickListener(job, 2));
                } else {
                    // An inactive job is marked by a black button and a card dimmed to 60 % alpha.
                    btn.setCardBackgroundColor(0xFF000000);
                    cards.get(i).setAlpha(0.6f);
                }
            }
        }

        ViewUtils.show(this.rootView);
    }

    /**
     * Static, so it works without an instance. The view argument is not used when building the
     * message.
     */
    public static void onJobSelect(Job job, View view) {
        sendJobSelect(job, view);
    }

    private static void sendJobSelect(Job job, View view) {
        RpcMessage msg = new RpcMessage("rostics_jobSelect");
        msg.putInt(job.getId());
        NvEventQueueActivity.sendRPC(msg);
    }

    @Override
    public void close() {
        onDestroy();
        ViewUtils.hide(rootView);
    }

    public void closeImmediately() {
        onDestroy();
        ViewUtils.hideImmediately(rootView);
    }

    @Override
    public void onDestroy() {
        isShow = false;
        if (binding != null) binding.unbind();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_rostics_jobs;
    }

    public void open(int level, List<Job> jobs) {
        this.level = level;
        this.jobs = jobs;

        // A call while the window is shown keeps the new level and jobs but does not refresh the
        // cards.
        if (isShow) return;

        init(ViewUtils.inflate(getLayoutId()));
    }

    public static void onJobCardTap(Job j, View btn) {
        tapJobCard(j, btn);
    }

    /**
     * Passes the view along with the action to ViewUtils.handleClick.
     */
    private static void tapJobCard(Job j, View btn) {
        ViewUtils.handleClick(new JobAction(j, 2), btn);
    }
}
