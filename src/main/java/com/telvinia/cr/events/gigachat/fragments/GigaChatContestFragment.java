/*
 * A fragment that shows a fixed layout and, when its contest button is clicked, opens a URL in an
 * external viewer through the host activity. newInstance puts the URL both in a field and in the
 * arguments bundle. The click handler falls back to the bundle when the field is null, as happens
 * when Android recreates the fragment through its no-arg constructor and restores only the
 * arguments. The view binder is created in onViewCreated and released in onDestroyView.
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

public class GigaChatContestFragment extends Fragment {

    /**
     * Null until the first onViewCreated, which is why onDestroyView checks it before unbinding.
     */
    private ViewBinder binding;
    private String contestUrl;
    private static final String ARG_CONTEST_URL = "contest_url";

    public GigaChatContestFragment() {
        super(R.layout.grand_gigachat_contest_fragment);
    }

    /**
     * The URL is kept in a field and in the fragment arguments, so it must be set through this
     * factory before the button is clicked.
     */
    public static GigaChatContestFragment newInstance(String url) {
        GigaChatContestFragment fragment = new GigaChatContestFragment();
        fragment.contestUrl = url;
        Bundle args = new Bundle();
        args.putString(ARG_CONTEST_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @ClickHandler(value = R.id.giga_contest_btn, cooldown = 1000, anim = R.anim.grand_click_anim)
    private void onContestBtnClick(View view) {
        // Restores the URL from the arguments once, then keeps it in the field for later clicks.
        if (contestUrl == null && getArguments() != null) {
            contestUrl = getArguments().getString(ARG_CONTEST_URL);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contestUrl));
        NvUtil.getInstance().getActivity().startActivity(intent);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returning empty extras means view models created through the default factory get no
        // application, saved-state owner or default arguments from this fragment.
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
        // The binder gets the host activity, this fragment and the inflated view; it is kept so
        // onDestroyView can release it.
        ViewBinder local = new ViewBinder();
        local.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = local;
    }
}
