/*
 * Shows the country-selection screen. After the shared window setup and view binding, it tints the
 * heading texts with a gradient. Each country or apply tap goes through an animated click to its
 * own action object, which is given this activity. highlightSelectedCountry resets every bound
 * country view to the plain stroke background and then marks only the view passed in, so exactly
 * one stays highlighted.
 */
package com.telvinia.launcher.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.CountrySelector;
import ui.ViewUtils;

import java.util.List;

import state.AppState;

public class SelectCountryActivity extends BaseActivity {
	
	public static final int DEFAULT_INT = 0;
	
	List<TextView> countriesTextViews;
	List<TextView>  gradientViews;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// prepareActivity runs before super.onCreate, unlike the other screens, so its work comes
		// before the base class's own creation steps.
		ViewUtils.prepareActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher_select_country);
		ButterKnife.bind(this);
		for (TextView gradientView : gradientViews) {
			ViewUtils.setTextGradient(gradientView, Color.WHITE, 0x66FFFFFF);
		}
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// Every resume records this screen in AppState, so coming back to the activity tags it as
		// the current screen again.
		AppState.getInstance().currentScreen = AppState.AppScreen.GAME_IN_UPDATE_SCREEN;
	}
	
	public final void highlightSelectedCountry(View newSelectedTextView, CountrySelector.Callback callback){
		for (TextView countriesTextView : countriesTextViews) {
			countriesTextView.setBackgroundResource(R.drawable.launcher_select_country_button_stroke);
		}
		newSelectedTextView.setBackgroundResource(R.drawable.launcher_select_country_button_stroke_selected);
	}
	
	@OnClick
	public void clickSelectCountryRu(View v)
	{
		ViewUtils.animateClick(new CountryRuAction(this, 3), v);
	}

	@OnClick
	public void clickSelectCountryUk(View v)
	{
		ViewUtils.animateClick(new CountryUkAction(this, 2), v);
	}
	
	@OnClick
	public void clickSelectCountryApply(View v)
	{
		ViewUtils.animateClick(new CountryApplyAction(this, 2), v);
	}
}
