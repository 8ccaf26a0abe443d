/*
 * A loss screen that runs a retry action and then closes itself. build creates the fragment and
 * stores the action. The layout is inflated in onCreateView, its views are bound in onViewCreated
 * and unbound in onDestroyView. The try button runs the action if one is set and then pops the
 * activity's back stack.
 */
package com.telvinia.cr.events.mts.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import touch.ConsumeTouchListener;

public class GrandMtsUnlimitGameYouLoseFragment extends Fragment {

    private ViewBinder binding;

    private Runnable runnable;

    public static GrandMtsUnlimitGameYouLoseFragment build(Runnable r) {
        GrandMtsUnlimitGameYouLoseFragment grandMtsUnlimitGameYouLoseFragment = new GrandMtsUnlimitGameYouLoseFragment();
        grandMtsUnlimitGameYouLoseFragment.setRunnable(r);
        return grandMtsUnlimitGameYouLoseFragment;
    }

    @ClickHandler(value = R.id.try_button, anim = 2130771986)
    private void onTryBtnClick(View view) {
        if(runnable != null) {
            runnable.run();
        }
        // The pop runs even when no action was set. It removes the top back-stack entry, so this
        // screen should have been added with addToBackStack.
        NvUtil.getInstance().getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * This always reports the touch as handled, whatever the event.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return lambdaConsumeTouch(view, motionEvent);
    }

    private static boolean lambdaConsumeTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.grand_mts_unlimit_game_you_lose_fragment, viewGroup, false);
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the action keeps the fragment from holding it after its view is gone. A
        // recreated view has no action unless setRunnable is called again.
        runnable = null;
        if(binding != null) binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The listener is set on the root view, so it covers the whole screen, before the other
        // views are bound.
        view.setOnTouchListener(new ConsumeTouchListener(10));
        ViewBinder variable = new ViewBinder();
        variable.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = variable;
    }
}
