/*
 * A fragment that only shows its layout and has no click handlers or data of its own. Like the
 * other fragments in this package, it binds itself to its view in onViewCreated and unbinds in
 * onDestroyView.
 */
package com.telvinia.cr.events.gigachat.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

public class GigaChatWaitFragment extends Fragment {

    /**
     * Null until onViewCreated runs, hence the null check before unbinding.
     */
    private ViewBinder binding;

    public GigaChatWaitFragment() {
        super(R.layout.grand_gigachat_wait_fragment);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBinder local = new ViewBinder();
        local.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = local;
    }
}
