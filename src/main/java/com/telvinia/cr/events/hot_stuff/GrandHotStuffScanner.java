/*
 * Shows a QR-scanning overlay as soon as it is constructed. The constructor stores itself in a
 * static field, registers, inflates the layout, binds it and shows it. Its container first gets a
 * camera fragment. `enableManualMode` and `disableManualMode` swap that fragment for a
 * manual-entry one and back, each with a slide. Fragments reach the screen through `getInstance`,
 * which returns null once `close` has run `onDestroy`.
 */
package com.telvinia.cr.events.hot_stuff;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.telvinia.cr.events.hot_stuff.fragments.HotStuffCamScannerFragment;
import com.telvinia.cr.events.hot_stuff.fragments.HotStuffManualScannerFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

public class GrandHotStuffScanner implements Screen, Closeable {
    /**
     * Set by each constructor and cleared by `onDestroy`; callers of `getInstance` must only use
     * it while the overlay is open.
     */
    private static GrandHotStuffScanner instance;
    private View rootView;
    private ViewBinder binding;

    public GrandHotStuffScanner() {
        instance = this;
        ScreenRegistry.instance.register(this);
        // Because `init` runs here, creating an instance is enough to show the overlay.
        init(ViewUtils.inflate(getLayoutId()));
    }

    public static GrandHotStuffScanner getInstance() {
        return instance;
    }

    // Consumes every touch on the root view
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }


    public void disableManualMode() {
        FragmentManager fragmentManager = c0.GameFragments.manager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Slides from the left, the mirror of `enableManualMode`, so returning to the camera reads
        // as going back.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
        fragmentTransaction.replace(R.id.hot_stuff_scanner_container, new HotStuffCamScannerFragment());
        fragmentTransaction.commit();
    }

    public void enableManualMode() {
        FragmentManager fragmentManager = c0.GameFragments.manager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
        fragmentTransaction.replace(R.id.hot_stuff_scanner_container, new HotStuffManualScannerFragment());
        fragmentTransaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_hot_stuff_scanner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(GrandHotStuffScanner::consumeTouch);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        ViewUtils.show(this.rootView);

        // The first camera fragment is added without a custom animation.
        FragmentManager fragmentManager = NvUtil.getInstance().getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.hot_stuff_scanner_container, new HotStuffCamScannerFragment());
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        ViewBinder binding = this.binding;
        if (binding != null) {
            binding.unbind();
            this.binding = null;
        }
        // Cleared before detaching so no fragment can reach this closed screen through
        // `getInstance`.
        instance = null;
        ViewUtils.detach(rootView);
    }
}
