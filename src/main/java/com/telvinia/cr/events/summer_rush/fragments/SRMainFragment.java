/*
 * Builds the summer rush main screen from data already held by the GrandSummerRush singleton. It
 * fills three horizontal prize lists, split by prizeType, fills up to three stage cards by their
 * position in the stages list, and shows the event end time. All of this is read once in
 * onViewCreated and is not refreshed later. A prize click sends a summerRush_clickPrizeItem RPC
 * carrying a category and the prize id, then calls toStore on the singleton. Stage overlay clicks
 * request stage data unless that stage's status is 0. The @BindView2 fields are never assigned in
 * this class and are read only after onViewCreated binds them; onDestroyView unbinds them.
 */
package com.telvinia.cr.events.summer_rush.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CasesAdapter;
import adapters.LooksAdapter;
import adapters.TransportAdapter;

import bq.PrizeItem;
import com.telvinia.cr.events.summer_rush.StageItem;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.telvinia.cr.events.summer_rush.GrandSummerRush;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import decorations.SpaceItemDecoration;

import ui.ImageLoader;
import utils.TimeFormatter;
import ui.ViewUtils;

import rpc.RpcMessage;

public class SRMainFragment extends Fragment {

    @BindView(R.id.new_looks_header)
    private MaterialCardView newLooksHeader;
    @BindView(R.id.new_cases_header)
    private MaterialCardView newCasesHeader;
    @BindView(R.id.new_transport_header)
    private MaterialCardView newTransportHeader;

    /**
     * Stage views come in three sets that match stage indices 0, 1 and 2. Each set has an image, a
     * name, an end-time text, a background card and an overlay card.
     */
    @BindView(R.id.stageThreeImage)
    private ShapeableImageView stageThreeImage;
    @BindView(R.id.stageThreeName)
    private AppCompatTextView stageThreeName;
    @BindView(R.id.stageThreeEndTime)
    private AppCompatTextView stageThreeEndTime;
    @BindView(R.id.stageTwoImage)
    private ShapeableImageView stageTwoImage;
    @BindView(R.id.stageTwoName)
    private AppCompatTextView stageTwoName;
    @BindView(R.id.stageTwoEndTime)
    private AppCompatTextView stageTwoEndTime;
    @BindView(R.id.stageOneImage)
    private ShapeableImageView stageOneImage;
    @BindView(R.id.stageOneName)
    private AppCompatTextView stageOneName;
    @BindView(R.id.stageOneEndTime)
    private AppCompatTextView stageOneEndTime;
    @BindView(R.id.stageOneBackground)
    private MaterialCardView stageOneBackground;
    @BindView(R.id.stageOneOverlay)
    private MaterialCardView stageOneOverlay;
    @BindView(R.id.stageTwoBackground)
    private MaterialCardView stageTwoBackground;
    @BindView(R.id.stageTwoOverlay)
    private MaterialCardView stageTwoOverlay;
    @BindView(R.id.stageThreeBackground)
    private MaterialCardView stageThreeBackground;
    @BindView(R.id.stageThreeOverlay)
    private MaterialCardView stageThreeOverlay;
    @BindView(R.id.endTime)
    private AppCompatTextView endTimeText;
    @BindView(R.id.casesRecycler)
    private RecyclerView casesRecycler;
    @BindView(R.id.looksRecycler)
    private RecyclerView looksRecycler;
    @BindView(R.id.transportRecycler)
    private RecyclerView transportRecycler;

    /**
     * The adapters are kept as fields so that their item lists can be replaced and refreshed after
     * creation.
     */
    private TransportAdapter transportAdapter;
    private LooksAdapter looksAdapter;
    private CasesAdapter casesAdapter;

    private final Handler timerHandler = new Handler();

    private ViewBinder binding;

    /**
     * Passing the layout id to the Fragment constructor lets the framework inflate it, so
     * onViewCreated receives that inflated view.
     */
    public SRMainFragment() {
        super(R.layout.grand_summer_rush_main_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because every recycler and text field used below is a
        // @BindView2 field that stays unset until bind runs. The binder is stored so that
        // onDestroyView can unbind the same instance.
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Transport clicks go to sendPrizeClick0, which sends category 0.
        this.transportAdapter = new TransportAdapter(SRMainFragment::sendPrizeClick0);
        transportRecycler.setHasFixedSize(true);
        transportRecycler.setLayoutManager(new LinearLayoutManager(this.requireContext(), LinearLayoutManager.HORIZONTAL, false));
        transportRecycler.setAdapter(this.transportAdapter);
        transportRecycler.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDimensionPx(R.dimen._2sdp), true));
        // When prizes is null the transport list is not filled here. For example, prizes with
        // types [0, 1, 0, 2] give two transport items, one look and one case. A prize whose type
        // is not 0, 1 or 2 appears in none of the three lists.
        if (GrandSummerRush.getInstance().prizes != null) {
            final List<PrizeItem> items = GrandSummerRush.getInstance().prizes.stream().filter(SRMainFragment::isPrizeType0)
                    .collect(Collectors.toList());
            transportAdapter.items = items;
            transportAdapter.notifyDataSetChanged();
        }

        LooksAdapter looksAdapter = new LooksAdapter();
        // An empty list is set first so the adapter has items even when prizes is null and the
        // filtering below is skipped.
        looksAdapter.items = new ArrayList<>();
        looksAdapter.listener = SRMainFragment::sendPrizeClick1;
        this.looksAdapter = looksAdapter;
        looksRecycler.setHasFixedSize(true);
        looksRecycler.setLayoutManager(new LinearLayoutManager(this.requireContext(), LinearLayoutManager.HORIZONTAL, false));
        looksRecycler.setAdapter(this.looksAdapter);
        looksRecycler.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDimensionPx(R.dimen._2sdp), true));
        if (GrandSummerRush.getInstance().prizes != null) {
            final List<PrizeItem> items = GrandSummerRush.getInstance().prizes.stream().filter(SRMainFragment::isPrizeType1)
                    .collect(Collectors.toList());
            this.looksAdapter.items = items;
            this.looksAdapter.notifyDataSetChanged();
        }

        CasesAdapter casesAdapter = new CasesAdapter();
        casesAdapter.items = new ArrayList<>();
        // Case clicks go to sendPrizeClick1Alt, which sends the same category value 1 as look
        // clicks.
        casesAdapter.listener = SRMainFragment::sendPrizeClick1Alt;
        this.casesAdapter = casesAdapter;
        casesRecycler.setHasFixedSize(true);
        casesRecycler.setLayoutManager(new LinearLayoutManager(this.requireContext(), LinearLayoutManager.HORIZONTAL, false));
        casesRecycler.setAdapter(this.casesAdapter);
        casesRecycler.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDimensionPx(R.dimen._2sdp), true));
        if (GrandSummerRush.getInstance().prizes != null) {
            final List<PrizeItem> items = GrandSummerRush.getInstance().prizes.stream().filter(SRMainFragment::isPrizeType2)
                    .collect(Collectors.toList());
            this.casesAdapter.items = items;
            this.casesAdapter.notifyDataSetChanged();
        }

        // Stages are matched to cards only by index. Only indices 0 to 2 have a case, so any
        // fourth or later stage is ignored. With fewer than three stages, the remaining cards keep
        // their layout defaults.
        if (GrandSummerRush.getInstance().stages != null) {
            for (int i = 0; i < GrandSummerRush.getInstance().stages.size(); i++) {
                final StageItem stage = GrandSummerRush.getInstance().stages.get(i);
                // stageTime is divided by 3600 before it is formatted in hours. For example, 7200
                // is passed as 2.
                final TimeFormatter.Unit timeUnit = TimeFormatter.Unit.HOURS;
                switch (i) {
                    case 0 -> {
                        ImageLoader.load(stageOneImage, stage.stageTexture);
                        stageOneName.setText(stage.stageName);
                        // Status 0 shows the overlay with the "before start" prefix, and status 1
                        // hides it with the "before end" prefix. Any other status leaves both the
                        // overlay and the time text unchanged. Cases 1 and 2 below follow the same
                        // pattern.
                        switch (stage.stageStatus) {
                            case 0 -> {
                                stageOneOverlay.setVisibility(View.VISIBLE);
                                stageOneEndTime.setText(getString(R.string.sr_before_start)
                                        + TimeFormatter.formatInUnit(stage.stageTime / 3600, timeUnit));
                            }
                            case 1 -> {
                                stageOneOverlay.setVisibility(View.GONE);
                                stageOneEndTime.setText(getString(R.string.sr_before_end)
                                        + TimeFormatter.formatInUnit(stage.stageTime / 3600, timeUnit));
                            }
                        }
                    }
                    case 1 -> {
                        ImageLoader.load(stageTwoImage, stage.stageTexture);
                        stageTwoName.setText(stage.stageName);
                        switch (stage.stageStatus) {
                            case 0 -> {
                                stageTwoOverlay.setVisibility(View.VISIBLE);
                                stageTwoEndTime.setText(getString(R.string.sr_before_start)
                                        + TimeFormatter.formatInUnit(stage.stageTime / 3600, timeUnit));
                            }
                            case 1 -> {
                                stageTwoOverlay.setVisibility(View.GONE);
                                stageTwoEndTime.setText(getString(R.string.sr_before_end)
                                        + TimeFormatter.formatInUnit(stage.stageTime / 3600, timeUnit));
                            }
                        }
                    }
                    case 2 -> {
                        ImageLoader.load(stageThreeImage, stage.stageTexture);
                        stageThreeName.setText(stage.stageName);
                        switch (stage.stageStatus) {
                            case 0 -> {
                                stageThreeOverlay.setVisibility(View.VISIBLE);
                                stageThreeEndTime.setText(getString(R.string.sr_before_start)
                                        + TimeFormatter.formatInUnit(stage.stageTime / 3600, timeUnit));
                            }
                            case 1 -> {
                                stageThreeOverlay.setVisibility(View.GONE);
                                stageThreeEndTime.setText(getString(R.string.sr_before_end)
                                        + TimeFormatter.formatInUnit(stage.stageTime / 3600, timeUnit));
                            }
                        }
                    }
                }
            }
        }

        // The end time is written once here; nothing in this class calls updateTimers again.
        updateTimers();
    }

    /**
     * Bound to the second stage's overlay with a click cooldown of 1000. Stage index 1 is passed
     * with the summerRush_getStageData key.
     */
    @ClickHandler(value = R.id.stageTwoOverlay, anim = R.anim.btn_click, cooldown = 1000)
    private void onStageTwoClick(View ignored) {
        // The size check keeps get(1) in range. When the list holds fewer than two stages, the
        // early return is skipped and the request is still sent.
        if (GrandSummerRush.getInstance().stages.size() > 1 && (GrandSummerRush.getInstance().stages.get(1).stageStatus == 0)) {
            return;
        }
        android.support.v4.media.session.EventScreenHelper.sendInt(1, "summerRush_getStageData");
    }

    @ClickHandler(value = R.id.stageOneOverlay, anim = R.anim.btn_click, cooldown = 1000)
    private void onStageOneClick(View ignored) {
        // isEmpty keeps get(0) in range. An empty list falls through and still sends the request
        // for index 0.
        if (!GrandSummerRush.getInstance().stages.isEmpty() && (GrandSummerRush.getInstance().stages.get(0).stageStatus == 0)) {
            return;
        }
        android.support.v4.media.session.EventScreenHelper.sendInt(0, "summerRush_getStageData");
    }

    @ClickHandler(value = R.id.stageThreeOverlay, anim = R.anim.btn_click, cooldown = 1000)
    private void onStageThreeClick(View ignored) {
        // Same rule as the other stages, for index 2: return early only when a third stage exists
        // and its status is 0.
        if (GrandSummerRush.getInstance().stages.size() > 2 && (GrandSummerRush.getInstance().stages.get(2).stageStatus == 0)) {
            return;
        }
        android.support.v4.media.session.EventScreenHelper.sendInt(2, "summerRush_getStageData");
    }

    /**
     * The value is formatted with formatSeconds, so endTime is treated as a count of seconds.
     */
    private void updateTimers() {
        endTimeText.setText(getString(R.string.sr_ends_after) + TimeFormatter.formatSeconds(GrandSummerRush.getInstance().endTime));
    }

    /**
     * Returning the empty extras means any ViewModel factory that reads creation extras from this
     * fragment finds none of the default keys, such as the application or the saved-state owner.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is null only when onViewCreated never ran for this view.
        if (this.binding != null) {
            this.binding.unbind();
        }
    }

    /**
     * The public static methods only delegate to private bodies. They exist so they can be passed
     * as method references, as filters in the prize streams and as click listeners in the
     * adapters.
     */
    public static boolean isPrizeType0(final PrizeItem item) {
        return isPrizeType0Body(item);
    }

    public static void sendPrizeClick1(PrizeItem item) {
        sendPrizeClick1Body(item);
    }

    public static void sendPrizeClick1Alt(PrizeItem item) {
        sendPrizeClick1AltBody(item);
    }

    public static boolean isPrizeType2(PrizeItem item) {
        return isPrizeType2Body(item);
    }

    public static void sendPrizeClick0(PrizeItem item) {
        sendPrizeClick0Body(item);
    }

    public static boolean isPrizeType1(PrizeItem item) {
        return isPrizeType1Body(item);
    }

    /**
     * Selects prizes shown in the cases list.
     */
    private static boolean isPrizeType2Body(PrizeItem item) {
        return item.prizeType == 2;
    }

    /**
     * Arguments are added in a fixed order: the category value 1 first, then prizeId. After the
     * RPC is sent, toStore is called on the singleton.
     */
    private static void sendPrizeClick1AltBody(PrizeItem item) {
        RpcMessage ev = new RpcMessage("summerRush_clickPrizeItem");
        ev.add(1);
        ev.add(item.prizeId);
        NvEventQueueActivity.sendRPC(ev);
        GrandSummerRush.getInstance().toStore();
    }

    /**
     * Selects prizes shown in the looks list.
     */
    private static boolean isPrizeType1Body(PrizeItem item) {
        return item.prizeType == 1;
    }

    /**
     * Same message as the category 1 bodies, but with category 0 for transport prizes, followed by
     * the same toStore call.
     */
    private static void sendPrizeClick0Body(PrizeItem item) {
        RpcMessage ev = new RpcMessage("summerRush_clickPrizeItem");
        ev.add(0);
        ev.add(item.prizeId);
        NvEventQueueActivity.sendRPC(ev);
        GrandSummerRush.getInstance().toStore();
    }

    /**
     * Selects prizes shown in the transport list.
     */
    private static boolean isPrizeType0Body(PrizeItem item) {
        return item.prizeType == 0;
    }

    /**
     * Sends category 1 then prizeId, the same as sendPrizeClick1AltBody, and then calls toStore.
     */
    private static void sendPrizeClick1Body(PrizeItem item) {
        RpcMessage ev = new RpcMessage("summerRush_clickPrizeItem");
        ev.add(1);
        ev.add(item.prizeId);
        NvEventQueueActivity.sendRPC(ev);
        GrandSummerRush.getInstance().toStore();
    }
}
