/*
 * Wires the donate packs screen's views into its activity and detaches them again. The constructor
 * looks up each required view in the source hierarchy, stores it on the activity, and installs a
 * click listener on the back button. unbind reverses this and may run only once per binding.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinia.launcher.R;

public class DonatePacksMenuActivity_ViewBinding implements Unbinder {
  public DonatePacksMenuActivity target;

  /**
   * Kept only so unbind can remove the back button's listener, which holds a reference to the
   * activity.
   */
  public View backButtonView;

  public DonatePacksMenuActivity_ViewBinding(final DonatePacksMenuActivity target, View source) {
    this.target = target;

    View view;
    target.backgroundVideo = Utils.findRequiredViewAsType(source, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
    target.donateBalanceTextView = Utils.castView(Utils.findRequiredView(source, R.id.donate_packs_header_balance, "field 'donateBalanceTextView'"), R.id.donate_packs_header_balance, "field 'donateBalanceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.donate_packs_back_button, "method 'clickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new DonatePacksBackClickListener(target));
    // All six entries are required lookups, so none is null here, and the list keeps the entries
    // in order from 1 to 6.
    target.donatePacksViews = Utils.listFilteringNull(new View[] {
        Utils.findRequiredView(source, R.id.launcher_donate_pack_entry_1, "field 'donatePacksViews'"),
        Utils.findRequiredView(source, R.id.launcher_donate_pack_entry_2, "field 'donatePacksViews'"),
        Utils.findRequiredView(source, R.id.launcher_donate_pack_entry_3, "field 'donatePacksViews'"),
        Utils.findRequiredView(source, R.id.launcher_donate_pack_entry_4, "field 'donatePacksViews'"),
        Utils.findRequiredView(source, R.id.launcher_donate_pack_entry_5, "field 'donatePacksViews'"),
        Utils.findRequiredView(source, R.id.launcher_donate_pack_entry_6, "field 'donatePacksViews'")
    });
  }

  @Override
  public final void unbind() {
    DonatePacksMenuActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundVideo = null;
    target.donateBalanceTextView = null;
    target.donatePacksViews = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
