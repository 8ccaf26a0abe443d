/*
 * Confirms swapping a battle pass task for a price, showing the task's title, description, rewards
 * and progress so the player sees what is being replaced. The constructor stores price, task and
 * callback, then inflates and shows the view through init; the buy view runs the callback, and
 * every guarded press closes the dialog. The task card's change button is hidden in this dialog,
 * and the progress bar is animated from zero up to the task's current progress.
 */
package com.telvinia.cr.events.battle_pass.views;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import model.TaskItem;

import animations.ProgressAnimation;

import registry.ScreenRegistry;

import formatting.NumberFormatter;

import click.ClickHandler;

import inject.BindView;

public class GrandBattlePassChangeTaskConfirmation implements Screen, Closeable {
    private final Runnable callback;
    private final int changePrice;
    private final TaskItem taskData;
    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.bp_price)
    private AppCompatTextView priceView;

    @BindView(R.id.bp_title)
    private AppCompatTextView titleView;

    @BindView(R.id.bp_desc)
    private AppCompatTextView descView;

    @BindView(R.id.bp_coins)
    private AppCompatTextView coinsView;

    @BindView(R.id.bp_exp)
    private AppCompatTextView expView;

    @BindView(R.id.bp_current_exp)
    private AppCompatTextView progressView;

    @BindView(R.id.bp_need_exp)
    private AppCompatTextView needProgressView;

    @BindView(R.id.bp_progress)
    private ProgressBar progressBar;

    @BindView(R.id.bp_change_task)
    private View changeTaskButton;

    public GrandBattlePassChangeTaskConfirmation(int changePrice, TaskItem taskData, Runnable callback) {
        ScreenRegistry.instance.register(this);
        this.changePrice = changePrice;
        this.taskData = taskData;
        this.callback = callback;


        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @ClickHandler(value = {R.id.bp_cancel_button, R.id.bp_buy}, cooldown = 1000, anim = R.anim.btn_click)
    private void onClick(View view) {
        // The callback runs before close, while the dialog is still on screen; any other guarded
        // press only dismisses it.
        if (view.getId() == R.id.bp_buy) {
            this.callback.run();
        }
        this.close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_change_task_confirmation;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        priceView.setText(NumberFormatter.format(this.changePrice));

        // All these views are bound by ViewBinder above, so this block must stay after the bind.
        this.titleView.setText(this.taskData.getTitle());
        this.descView.setText(this.taskData.getDesc());
        this.coinsView.setText(NumberFormatter.format(this.taskData.getRewardCoins()));
        this.expView.setText(NumberFormatter.format(this.taskData.getRewardExp()));

        this.progressView.setText(NumberFormatter.format(this.taskData.getProgress()));
        // Example: progress 3 with need 10 shows 3 and /10 side by side; the leading char joins
        // the formatted String by concatenation.
        this.needProgressView.setText('/' + NumberFormatter.format(this.taskData.getNeedProgress()));
        this.changeTaskButton.setVisibility(View.GONE);

        // Runs from 0 to getProgress with the duration passed to setDuration; the bar itself only
        // carries the animation.
        var animation = new ProgressAnimation(this.progressBar, 0, taskData.getProgress());
        animation.setDuration(1000);
        this.progressBar.setAnimation(animation);

        ViewUtils.show(this.rootView);
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) this.binding.unbind();
        ViewUtils.remove(this.rootView);
    }
}
