/*
 * Lets the user pick one of three graphics presets over a looping background video, each with a
 * small preview button and a fullscreen-preview icon. onCreate reads an intent flag that decides
 * whether a close button is shown. It then restores the saved preset from preferences and paints
 * the UI through setGraphicsPreset, the single place that keeps currentPreset and the highlighted
 * images in step. Taps go through animated clicks to action objects that receive this activity.
 * showFullscreenPreview opens a dialog with the matching full-size image and its own close
 * listener.
 */
package com.telvinia.launcher.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.cr.donate.PresetHighAction;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.PreferencesHelper;
import com.telvinia.launcher.utils.GraphicsPreset;
import ui.ViewUtils;

import java.util.List;

import state.AppState;

public class SelectGraphicsPresetActivity extends BaseActivity {

	public static final int DEFAULT_INT = 0;

	AppCompatImageView   presetLowFullscreenIcon;
	AppCompatImageView   presetMediumFullscreenIcon;
	AppCompatImageView   presetHighFullscreenIcon;
	AppCompatImageView   presetLowButton;
	AppCompatImageView   presetMediumButton;
	AppCompatImageView   presetHighButton;
	VideoView            backgroundVideo;
	AppCompatImageView   presetCloseButton;
	List<TextView>  gradientViews;

	/**
	 * Mirrors the notStartGame intent extra; it is true only when the caller asked for the
	 * closable variant of this screen.
	 */
	public boolean               notStartGame  = false;
	/**
	 * Starts at MEDIUM and is overwritten in onCreate from preferences; after that only
	 * setGraphicsPreset changes it.
	 */
	public GraphicsPreset currentPreset = GraphicsPreset.MEDIUM;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_graphics_preset);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		// A null intent and a missing or false extra both give the default: the close button is
		// hidden (INVISIBLE keeps its layout space) and notStartGame is false.
		if (intent == null || !intent.getBooleanExtra("notStartGame", false)) {
			presetCloseButton.setVisibility(View.INVISIBLE);
			notStartGame = false;
		} else {
			presetCloseButton.setVisibility(View.VISIBLE);
			notStartGame = true;
		}
		// The stored int is used as an index into GraphicsPreset.values(), and -1 means nothing
		// was saved, so a first launch falls back to MEDIUM; a stored 0, for example, selects the
		// first enum constant.
		int presetID = PreferencesHelper.getInstance().preferences.getInt("graphics_preset", -1);
		if(presetID == -1) setGraphicsPreset(GraphicsPreset.MEDIUM);
		else setGraphicsPreset(GraphicsPreset.values()[presetID]);
		for (TextView gradientView : gradientViews) {
			ViewUtils.setTextGradient(gradientView, Color.WHITE, 0x66FFFFFF);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		AppState.getInstance().currentScreen = AppState.AppScreen.SELECT_GRAPHICS_PRESET;
	}

	@Override
	public final void onStart() {
		super.onStart();
		// The video is started in onStart rather than onCreate, so it restarts each time the
		// screen becomes visible again.
		ViewUtils.playBackgroundVideo(this, backgroundVideo,R.raw.fire_bg);
	}

	@OnClick
	public void clickCloseButton(View v) {
		ViewUtils.animateClick(new PresetCloseAction(this, 1), v);
	}

	@OnClick
	public void clickSelectGraphics(View v) {
		// The button is disabled before the click animation so a second tap can't queue another
		// SelectGraphicsAction while the first is still animating.
		v.setEnabled(false);
		ViewUtils.playAnimation(v, new SelectGraphicsAction(this, 4), R.anim.btn_click);
	}

	@OnClick
	public void clickFullscreenPresetLow(View v) {
		ViewUtils.animateClick(new FullscreenLowAction(this, 2), v);
	}

	@OnClick
	public void clickFullscreenPresetMedium(View v) {
		ViewUtils.animateClick(new FullscreenMediumAction(this, 2), v);
	}

	@OnClick
	public void clickFullscreenPresetHigh(View v) {
		ViewUtils.animateClick(new FullscreenHighAction(this, 1), v);
	}

	@OnClick
	public void clickPresetLow(View v) {
		ViewUtils.animateClick(new PresetLowAction(this, 3), v);
	}

	@OnClick
	public void clickPresetMedium(View v) {
		ViewUtils.animateClick(new PresetMediumAction(this), v);
	}

	@OnClick
	public void clickPresetHigh(View v) {
		ViewUtils.animateClick(new PresetHighAction(this, 3), v);
	}

	/**
	 * Each branch sets all six images, yellow or enabled for the chosen preset and white or
	 * disabled for the others, so the result never depends on the previous state; a value outside
	 * the three handled presets changes only currentPreset.
	 */
	public final void setGraphicsPreset(GraphicsPreset newPreset) {
		currentPreset = newPreset;
		if (newPreset == GraphicsPreset.LOW) {
			presetLowFullscreenIcon.setImageResource(R.drawable.launcher_graphics_presets_full_yellow_icon);
			presetMediumFullscreenIcon.setImageResource(R.drawable.launcher_graphics_presets_full_white_icon);
			presetHighFullscreenIcon.setImageResource(R.drawable.launcher_graphics_presets_full_white_icon);
			presetLowButton.setImageResource(R.drawable.graphics_preset_low_preview_en);
			presetMediumButton.setImageResource(R.drawable.graphics_preset_medium_preview_dis);
			presetHighButton.setImageResource(R.drawable.graphics_preset_high_preview_dis);
		} else if (newPreset == GraphicsPreset.MEDIUM) {
			presetLowFullscreenIcon.setImageResource(R.drawable.launcher_graphics_presets_full_white_icon);
			presetMediumFullscreenIcon.setImageResource(R.drawable.launcher_graphics_presets_full_yellow_icon);
			presetHighFullscreenIcon.setImageResource(R.drawable.launcher_graphics_presets_full_white_icon);
			presetLowButton.setImageResource(R.drawable.graphics_preset_low_preview_dis);
			presetMediumButton.setImageResource(R.drawable.graphics_preset_medium_preview_en);
			presetHighButton.setImageResource(R.drawable.graphics_preset_high_preview_dis);
		} else if (newPreset == GraphicsPreset.HIGH) {
			presetLowFullscreenIcon.setImageResource(R.drawable.launcher_graphics_presets_full_white_icon);
			presetMediumFullscreenIcon.setImageResource(R.drawable.launcher_graphics_presets_full_white_icon);
			presetHighFullscreenIcon.setImageResource(R.drawable.launcher_graphics_presets_full_yellow_icon);
			presetLowButton.setImageResource(R.drawable.graphics_preset_low_preview_dis);
			presetMediumButton.setImageResource(R.drawable.graphics_preset_medium_preview_dis);
			presetHighButton.setImageResource(R.drawable.graphics_preset_high_preview_en);
		}
	}
	
	public final void showFullscreenPreview(GraphicsPreset preset) {
		Dialog fullscreenDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		fullscreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Because the dialog is not cancelable, back or outside taps don't dismiss it, and the
		// close button wired below is the only way out.
		fullscreenDialog.setCancelable(false);
		fullscreenDialog.setContentView(R.layout.launcher_image_fullscreen_view);
		fullscreenDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// FLAG_NOT_FOCUSABLE keeps input focus off the dialog window while it is shown.
		fullscreenDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		AppCompatImageView imageView = fullscreenDialog.findViewById(R.id.image_fullscreen_image_view);
		if (preset == GraphicsPreset.LOW) {
			imageView.setImageResource(R.drawable.graphics_preset_low_fullscreen);
		} else if (preset == GraphicsPreset.MEDIUM) {
			imageView.setImageResource(R.drawable.graphics_preset_medium_fullscreen);
		} else if (preset == GraphicsPreset.HIGH) {
			imageView.setImageResource(R.drawable.graphics_preset_high_fullscreen);
		}
		// The listener is given this dialog instance so it can dismiss it; a fresh dialog is built
		// on every call.
		fullscreenDialog.findViewById(R.id.image_fullscreen_close_button).setOnClickListener(new DialogCloseListener(fullscreenDialog, 4));
		fullscreenDialog.show();
	}
}
