/*
 * Shows the carnival FAQ page: once the fragment view exists, it binds the annotated views and
 * fills two cost labels with fixed amounts, each followed by the localized currency name.
 */
package com.telvinia.cr.events.carnival.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import strings.StringResources;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import inject.BindView;

public class CarnivalFaqFragment extends Fragment {

    @BindView(R.id.text_view_cost1)
    private AppCompatTextView textCost1;

    @BindView(R.id.text_view_cost2)
    private AppCompatTextView textCost2;

    private ViewBinder binding;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public CarnivalFaqFragment() {
        super(R.layout.carnival_faq_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binder fills the @BindView fields from the inflated view, so the cost labels below
        // stay null until this call has run.
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        textCost1.setText("10.000.000 " + StringResources.getString(R.string.currency_0));
        textCost2.setText("5.000.000 " + StringResources.getString(R.string.currency_0));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view goes away; a later onViewCreated builds a fresh
        // binder and replaces this field.
        if (binding != null) {
            binding.unbind();
        }
    }
}
