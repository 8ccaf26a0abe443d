/*
 * Plays a local audio file, or a bundled asset, inside a screen whose UI is a PlayerFragment
 * placed in the inflated layout. Callers reach the bridge methods stop and playAudio through the
 * EventBus under the musicPlayer namespace, as the static helpers show with names such as
 * musicPlayer_stop. Each playAudio call first tears down any earlier screen, player and volume
 * thread, then inflates the layout, prepares a MediaPlayer, seeks and starts. A background thread
 * shares currentVolume and mediaPlayer with the playback code and reapplies the browser volume
 * setting until mediaPlayer becomes null.
 */
package com.telvinia.cr.events.vk_music;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telvinia.game.hud.pause.GameSettingsStore;
import com.telvinia.game.hud.pause.SettingsKey;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.Analytics;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import java.io.File;
import java.io.FileInputStream;
import java.util.Objects;

import music.PlayerCallback;
import music.PlayerFragment;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "musicPlayer")
public class GrandVkMusicPlayer implements Screen, Closeable {

    /**
     * Last browser volume setting applied to the player, read as a percentage by changeVolume;
     * seeded in the constructor and updated by the sync thread.
     */
    private int currentVolume = 0;
    public MediaPlayer mediaPlayer;
    /**
     * Created on every play call but started only after playback has begun.
     */
    private Thread threadVolume;
    private android.view.View rootView;
    private PlayerFragment playerFragment;
    /**
     * Shared by every PlayerFragment that showFragment creates; hideFragment detaches it from the
     * old fragment.
     */
    private final PlayerCallback playerCallback = new PlayerCallback() {};

    /**
     * Registration happens at construction, so the instance must exist before any musicPlayer call
     * arrives.
     */
    public GrandVkMusicPlayer() {
        registry.ScreenRegistry.INSTANCE.register(this);
        EventBus.getInstance().register(this);

        currentVolume = GameSettingsStore.getInt(SettingsKey.SettingsSection.BROWSER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_vk_music_player;
    }

    @Override
    public void init(View view) {
        rootView = view;
        ViewUtils.attach(rootView);
        showFragment();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        hideFragment();
        ViewUtils.detach(rootView);
    }

    @Subscribe
    private void stop() {
        close();

        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        if (threadVolume != null) {
            threadVolume.interrupt();
            threadVolume = null;
        }
    }

    @Subscribe
    private void playAudio(String url, int timeSec) {
        // Keeps at most one player, screen and sync thread alive at a time.
        stop();

        init(ViewUtils.inflate(getLayoutId()));

        Runnable runnable = this::syncVolume;
        threadVolume = new Thread(runnable);


        File file = null;
        try {
            File externalFilesDir = NvUtil.getInstance().getActivity().getExternalFilesDir("");
            Objects.requireNonNull(externalFilesDir);
            String pathSave = externalFilesDir.getAbsolutePath() + "/audio/";
            // The url is treated as a path relative to the audio folder under the app's external
            // files directory.
            File candidate = new File(pathSave + url);
            String basePath = new File(pathSave).getCanonicalPath() + File.separator;
            // Comparing canonical paths with a trailing separator rejects url values, such as ones
            // containing .., that resolve outside the audio folder; the exception is logged and
            // nothing plays.
            if (!candidate.getCanonicalPath().startsWith(basePath)) {
                throw new IllegalArgumentException("Audio path outside audio directory: " + url);
            }
            file = candidate;
        } catch (Exception e) {
            Analytics.logError("VkMusic", e, false);
        }

        if (file != null) {
            // The stream is wrapped for instrumentation and closed when the block ends, after the
            // player has been prepared and started.
            try (FileInputStream fd =
                         new FileInputStream(file);) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(fd.getFD());
                mediaPlayer.prepare();
                int duration = mediaPlayer.getDuration();
                // Wraps the requested position around the track length: timeSec 75 on a 30000 ms
                // track gives 75000 % 30000 = 15000, so playback starts 15 seconds in. A zero
                // duration throws ArithmeticException, which the catch below logs.
                int seekTo = timeSec * 1000;
                int seekToLoop = seekTo % duration;

                // Volume is applied before start, so the first audible output already uses the
                // current setting.
                changeVolume();
                mediaPlayer.seekTo(seekToLoop);
                mediaPlayer.start();

                threadVolume.start();
            } catch (Exception e) {
                Analytics.logError("VkMusic", e, false);
            }
        }
    }

    /**
     * Follows the same flow as playAudio but reads a bundled asset using its offset and length; it
     * does not call stop first, so an existing player is not released.
     */
    private void playAudioTest(int timeSec) {
        init(ViewUtils.inflate(getLayoutId()));

        Runnable runnable = this::syncVolume;
        threadVolume = new Thread(runnable);


        AssetManager am = NvUtil.getInstance().getActivity().getAssets();;
        try (AssetFileDescriptor afd = am.openFd("vk/music.m4a")) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            int duration = mediaPlayer.getDuration();
            int seekTo = timeSec * 1000;
            int seekToLoop = seekTo % duration;

            changeVolume();
            mediaPlayer.seekTo(seekToLoop);
            mediaPlayer.start();

            threadVolume.start();
        } catch (Exception e) {
            Analytics.logError("VkMusic", e, false);
        }
    }

    private static void stopAudio() {
        EventBus.getInstance().call("musicPlayer_stop");
    }

    private static void playDemoAudio() {
        EventBus.getInstance().call("musicPlayer_playAudio", "/voice_acting/vk/vk_6sec.m4a", 72000);
    }

    private void showFragment() {
        // Ensures that at most one fragment tagged "a" is present before the new one is added.
        hideFragment();

        PlayerCallback callback = playerCallback;
        PlayerFragment fragment = new PlayerFragment();
        fragment.callback = callback;
        playerFragment = fragment;

        FragmentManager fragmentManager = host.FragmentHost.getFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.vk_player_container, playerFragment, "a");
        transaction.addToBackStack("a");
        transaction.commit();
    }

    private void hideFragment() {
        FragmentManager fragmentManager = NvUtil.getInstance().getActivity().getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("a");
        if (fragment != null) {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }

        // Clears the callback link even when the manager holds no tagged fragment.
        if (playerFragment != null) {
            playerFragment.callback = null;
            playerFragment = null;
        }
    }

    private synchronized void changeVolume() {
        // Maps the percentage setting to MediaPlayer's 0.0 to 1.0 range: 40 becomes 0.4, applied
        // to both channels.
        float audioLevel = currentVolume / 100.0f;

        if (mediaPlayer != null) {
            mediaPlayer.setVolume(audioLevel, audioLevel);
        }
    }

    // Keeps the player volume in sync with the browser volume setting while playback is active
    private void syncVolume() {
        // Re-reads the setting on every pass and exits only after stop sets mediaPlayer to null.
        while (mediaPlayer != null) {
            int volume = GameSettingsStore.getInt(SettingsKey.SettingsSection.BROWSER);

            if (currentVolume != volume) {
                currentVolume = volume;

                changeVolume();
            }
        }
    }
}
