/*
 * Connects a DonateGetAppsPacksMenuActivity to the views inside a source view. The constructor
 * looks up each required view by id, stores it in the activity's fields and attaches a click
 * listener to the back button. unbind reverses this by nulling those fields and detaching the
 * listener, and it may run only once per binding.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

import butterknife.internal.Utils;

public class DonateGetAppsPacksMenuActivity_ViewBinding implements Unbinder {
    public View backButton;
    public DonateGetAppsPacksMenuActivity target;

    public DonateGetAppsPacksMenuActivity_ViewBinding(final DonateGetAppsPacksMenuActivity target, View source) {
        this.target = target;
        target.backgroundVideo = Utils.findRequiredViewAsType(source, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
        target.donateBalanceTextView = Utils.castView(Utils.findRequiredView(source, R.id.donate_packs_header_balance, "field 'donateBalanceTextView'"), R.id.donate_packs_header_balance, "field 'donateBalanceTextView'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.donate_packs_back_button, "method 'clickBackButton'");
        // Kept so unbind can detach the listener later, because the activity holds no reference to
        // the back button.
        this.backButton = view;
        view.setOnClickListener(new DonateGetAppsPacksMenuActivity_ViewBinding$BackButtonClickListener(target));
        // The six pack entry views, ids 1 to 6 in order, become one list. A missing id makes
        // findRequiredView throw, with donatePacksViews named in the message.
        target.donatePacksViews = Utils.listFilteringNull(new View[]{Utils.findRequiredView(source, R.id.launcher_donate_pack_entry_1, "field 'donatePacksViews'"), Utils.findRequiredView(source, R.id.launcher_donate_pack_entry_2, "field 'donatePacksViews'"), Utils.findRequiredView(source, R.id.launcher_donate_pack_entry_3, "field 'donatePacksViews'"), Utils.findRequiredView(source, R.id.launcher_donate_pack_entry_4, "field 'donatePacksViews'"), Utils.findRequiredView(source, R.id.launcher_donate_pack_entry_5, "field 'donatePacksViews'"), Utils.findRequiredView(source, R.id.launcher_donate_pack_entry_6, "field 'donatePacksViews'")});
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        DonateGetAppsPacksMenuActivity target = this.target;
        if (target != null) {
            // Clearing target first means a second unbind finds null and throws.
            this.target = null;
            target.backgroundVideo = null;
            target.donateBalanceTextView = null;
            target.donatePacksViews = null;
            this.backButton.setOnClickListener(null);
            this.backButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
