/*
 * Shows an info layout and paints two of its text views with a vertical two-colour gradient.
 * onViewCreated binds the annotated views through a ViewBinder and keeps it. onDestroyView unbinds
 * it.
 */
package com.telvinia.cr.events.halloween_new.fragments;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import binder.ViewBinder;

import inject.BindView;

public class HWInfoFragment extends Fragment {
    private ViewBinder binding;
    @BindView({R.id.text_view2, R.id.text_view4})
    private List<AppCompatTextView> textViews;

    public HWInfoFragment() {
        super(R.layout.grand_halloween_info);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewBinder fragmentBinding = this.binding;
        // The binding is null if onViewCreated never ran for this view.
        if (fragmentBinding != null) {
            fragmentBinding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before the loop below, because the loop reads textViews.
        ViewBinder fragmentBinding = new ViewBinder();
        fragmentBinding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = fragmentBinding;
        // Vertical gradient fill over the text glyphs.
        for (AppCompatTextView textView : this.textViews) {
            // The gradient runs from the top of each view down one text size, and CLAMP repeats
            // the end colour below that. With a 40 px text size, the blend covers the first 40 px.
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, textView.getTextSize(), new int[]{-148449, -299499}, null, Shader.TileMode.CLAMP);
            textView.getPaint().setShader(linearGradient);
            // Redraws the view so the new shader shows.
            textView.invalidate();
        }
    }
}
