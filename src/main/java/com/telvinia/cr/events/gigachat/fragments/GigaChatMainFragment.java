/*
 * A fragment with two buttons: one replaces the content of the giga_container view with a new
 * GigaChatCreateFragment, the other opens a download URL in an external viewer. newInstance stores
 * the URL both in a field and in the arguments under "download_url". The click handler reads the
 * bundle when the field is null, as after Android recreates the fragment with its no-arg
 * constructor. Binding happens in onViewCreated and is undone in onDestroyView.
 */
package com.telvinia.cr.events.gigachat.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

public class GigaChatMainFragment extends Fragment {

    private ViewBinder binding;
    private String downloadUrl;

    public GigaChatMainFragment() {
        super(R.layout.grand_gigachat_main_fragment);
    }

    /**
     * downloadUrl is kept in a field and in the arguments, so instances need this factory for the
     * download button to have a URL.
     */
    public static GigaChatMainFragment newInstance(String url) {
        GigaChatMainFragment fragment = new GigaChatMainFragment();
        fragment.downloadUrl = url;
        Bundle args = new Bundle();
        // This key must match the one read in onDownloadBtnClick, since the bundle is the only
        // copy that survives recreation.
        args.putString("download_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @ClickHandler(value = R.id.giga_create_giga_btn, cooldown = 1000, anim = R.anim.grand_click_anim)
    private void onCreateBtnClick(View view) {
        // Only the class is passed, so the create fragment starts with no arguments.
        ViewUtils.replaceFragment(R.id.giga_container, GigaChatCreateFragment.class);
    }

    @ClickHandler(value = R.id.giga_download_client_btn, cooldown = 1000, anim = R.anim.grand_click_anim)
    private void onDownloadBtnClick(View view) {
        // The field is reloaded only when it is null, so a URL already held is never overwritten
        // from the bundle.
        if (downloadUrl == null && getArguments() != null) {
            downloadUrl = getArguments().getString("download_url");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        NvUtil.getInstance().getActivity().startActivity(intent);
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
