/*
 * Shows a modal describing one Summer Rush stage: its number, name, time left, up to three
 * description lines and a two-row horizontal grid of prizes. The bridge method setData under the
 * summerRushStage namespace stores the stage values and builds the layout, but only when the modal
 * is not already shown; isShown is set in init and cleared in onDestroy. The confirm button
 * switches the host window to its rewards tab before closing, and the close button just closes.
 */
package com.telvinia.cr.events.summer_rush;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringResources;

import aq.PrizeAdapter;

import bq.PrizeItem;

import registry.ScreenRegistry;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.List;

import decorations.SpaceItemDecoration;

import utils.TimeFormatter;
import ui.ViewUtils;

import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "summerRushStage")
public class GrandSummerRushStageModal implements Screen, Closeable {
    private ViewBinder binding;
    private int stageId;
    private int stageTime;
    private String stageName;
    private String descTitle;
    private String descItems;
    private List<PrizeItem> prizes;
    private View rootView;
    private boolean isShown = false;

    public GrandSummerRushStageModal() {
        ScreenRegistry.INSTANCE.register(this);
        rpc.EventBus.getInstance().register(this);
    }

    @ClickHandler(value = R.id.sr_stage_rewards_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void bannerConfirm(View view) {
        // Relies on a GrandSummerRush host having been constructed; getInstance returns null
        // otherwise.
        GrandSummerRush.getInstance().toRewards();
        close();
    }

    @ClickHandler(value = R.id.sr_stage_close_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onClose(View view) {
        close();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_summer_rush_stage_modal;
    }

    @Override
    public void init(View view) {
        // Set first so that a setData call arriving while the modal is up skips rebuilding it.
        isShown = true;
        rootView = view;
        // Consume all touches so they don't pass through the overlay.
        rootView.setOnTouchListener((v, event) -> true);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        Activity context = NvUtil.getInstance().getActivity();
        // Two rows laid out horizontally, so prizes fill column by column and the list scrolls
        // sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);

        bannerRecycler.setHasFixedSize(true);
        PrizeAdapter mAdapter = new PrizeAdapter();
        // The adapter keeps the same list reference that was passed to setData.
        mAdapter.items = prizes;
        bannerRecycler.setAdapter(mAdapter);
        bannerRecycler.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDimenPx(R.dimen._2sdp), true));
        bannerRecycler.setLayoutManager(layoutManager);

        stageNameText.setText(stageName);
        // stageTime is divided by 3600 with integer division, so 7199 gives 1 hour and anything
        // under 3600 gives 0.
        stageEndTime.setText(StringResources.getString(R.string.sr_before_end) + TimeFormatter.format(stageTime / 3600, TimeFormatter.Unit.HOURS));
        // stageId is zero-based here: id 0 is shown as the prefix followed by 1.
        stageCount.setText(context.getString(R.string.sr_stage_prefix) + (stageId + 1));
        descTitleText.setText(descTitle);

        // descItems must not be null; only the first three lines are shown, and any desc view
        // without a matching line keeps its layout text.
        String[] items = descItems.split("\n");
        if (items.length > 0) desc0.setText(items[0]);
        if (items.length > 1) desc1.setText(items[1]);
        if (items.length > 2) desc2.setText(items[2]);

        ViewUtils.show(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        isShown = false;
        ViewUtils.hide(rootView);
    }

    @Subscribe
    public void setData(int stageId, int stageTime, String stageName, String descTitle, String descItems, List<PrizeItem> prizes) {
        this.stageId = stageId;
        this.stageTime = stageTime;
        this.stageName = stageName;
        this.descTitle = descTitle;
        this.descItems = descItems;
        this.prizes = prizes;

        // When the modal is already open the new values are stored, but the visible views are not
        // refreshed until it is shown again.
        if (isShown) return;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @BindView(R.id.desc2)
    private AppCompatTextView desc2;
    @BindView(R.id.desc1)
    private AppCompatTextView desc1;
    @BindView(R.id.desc0)
    private AppCompatTextView desc0;
    @BindView(R.id.descTitle)
    private AppCompatTextView descTitleText;
    @BindView(R.id.stageCount)
    private AppCompatTextView stageCount;
    @BindView(R.id.stageName)
    private AppCompatTextView stageNameText;
    @BindView(R.id.stageOneEndTime)
    private AppCompatTextView stageEndTime;
    @BindView(R.id.bannerRecycler)
    private RecyclerView bannerRecycler;
}
