/*
 * Shows the quiz tallies and hands control back through a callback. The constructor stores both
 * counts and the Runnable before calling init, because init immediately formats the counts into
 * the bound text views. The confirm button closes this screen and then runs the Runnable; for
 * GrandSberTerminalGame, that Runnable sends the final result and closes the quiz.
 */
package com.telvinia.cr.events.sber.minigames.terminal;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

import registry.ScreenRegistry;

import inject.BindView;

import strings.StringResources;

public class GrandSberTerminalResult implements Screen, Closeable {
    private ViewBinder binding;

    private View rootView;

    /**
     * Fixed at construction and shown once in init.
     */
    private final int trueAnswers;
    private final int falseAnswers;

    @BindView(R.id.sber_true_answers_text)
    private AppCompatTextView trueAnswersText;
    @BindView(R.id.sber_false_answers_text)
    private AppCompatTextView falseAnswersText;

    private final Runnable onClose;

    public GrandSberTerminalResult(int trueAnswers, int falseAnswers, Runnable onClose) {
        ScreenRegistry.instance.register(this);

        this.trueAnswers = trueAnswers;
        this.falseAnswers = falseAnswers;
        this.onClose = onClose;

        init(ViewUtils.inflate(getLayoutId()));
    }

    // Swallows every touch so it does not reach the views underneath.
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.sber_confirm_btn)
    private void onCloseBtnClick(View view) {
        // This screen is hidden before onClose runs; with GrandSberTerminalGame, the callback then
        // sends the RPC and closes the quiz screen.
        close();
        onClose.run();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(GrandSberTerminalResult::consumeTouch);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;

        // Each count is formatted into its string resource. For example, 4 correct and 1 wrong
        // fill the two texts with 4 and 1.
        trueAnswersText.setText(StringResources.format(R.string.sber_true_answers, trueAnswers));

        falseAnswersText.setText(StringResources.format(R.string.sber_false_answers, falseAnswers));

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        // binding is only set inside init, hence the null check.
        if(binding != null) {
            binding.unbind();
        }

        ViewUtils.hide(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_sber_terminal_minigame_result;
    }
}
