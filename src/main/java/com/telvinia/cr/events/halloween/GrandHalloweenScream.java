/*
 * Shows a full-screen scream overlay that plays a sound once and tears itself down when the sound
 * ends or the close button is pressed. The constructor registers the screen, inflates its layout
 * and runs init at once, so the sound starts as soon as the object is built. Both exits go through
 * close and onDestroy, which unbind the views, release the player and detach the root view.
 */
package com.telvinia.cr.events.halloween;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.telvinia.cr.events.arena.u_2;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

public class GrandHalloweenScream implements Screen, Closeable {

    private final Runnable onEndListener;
    private MediaPlayer mediaPlayer;
    private View rootView;
    private ViewBinder binding;

    public GrandHalloweenScream(Runnable onEndListener) {
        ScreenRegistry.instance.register(this);
        this.onEndListener = onEndListener;
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Touch handler that consumes every event on the root view.
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    // Click handler of the close button.
    public static void closeFrom(GrandHalloweenScream scream, View view) {
        scream.close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_scream;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The binding is null if init never ran, so the null check lets onDestroy run on a
        // half-built screen.
        if (binding != null)
            binding.unbind();

        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field makes a second onDestroy skip the release instead of releasing
            // the player twice.
            mediaPlayer = null;
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void init(View view) {
        rootView = view;

        view.setOnTouchListener(new u_2(12));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // A player left from an earlier init is released before it is replaced, so calling init
        // again does not leave two players alive.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = yb.RawSounds.create(R.raw.scream);
        // On completion the screen is closed first and only then is the optional end callback run.
        mediaPlayer.setOnCompletionListener((mp) -> {
            close();
            if (onEndListener != null)
                onEndListener.run();

        });
        mediaPlayer.start();

        rootView.findViewById(R.id.scream_close_button).setOnClickListener(new as.b_2(this, 4));
        ViewUtils.show(rootView);
    }
}
