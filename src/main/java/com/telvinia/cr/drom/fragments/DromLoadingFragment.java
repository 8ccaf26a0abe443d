/*
 * Shows the Drom loading layout and has no logic of its own: it binds its view through ViewBinder
 * when the view is created and unbinds it when the view is destroyed.
 */
package com.telvinia.cr.drom.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

public class DromLoadingFragment extends Fragment
{
    private ViewBinder binding;

    public DromLoadingFragment()
    {
        super(R.layout.grand_drom_loading_fragment);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras()
    {
        // Empty extras mean view models from the default factory get no arguments or saved-state
        // entries.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if ( binding != null )
        {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
    }
}
