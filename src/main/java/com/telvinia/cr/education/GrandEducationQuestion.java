/*
 * Shows a full-screen question after the intro video with two answers, skip or play again. The
 * chosen answer is logged to analytics and passed to the ConfirmationListener. The constructor
 * registers the screen, inflates its layout and initialises it at once, so creating an instance is
 * enough to display it.
 */
package com.telvinia.cr.education;

import android.view.MotionEvent;
import android.view.View;

import dialogs.ConfirmationListener;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.Analytics;
import com.nvidia.devtech.NvUtil;

import java.util.HashMap;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandEducationQuestion implements Screen, Closeable {


    private View rootView;
    private ViewBinder binding;
    private final ConfirmationListener listener;

    public GrandEducationQuestion(ConfirmationListener listener) {
        ScreenRegistry.instance.register(this);
        this.listener = listener;
        init(ViewUtils.inflateScreen(getLayoutId()));
    }

    /**
     * Returning true consumes every touch on the root, so nothing behind the screen reacts while
     * it is open.
     */
    private static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    @ClickHandler(value = {R.id.eq_skip, R.id.eq_play_again}, anim = 2130771986, cooldown = 1000)
    private void onBtnClick(View v) {
        ViewUtils.fadeOut(rootView, null);

        if (v.getId() == R.id.eq_skip) {
            Analytics.logEvent("education_question_result", new HashMap<String, Object>() {{
                put("is_first_play", false);
            }});

            listener.onSkip();
        } else {
            Analytics.logEvent("education_question_result", new HashMap<String, Object>() {{
                put("is_first_play", true);
            }});

            listener.onCorrect();
        }

        // The screen is closed immediately after the fade-out is started.
        close();

    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_education_question;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(GrandEducationQuestion::consumeTouch);

        ViewBinder binder = new ViewBinder();

        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);

        binding = binder;

        Analytics.logEvent("education_open_question", null);
        ViewUtils.showAnimated(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.removeScreen(rootView);
    }
}
