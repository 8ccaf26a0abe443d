/*
 * Builds the event's main page: three stage cards, a prize grid, a horizontal case list and a
 * countdown. Data is set through newInstance and the setters before the view exists. onViewCreated
 * binds the views, styles the stages, loads both adapters from the stored lists and starts a
 * one-second timer that posts countdown parts to the UI thread. onDestroyView unbinds, empties
 * both adapters and cancels the timer.
 */
package com.telvinia.cr.events.halloween_new.fragments;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.halloween_new.GrandHalloween;
import com.telvinia.cr.events.halloween_new.features.map.GrandHalloweenMap;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kv.GridSpaceItemDecoration;
import decorations.SpaceItemDecoration;

import ln.CountdownRunnable;

import ui.ViewUtils;

import rpc.EventBus;

import um.CaseAdapter;
import um.PrizeAdapter;

import models.Case;
import models.Prize;

import androidx.lifecycle.viewmodel.CreationExtras;

public class HWMainFragment extends Fragment {

    /**
     * Only the first three stage entries are drawn, matching the three bound cards.
     */
    private static final int MAX_STAGES = 3;

    private ViewBinder binding;

    @BindView({R.id.stage1, R.id.stage2, R.id.stage3})
    private List<MaterialCardView> stageViews;
    @BindView({R.id.text_view_name_stage1, R.id.text_view_name_stage2, R.id.text_view_name_stage3})
    private List<AppCompatTextView> stageNames;
    @BindView({R.id.text_view_stage1, R.id.text_view_stage2, R.id.text_view_stage3})
    private List<AppCompatTextView> stageTitles;
    @BindView({R.id.image_view_stage1, R.id.image_view_stage2, R.id.image_view_stage3})
    private List<AppCompatImageView> stageImages;
    @BindView({R.id.view_lock_stage1, R.id.view_lock_stage2, R.id.view_lock_stage3})
    private List<View> stageLocks;
    @BindView(R.id.text_view_timer)
    public AppCompatTextView textTimer;

    @BindView(R.id.recycler_prizes)
    private RecyclerView recyclerPrizes;
    @BindView(R.id.recycler_cases)
    private RecyclerView recyclerCases;

    private PrizeAdapter adapterPrizes;
    private CaseAdapter adapterCases;

    /**
     * Remaining time in seconds, decremented on the timer thread once per tick.
     */
    private int endTime = 0;
    /**
     * Per-stage state, indexed like the cards. 0 means locked; other values unlock the card, and 1
     * also lets a click open the map.
     */
    private List<Integer> stages = new ArrayList<>();
    private List<Prize> prizes = new ArrayList<>();
    private List<Case> cases = new ArrayList<>();

    private Timer timer;

    public HWMainFragment() {
        super(R.layout.grand_halloween_main);
    }

    /**
     * Values are stored as plain fields on this instance and read when the view is created.
     */
    public static HWMainFragment newInstance(int endTime, List<Integer> stages, List<Prize> prizes, List<Case> cases) {
        HWMainFragment fragment = new HWMainFragment();
        fragment.setEndTime(endTime);
        fragment.setStages(stages);
        fragment.setPrizes(prizes);
        fragment.setCases(cases);
        return fragment;
    }

    //region Events
    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = {R.id.stage1, R.id.stage2, R.id.stage3})
    private void onStageClick(View v) {
        // The view id picks stage index 0 to 2; an unknown id leaves -1 and returns.
        int variant = -1;
        int viewId = v.getId();
        if (viewId == R.id.stage1) variant = 0;
        else if (viewId == R.id.stage2) variant = 1;
        else if (viewId == R.id.stage3) variant = 2;
        if (variant == -1) return;

        // stages must have an entry at the clicked index. A value of 1 opens the map for that
        // index, while the a_2.h call with the index runs for every known card, locked or not.
        int stage = stages.get(variant);
        if (stage == 1) {
            GrandHalloweenMap.getInstance().open(variant);
        }

        android.support.v4.media.session.EventScreenHelper.sendInt(variant, "halloween_getStageData");
    }
    //endregion

    //region Life Cycle
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);

        // View Binder
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        updateStages();

        // Adapter Prize
        adapterPrizes = new PrizeAdapter();
        recyclerPrizes.setAdapter(adapterPrizes);
        recyclerPrizes.setHasFixedSize(true);
        // Prizes are shown three per row with no item animations and _4sdp spacing, copied from
        // the list set before creation.
        recyclerPrizes.setItemAnimator(null);
        recyclerPrizes.setLayoutManager(new GridLayoutManager(NvUtil.getInstance().getActivity(), 3));
        recyclerPrizes.addItemDecoration(new GridSpaceItemDecoration(ViewUtils.getDimen(R.dimen._4sdp)));
        adapterPrizes.items.clear();
        adapterPrizes.items.addAll(prizes);
        adapterPrizes.notifyDataSetChanged();

        // Adapter Case
        adapterCases = new CaseAdapter(caseItem -> showCase2(caseItem));
        recyclerCases.setAdapter(adapterCases);
        recyclerCases.setHasFixedSize(true);
        recyclerCases.setLayoutManager(new LinearLayoutManager(NvUtil.getInstance().getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerCases.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDimen(R.dimen._10sdp), true));
        adapterCases.items.clear();
        adapterCases.items.addAll(cases);
        adapterCases.notifyDataSetChanged();

        // Starting last means no tick runs before the views and adapters above are set up.
        startTimer();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) binding.unbind();
        // Both adapters are emptied and refreshed so they hold no items once the view is gone.
        if (adapterPrizes != null) {
            adapterPrizes.items.clear();
            adapterPrizes.items.addAll(new ArrayList<>());
            adapterPrizes.notifyDataSetChanged();
        }
        if (adapterCases != null) {
            adapterCases.items.clear();
            adapterCases.items.addAll(new ArrayList<>());
            adapterCases.notifyDataSetChanged();
        }
        // Cancelling here stops ticks from posting to the UI thread after the view is destroyed.
        stopTimer();
    }
    //endregion

    //region Timer
    private void startTimer() {
        // Cancelling any running timer first keeps a repeated call from leaving two timers
        // decrementing endTime.
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // For example, 90061 gives 1 day (90061/86400), 1 hour (3661/3600), 1 minute
                // (61/60) and 1 second. After 0 is shown, the value becomes -1, and later ticks do
                // nothing while the timer keeps running.
                if (endTime >= 0) {
                    long d = endTime / 86400;
                    long h = endTime % 86400 / 3600;
                    long m = (endTime % 3600) / 60;
                    long s = endTime % 60;
                    NvUtil.getInstance().getActivity().runOnUiThread(new CountdownRunnable(HWMainFragment.this, d, h, m, s));
                    endTime--;
                }
            }
        }, 0, 1000);
    }
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    //endregion

    private int getBackgroundColor(int id, boolean isClosed) {
        // Locked stages always get the dark fill. Unlocked cards 0, 1 and 2 each have their own
        // colour, and any other index falls back to the dark one.
        if (isClosed) return 0xff231947;
        switch (id) {
        case 0: return 0xffff2040;
        case 1: return 0xff58de4a;
        case 2: return 0xfffa6013;
        default: return 0xff231947;
        }
    }

    private void updateStages() {
        // The loop stops at the shorter of stages and MAX_STAGES, so with fewer entries the
        // remaining cards keep their layout styling.
        for (int i = 0; i < stages.size() && i < MAX_STAGES; i++) {
            int stage = stages.get(i);
            // A locked stage is dimmed to 30% alpha, with lighter text and a visible lock. An
            // unlocked stage is fully opaque with white text.
            stageImages.get(i).setAlpha(stage == 0 ? 0.3f : 1f);
            int titleColor = stage == 0 ? 0xFFB0A8FF : 0xFFFFFFFF;
            stageTitles.get(i).setTextColor(titleColor);
            stageNames.get(i).setTextColor(titleColor);
            stageLocks.get(i).setVisibility(stage == 0 ? View.VISIBLE : View.GONE);
            stageViews.get(i).setCardBackgroundColor(getBackgroundColor(i, stage == 0));

            if (stage != 0) {
                // The gradient runs vertically from the top of the text down to its text size in
                // pixels, so it spans one line height of the name.
                LinearGradient gradient = new LinearGradient(
                        0.f, 0.f, 0.f, stageNames.get(i).getTextSize(),
                        new int[]{0xfffdbc1f, 0xfffb6e15}, null, Shader.TileMode.CLAMP);
                stageNames.get(i).getPaint().setShader(gradient);
                stageNames.get(i).invalidate();
            }
        }
    }

    private static void showCase2(Case caseItem) {
        GrandHalloween.getInstance().showCase(caseItem.getId());
    }

    //region Setters
    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * The list is stored as given, not copied, and is read again on each stage click and on view
     * creation.
     */
    public void setStages(List<Integer> stages) {
        this.stages = stages;
    }

    public void setPrizes(List<Prize> prizes) {
        this.prizes = prizes;
    }

    public void setCases(List<Case> cases) {
        this.cases = cases;
    }

}
