package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

public class SpawnSelectorMenuActivity_ViewBinding implements Unbinder {

    public SpawnSelectorMenuActivity target;

    public View backButtonView;

    public SpawnSelectorMenuActivity_ViewBinding(final SpawnSelectorMenuActivity target, View source) {
        this.target = target;

        View view;
        target.backgroundVideo = s5.c_2.d(source, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
        target.selectRailwayStationButton = s5.c_2.b(s5.c_2.c(source, R.id.select_railway_station, "field 'selectRailwayStationButton'"), R.id.select_railway_station, "field 'selectRailwayStationButton'", ConstraintLayout.class);
        target.selectHouseButton = s5.c_2.b(s5.c_2.c(source, R.id.select_house, "field 'selectHouseButton'"), R.id.select_house, "field 'selectHouseButton'", ConstraintLayout.class);
        target.selectFractionButton = s5.c_2.b(s5.c_2.c(source, R.id.select_fraction, "field 'selectFractionButton'"), R.id.select_fraction, "field 'selectFractionButton'", ConstraintLayout.class);
        target.selectFamilyButton = s5.c_2.b(s5.c_2.c(source, R.id.select_family, "field 'selectFamilyButton'"), R.id.select_family, "field 'selectFamilyButton'", ConstraintLayout.class);
        target.selectFlatButton = s5.c_2.b(s5.c_2.c(source, R.id.select_flat, "field 'selectFlatButton'"), R.id.select_flat, "field 'selectFlatButton'", ConstraintLayout.class);
        target.selectExitPointButton = s5.c_2.b(s5.c_2.c(source, R.id.select_exit_point, "field 'selectExitPointButton'"), R.id.select_exit_point, "field 'selectExitPointButton'", ConstraintLayout.class);
        target.selectExitPointSrButton = s5.c_2.b(s5.c_2.c(source, R.id.select_spawn_background_sr, "field 'selectExitPointSrButton'"), R.id.select_spawn_background_sr, "field 'selectExitPointSrButton'", FrameLayout.class);
        view = s5.c_2.c(source, R.id.select_spawn_back_button, "method 'clickBackButton'");
        backButtonView = view;
        view.setOnClickListener(new BackClickListener(target));
        target.whiteGradientViews = s5.c_2.e(new TextView[] {
            s5.c_2.b(s5.c_2.c(source, R.id.select_spawn_header, "field 'whiteGradientViews'"), R.id.select_spawn_header, "field 'whiteGradientViews'", TextView.class),
            s5.c_2.b(s5.c_2.c(source, R.id.select_exit_point_text, "field 'whiteGradientViews'"), R.id.select_exit_point_text, "field 'whiteGradientViews'", TextView.class),
            s5.c_2.b(s5.c_2.c(source, R.id.select_railway_station_text, "field 'whiteGradientViews'"), R.id.select_railway_station_text, "field 'whiteGradientViews'", TextView.class),
            s5.c_2.b(s5.c_2.c(source, R.id.select_house_text, "field 'whiteGradientViews'"), R.id.select_house_text, "field 'whiteGradientViews'", TextView.class),
            s5.c_2.b(s5.c_2.c(source, R.id.select_fraction_text, "field 'whiteGradientViews'"), R.id.select_fraction_text, "field 'whiteGradientViews'", TextView.class),
            s5.c_2.b(s5.c_2.c(source, R.id.select_family_text, "field 'whiteGradientViews'"), R.id.select_family_text, "field 'whiteGradientViews'", TextView.class),
            s5.c_2.b(s5.c_2.c(source, R.id.select_flat_text, "field 'whiteGradientViews'"), R.id.select_flat_text, "field 'whiteGradientViews'", TextView.class)
        });
    }

    @Override
    public final void unbind() {
        SpawnSelectorMenuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundVideo = null;
        target.selectRailwayStationButton = null;
        target.selectHouseButton = null;
        target.selectFractionButton = null;
        target.selectFamilyButton = null;
        target.selectFlatButton = null;
        target.selectExitPointButton = null;
        target.selectExitPointSrButton = null;
        target.whiteGradientViews = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }

    public static final class BackClickListener extends s5.a_2 {
        public final SpawnSelectorMenuActivity activity;

        public BackClickListener(SpawnSelectorMenuActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void a(View view) {
            activity.clickBackButton(view);
        }
    }
}
