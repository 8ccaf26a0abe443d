/*
 * Controls the tablet radio: a play/pause button and a volume seek bar, with the shared player and
 * volume held as static state in GrandTabletRadio. onViewCreated binds the views, then sets the
 * button icon and seek bar from that state. Tapping play stops and releases a playing player, or
 * releases an idle one and, 100 ms later, builds a new player that streams radioUrl and starts
 * once prepared. Seek bar changes are stored as a 0 to 1 volume and applied to any current player.
 */
package com.telvinia.cr.hud.tablet.fragments.radio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.cr.hud.tablet.GrandTabletRadio;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import strings.StringResources;

public class ControlFragment extends Fragment {

	@AnimRes(R.anim.btn_click)
	public Animation btnClickAnim;
	private String radioUrl = StringResources.getString(R.string.radio_url);
	private ViewBinder binding;
	private View rootView;
	@BindView(R.id.music_volume)
	AppCompatSeekBar volumeView;
	@BindView(R.id.music_play)
	AppCompatImageView playBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tablet_music_control, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle state) {
		super.onViewCreated(view, state);
		// Consume all touches on the root view
		view.setOnTouchListener((touchedView, event) -> true);

		MediaPlayer player = GrandTabletRadio.getMediaPlayer();

		this.rootView = view;

		binding = new ViewBinder();
		// The bind must come before the lines below, which use volumeView and playBtn.
		binding.bind(NvUtil.getInstance().getActivity(), this, view);

		// The listener is attached before setProgress, so that call may fire it and write the
		// volume back, e.g. a stored 0.567 becomes progress 56 and is then saved as 0.56.
		volumeView.setOnSeekBarChangeListener(new VolumeChangeListener());
		if (player != null && player.isPlaying()) {
			playBtn.setImageResource(R.drawable.ic_pause);
		}
		volumeView.setProgress((int) (GrandTabletRadio.getVolume() * 100f));
	}

	@ClickHandler(cooldown = 1000, value = R.id.music_copy)
	public void onCopyBtnClicked(View view) {
		view.startAnimation(btnClickAnim);
	}

	@ClickHandler(cooldown = 1000, value = R.id.music_play)
	public void onPlayBtnClicked(View view) {
		view.startAnimation(btnClickAnim);
		// The holder is the slot that the delayed lambda passes to playRadio, which puts the new
		// player into it.
		AtomicReference<MediaPlayer> mp = new AtomicReference<>(GrandTabletRadio.getMediaPlayer());
		if (mp.get() != null && mp.get().isPlaying()) {
			mp.get().stop();
			mp.get().reset();
			mp.get().release();
			playBtn.setImageResource(R.drawable.ic_play);

			GrandTabletRadio.setMediaPlayer(null);
		} else {
			// A player that exists but isn't playing, such as one still buffering, is released
			// before a new one is made.
			if (mp.get() != null) {
				mp.get().release();
				GrandTabletRadio.setMediaPlayer(null);
			}
			// The icon switches to pause at once, before the new player exists.
			playBtn.setImageResource(R.drawable.ic_pause);
			new Handler().postDelayed(
				() -> playRadio(mp),
				100L
			);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The binding is null if onViewCreated never ran.
		if (this.binding != null) {
			this.binding.unbind();
		}
	}

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	/**
	 * The holder's player is replaced with a new one; it is published to GrandTabletRadio once its
	 * source is set, and starts when prepared.
	 */
	private void playRadio(AtomicReference<MediaPlayer> instance) {
		float volume = GrandTabletRadio.getVolume();
		instance.set(new MediaPlayer());
		instance.get().setAudioStreamType(AudioManager.STREAM_MUSIC);
		instance.get().setOnPreparedListener(MediaPlayer::start);
		instance.get().setOnErrorListener((mp, what, extra) -> {
			// The shared reference is cleared only while it still points at this player, so a
			// newer player stays published. Returning true marks the error as handled.
			if (GrandTabletRadio.getMediaPlayer() == mp) {
				GrandTabletRadio.setMediaPlayer(null);
			}
			mp.release();
			// getView is null once the view is destroyed, and then the icon is left alone.
			if (getView() != null) {
				playBtn.setImageResource(R.drawable.ic_play);
			}
			return true;
		});
		try {
			instance.get().setDataSource(radioUrl);
			instance.get().setVolume(volume, volume);
			// Published while it buffers, so a tap meanwhile releases it rather than leaving it unheld.
			GrandTabletRadio.setMediaPlayer(instance.get());
			instance.get().prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			instance.get().release();
			if (getView() != null) {
				playBtn.setImageResource(R.drawable.ic_play);
			}
		}
	}

	private class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
			// The progress is divided by 100, so progress 75 gives a volume of 0.75. It is then
			// read back from GrandTabletRadio.
			GrandTabletRadio.setVolume((float) i / 100);
			MediaPlayer player = GrandTabletRadio.getMediaPlayer();
			if (player != null) {
				float volume = GrandTabletRadio.getVolume();
				player.setVolume(volume, volume);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {}
	}
}
