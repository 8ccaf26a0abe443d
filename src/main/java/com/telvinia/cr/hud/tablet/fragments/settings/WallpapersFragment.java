/*
 * Shows the wallpaper picker page. Once the layout is inflated, the @BindView2 fields are filled
 * from the view and the recycler gets a new WallpapersAdapter. The binder is kept so onDestroyView
 * can unbind it when the view is torn down.
 */
package com.telvinia.cr.hud.tablet.fragments.settings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import adapters.WallpapersAdapter;

import binder.ViewBinder;

public class WallpapersFragment extends Fragment {
    private ViewBinder binding;

    @BindView(R.id.backgrounds_recycler)
    private RecyclerView backgroundsRecycler;

    public WallpapersFragment() {
        super(R.layout.tablet_settings_background);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        // A new adapter is made every time the view is recreated, so this fragment carries no list
        // state from one view lifecycle to the next.
        backgroundsRecycler.setAdapter(new WallpapersAdapter());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Skipped when onViewCreated never stored a binder.
        if (binding != null) {
            binding.unbind();
        }
    }
}
