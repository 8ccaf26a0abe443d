/*
 * Runs the case-taking screen that follows a correct pin code. Every child of the cases container
 * gets a click listener, and taking a case slides it out to the right. After the second case has
 * been taken, the end of its animation sends "collectors_endMiniGame" and closes the screen.
 */
package com.telvinia.cr.jobs.collectors.mini_games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import touch.ConsumeTouchListener;

import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.CaseClickListener;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import inject.BindView;

import ui.ViewUtils;

public class GrandCollectorsTakingCases implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.cases_container)
    private LinearLayoutCompat casesContainer;

    /**
     * Counts the cases taken and stops at 2; later clicks are ignored.
     */
    private int casesTaken;

    public GrandCollectorsTakingCases() {
        ScreenRegistry.instance.register(this);
        casesTaken = 0;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_collectors_taking_safes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(new ConsumeTouchListener(5));
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        // Every child view of the container counts as a case.
        for (int i = 0; i < casesContainer.getChildCount(); i++) {
            View case_ = casesContainer.getChildAt(i);
            case_.setOnClickListener(new CaseClickListener(this, 2));
        }
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        ViewUtils.remove(rootView);
    }

    public static boolean ignoreTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    public static void takeCase(GrandCollectorsTakingCases view, View case_) {
        view.moveCaseOut(case_);
    }

    @Override
    public void close() {
        onDestroy();
    }

    private void moveCaseOut(View case_) {
        // The check runs at tap time, so a third tap during the running animations is also
        // ignored.
        if (casesTaken >= 2) return;
        casesTaken++;
        // Captured now so that the animation callback knows whether this tap was the second one.
        final boolean lastCase = casesTaken >= 2;

        // Moves the case 1000 px to the right and fades it out over one second.
        case_.animate()
                .translationX(1_000F)
                .alpha(0F)
                .setDuration(1_000L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The end RPC is sent and the screen closed only from the animation end
                        // callback of the second case taken.
                        if (lastCase) {
                            RpcMessage msg = new RpcMessage("collectors_endMiniGame");
                            NvEventQueueActivity.sendRPC(msg);
                            close();
                        }
                        // Hides the case after its slide, including on the last case after close()
                        // has already run.
                        case_.setVisibility(View.GONE);
                    }
                }).start();
    }
}
