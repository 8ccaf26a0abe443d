/*
 * Taxi search step showing how many drivers are online. The count may arrive before or after the
 * view is created. setDriversOnTheLine stores it and updates the text if the view is bound, and
 * onViewCreated writes any stored value other than the -1 default.
 */
package com.telvinia.cr.hud.tablet.fragments.taxi;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import binder.ViewBinder;

import inject.BindView;

public class FindFragment extends Fragment {
    private ViewBinder binding;
    /**
     * -1 means no count has been given yet.
     */
    private int driversOnTheLine = -1;
    @BindView({R.id.taxi_drivers})
    private AppCompatTextView driversOnTheLineView;

    public FindFragment() {
        super(R.layout.tablet_taxi_find_fragment);
    }

    public static FindFragment newInstance(int num) {
        FindFragment fragment = new FindFragment();
        fragment.setDriversOnTheLine(num);
        return fragment;
    }

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) binding.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBinder v = new ViewBinder();
        v.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = v;
        // Replays a count set through newInstance before the view existed.
        if (driversOnTheLine != -1) driversOnTheLineView.setText(NumberFormatter.format(driversOnTheLine));
    }

    public void setDriversOnTheLine(int num) {
        this.driversOnTheLine = num;
        if (driversOnTheLineView != null)
            driversOnTheLineView.setText(NumberFormatter.format(num));
    }
}
