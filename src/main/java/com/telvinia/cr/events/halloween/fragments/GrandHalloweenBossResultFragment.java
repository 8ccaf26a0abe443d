/*
 * Shows the prize screen for a boss: the boss image and up to three prize entries, each with an
 * icon and a name. newInstance stores the prizes, the texture and the back callback before any
 * view exists, so updateVisual returns early at that point. onViewCreated binds the views, hides
 * all three entries and calls updateVisual again to reveal one entry per prize. The back button
 * only invokes the callback the caller supplied.
 */
package com.telvinia.cr.events.halloween.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.p_2;

import au.a_2;

import com.telvinia.launcher.R;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvUtil;

import ui.ImageLoader;

import java.util.List;

import binder.ViewBinder;

import inject.BindView;

public class GrandHalloweenBossResultFragment extends p_2 {
    @BindView(R.id.halloween_boss_result_img) private AppCompatImageView bossImg;
    /**
     * Three entry layouts, matched by position to the first three prizes.
     */
    @BindView(value = {
            R.id.halloween_boss_result_entry_1,
            R.id.halloween_boss_result_entry_2,
            R.id.halloween_boss_result_entry_3
    }) private List<ConstraintLayout> entries;

    private ViewBinder binding;
    /**
     * The callback supplied by the fragment that opened this one. While it is null, the back
     * button does nothing.
     */
    private a_2 onBackBtnClick;
    private List<dn.b_2> prizeData;
    private int bossTexture;

    public GrandHalloweenBossResultFragment() {
        super(R.layout.grand_halloween_boss_result_fragment);
    }

    private static void setEntryGone(final ConstraintLayout entry) {
        entry.setVisibility(View.GONE);
    }

    public static GrandHalloweenBossResultFragment newInstance(final List<dn.b_2> prizes, final int bossTexture, final a_2 onBackBtnClick) {
        final GrandHalloweenBossResultFragment fragment = new GrandHalloweenBossResultFragment();

        fragment.setPrizeData(prizes);
        fragment.setBossTexture(bossTexture);
        fragment.setOnBackBtnClick(onBackBtnClick);

        return fragment;
    }

    @click.ClickHandler(value = R.id.back_button_img, anim = R.anim.grand_click, cooldown = 1000)
    private void onBackBtnClick(final View view) {
        if (this.onBackBtnClick != null) {
            this.onBackBtnClick.b();
        }
    }

    @Override public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        if (this.binding != null) {
            this.binding.unbind();
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.binding = new ViewBinder();
        this.binding.bind(NvUtil.getInstance().getActivity(), this, view);

        // All entries start hidden, so when there are fewer than three prizes the unused slots
        // stay out of the layout.
        this.entries.forEach(GrandHalloweenBossResultFragment::setEntryGone);
        this.updateVisual();
    }

    public void setBossTexture(int bossTexture) {
        this.bossTexture = bossTexture;
    }

    public void setOnBackBtnClick(a_2 onBackBtnClick) {
        this.onBackBtnClick = onBackBtnClick;
    }

    public void setPrizeData(List<dn.b_2> prizeData) {
        // Keeps the caller's list object itself, so later changes to that list are seen on the
        // next updateVisual.
        this.prizeData = prizeData;

        this.updateVisual();
    }

    private void updateVisual() {
        // entries stays null until the views are bound, which is the case when this is reached
        // from newInstance.
        if (this.entries == null || this.prizeData == null) {
            return;
        }

        // Capped at the three slots. Five prizes show the first three, and two prizes show two and
        // leave the third slot hidden.
        final int count = Math.min(this.prizeData.size(), 3);

        for (int i = 0; i < count; i++) {
            final ConstraintLayout entry = this.entries.get(i);
            final dn.b_2 data = this.prizeData.get(i);

            final AppCompatImageView imgView = entry.findViewById(R.id.roulette_item_icon);
            final AutoResizeTextView nameView = entry.findViewById(R.id.roulette_item_name);

            nameView.setText(data.getPrizeName());
            ImageLoader.load(imgView, data.getPrizeTexture());

            entry.setVisibility(View.VISIBLE);
        }

        // bossTexture is a drawable resource id, set by the caller through setBossTexture.
        this.bossImg.setImageResource(this.bossTexture);
    }
}
