/*
 * Shows a full-screen overlay that plays the scream sound once and removes itself when the sound
 * ends or its close button is tapped. The constructor registers the instance with ServiceLocator,
 * keeps the end callback, inflates the layout and passes it to init. init blocks touches, binds
 * views, starts playback and shows the root. Both exits run close, which hands off to onDestroy to
 * unbind, release the player and remove the view; only playback reaching its end also runs the
 * callback.
 */
package com.telvinia.cr.events.halloween_new.features.scream;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import media.MediaPlayerFactory;

import registry.ScreenRegistry;

public class GrandHalloweenScream implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    private final Runnable onEndListener;

    private MediaPlayer mediaPlayer;

    public GrandHalloweenScream(Runnable onEnd) {
        ScreenRegistry.instance.register(this);

        this.onEndListener = onEnd;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void init(View root) {
        rootView = root;

        root.setOnTouchListener(GrandHalloweenScream::consumeTouch);

        ViewBinder b = new ViewBinder();
        b.bind(NvUtil.getInstance().getActivity(), this, root);
        binding = b;

        // Frees any player left by an earlier init, so a repeated init never leaves two sounds
        // alive.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = MediaPlayerFactory.create(R.raw.scream);
        // The overlay is closed before the end callback runs, so the caller continues with it
        // already removed.
        mediaPlayer.setOnCompletionListener(mp -> {
            close();
            if (onEndListener != null) onEndListener.run();
        });
        mediaPlayer.start();

        root.findViewById(R.id.scream_close_button).setOnClickListener(v -> close());

        ViewUtils.show(root);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();

        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the reference makes a second onDestroy skip the release.
            mediaPlayer = null;
        }

        ViewUtils.remove(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_scream;
    }

    // Swallows every touch so it does not reach the views underneath.
    private static boolean consumeTouch(View v, MotionEvent ev) {
        return true;
    }

    @Override
    public View getView() {
        return rootView;
    }

}
