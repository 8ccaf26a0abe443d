/*
 * Connects the spawn-point selector screen's views to its activity. The constructor looks up each
 * required view in the source hierarchy, casts it and stores it in the activity's fields. It
 * attaches one debounced click listener, on the back button. unbind reverses this exactly once,
 * nulling every activity field it set and detaching that listener. The binding keeps its own
 * reference to the back button because the activity has no field for it.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

public class SpawnSelectorMenuActivity_ViewBinding implements Unbinder {

    /**
     * Activity being filled. unbind sets this to null, and a second unbind sees that null and
     * throws.
     */
    public SpawnSelectorMenuActivity target;

    /**
     * Only reference to the back button, kept so unbind can clear its listener; the activity never
     * stores this view.
     */
    public View backButtonView;

    /**
     * Required-view helpers throw if an id is absent from source or the view is not of the
     * requested class. A layout change to any of these ids therefore fails here at bind time
     * rather than later.
     */
    public SpawnSelectorMenuActivity_ViewBinding(final SpawnSelectorMenuActivity target, View source) {
        this.target = target;

        View view;
        target.backgroundVideo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
        // The six selection buttons are only stored on the activity; this class attaches no
        // listener to them.
        target.selectRailwayStationButton = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_railway_station, "field 'selectRailwayStationButton'"), R.id.select_railway_station, "field 'selectRailwayStationButton'", ConstraintLayout.class);
        target.selectHouseButton = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_house, "field 'selectHouseButton'"), R.id.select_house, "field 'selectHouseButton'", ConstraintLayout.class);
        target.selectFractionButton = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_fraction, "field 'selectFractionButton'"), R.id.select_fraction, "field 'selectFractionButton'", ConstraintLayout.class);
        target.selectFamilyButton = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_family, "field 'selectFamilyButton'"), R.id.select_family, "field 'selectFamilyButton'", ConstraintLayout.class);
        target.selectFlatButton = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_flat, "field 'selectFlatButton'"), R.id.select_flat, "field 'selectFlatButton'", ConstraintLayout.class);
        target.selectExitPointButton = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_exit_point, "field 'selectExitPointButton'"), R.id.select_exit_point, "field 'selectExitPointButton'", ConstraintLayout.class);
        // Unlike the other selection buttons, this one is cast to FrameLayout, so its layout
        // element must be a FrameLayout or a subclass.
        target.selectExitPointSrButton = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_spawn_background_sr, "field 'selectExitPointSrButton'"), R.id.select_spawn_background_sr, "field 'selectExitPointSrButton'", FrameLayout.class);
        // The back button has a handler but no field, so its listener is attached here and it is
        // kept only in backButtonView.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.select_spawn_back_button, "method 'clickBackButton'");
        backButtonView = view;
        view.setOnClickListener(new BackClickListener(target));
        // Seven texts in fixed order: the header, then the exit-point label, then the railway,
        // house, fraction, family and flat labels. This differs from the order of the button
        // fields above. listFilteringNull builds the list without null entries.
        target.whiteGradientViews = butterknife.internal.Utils.listFilteringNull(new TextView[] {
            butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_spawn_header, "field 'whiteGradientViews'"), R.id.select_spawn_header, "field 'whiteGradientViews'", TextView.class),
            butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_exit_point_text, "field 'whiteGradientViews'"), R.id.select_exit_point_text, "field 'whiteGradientViews'", TextView.class),
            butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_railway_station_text, "field 'whiteGradientViews'"), R.id.select_railway_station_text, "field 'whiteGradientViews'", TextView.class),
            butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_house_text, "field 'whiteGradientViews'"), R.id.select_house_text, "field 'whiteGradientViews'", TextView.class),
            butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_fraction_text, "field 'whiteGradientViews'"), R.id.select_fraction_text, "field 'whiteGradientViews'", TextView.class),
            butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_family_text, "field 'whiteGradientViews'"), R.id.select_family_text, "field 'whiteGradientViews'", TextView.class),
            butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_flat_text, "field 'whiteGradientViews'"), R.id.select_flat_text, "field 'whiteGradientViews'", TextView.class)
        });
    }

    @Override
    public final void unbind() {
        SpawnSelectorMenuActivity target = this.target;
        // Guard that makes unbind one-shot. Without it, a second call would try to clear fields
        // through a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundVideo = null;
        target.selectRailwayStationButton = null;
        target.selectHouseButton = null;
        target.selectFractionButton = null;
        target.selectFamilyButton = null;
        target.selectFlatButton = null;
        target.selectExitPointButton = null;
        // Every field written in the constructor is cleared, so the activity holds no view
        // references after unbind.
        target.selectExitPointSrButton = null;
        target.whiteGradientViews = null;

        // Removing the listener drops the reference it holds to the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }

    /**
     * The Butter Knife base class ignores rapid repeat clicks, then passes the clicked view to the
     * activity's clickBackButton.
     */
    public static final class BackClickListener extends butterknife.internal.DebouncingOnClickListener {
        public final SpawnSelectorMenuActivity activity;

        public BackClickListener(SpawnSelectorMenuActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void doClick(View view) {
            activity.clickBackButton(view);
        }
    }
}
