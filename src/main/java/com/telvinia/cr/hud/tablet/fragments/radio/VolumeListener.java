/*
 * Maps seek bar movement to playback volume by scaling each progress change, applying it to the
 * current media player if one exists, and storing it on the radio.
 */
package com.telvinia.cr.hud.tablet.fragments.radio;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.telvinia.cr.hud.tablet.GrandTabletRadio;

public final class VolumeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MediaPlayer mediaPlayer = GrandTabletRadio.getMediaPlayer();
        // Progress is scaled by 0.01, so 45 gives 0.45 for both channels.
        float volume = progress * 0.01f;

        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }

        // The volume is stored even when no player exists and whether or not the user moved the
        // bar.
        GrandTabletRadio.setVolume(volume);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
