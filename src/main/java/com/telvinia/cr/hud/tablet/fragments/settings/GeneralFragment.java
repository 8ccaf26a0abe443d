/*
 * Shows the general settings page, which has one switch for arena notifications, and passes the
 * user's flips of that switch to the tablet's settings app. The wanted state is kept in a plain
 * field so it can be set before the view exists, through newInstance or setArenaChecked.
 * onViewCreated copies it onto the switch once the views are bound. A flip is compared with that
 * field, and only a different value reaches the settings app through setDisableNotifications
 * followed by updateData.
 */
package com.telvinia.cr.hud.tablet.fragments.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.cr.hud.tablet.GrandTablet;
import com.telvinia.cr.hud.tablet.GrandTabletSettings;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import handlers.OnCheckedChanged;

import inject.BindView;

import binder.ViewBinder;

public class GeneralFragment extends Fragment {
    private ViewBinder binding;

    @BindView(R.id.settings_arena_switch)
    private Switch arenaNotificationSwitch;

    /**
     * Remembered switch state, false by default; it outlives the view and is copied onto the
     * switch each time the view is created.
     */
    private boolean isArenaChecked = false;

    public GeneralFragment() {
        super(R.layout.tablet_settings_general);
    }

    public static GeneralFragment newInstance(boolean isArenaChecked) {
        final GeneralFragment instance = new GeneralFragment();
        instance.setArenaChecked(isArenaChecked);
        return instance;
    }

    /**
     * Can be called before or after the view exists: the field always changes, but the switch is
     * touched only while it is bound.
     */
    public void setArenaChecked(boolean active) {
        isArenaChecked = active;
        if (arenaNotificationSwitch != null) {
            arenaNotificationSwitch.setChecked(active);
        }
    }

    @OnCheckedChanged(R.id.settings_arena_switch)
    private void onArenaStateChanged(CompoundButton button, boolean isChecked) {
        // Nothing to send when the switch matches the known state
        if (isArenaChecked == isChecked) return;
        isArenaChecked = isChecked;

        // A checked switch means notifications are disabled; updateData is called only after the
        // new flag is set.
        final GrandTabletSettings settings = (GrandTabletSettings) GrandTablet.instance.getPanel(GrandTablet.Section.SETTINGS);
        settings.setDisableNotifications(isChecked);
        settings.updateData();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ViewBinder binder = new ViewBinder();
        // Fills the @BindView2 fields from this view; the switch field stays null until this runs,
        // so the stored state can only be applied after it.
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        // If this fires the checked-change handler, the handler returns early because the value
        // already equals isArenaChecked.
        arenaNotificationSwitch.setChecked(isArenaChecked);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // binding is still null when onViewCreated never ran for this fragment.
        if (binding != null) {
            binding.unbind();
        }
    }
}
