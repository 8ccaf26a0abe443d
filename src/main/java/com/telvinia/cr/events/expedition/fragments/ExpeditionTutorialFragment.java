/*
 * Fragment showing the grand expedition tutorial layout, with empty view-model creation extras.
 */
package com.telvinia.cr.events.expedition.fragments;

import androidx.fragment.app.Fragment;

import com.telvinia.launcher.R;

import androidx.lifecycle.viewmodel.CreationExtras;

public class ExpeditionTutorialFragment extends Fragment {

    public ExpeditionTutorialFragment() {
        // Passing the layout id lets the base Fragment inflate it in onCreateView without an
        // override.
        super(R.layout.grand_expedition_tutorial_fragment);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // View-model factories reading these extras find no keys, not even the fragment's
        // arguments that the default extras carry.
        return CreationExtras.Empty.INSTANCE;
    }
}
