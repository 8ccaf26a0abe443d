/*
 * Shows the halloween shop's case block: two cases with name, price and picture, and a horizontal
 * list of rewards for the selected case. update(List) fills both case slots and then sends a
 * set-case RPC for currentCaseId. update(int, String, List) records a case id and replaces the
 * rewards shown. Tapping a case changes currentCaseId and sends that RPC again, and a buy button
 * opens a confirmation whose callback sends a buy RPC for that slot's case. Slot order follows the
 * list order, with index 0 for case1 and index 1 for case2.
 */
package com.telvinia.cr.events.halloween_new.features.shop.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import formatting.NumberFormatter;

import com.telvinia.cr.events.halloween_new.features.shop.GrandHalloweenBuyCaseConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import inject.BindView;

import adapters.CaseRewardAdapter;

import models.CaseData;
import models.CaseReward;

import base.ShopBlockFragment;

import java.util.ArrayList;
import java.util.List;

import decorations.SpaceItemDecoration;

import ui.ImageLoader;
import ui.ViewUtils;

import rpc.RpcMessage;

public class HWShopBlock2Fragment extends ShopBlockFragment {
    /**
     * Starts empty and is replaced as a whole by update, including lists whose size is not two.
     */
    private List<CaseData> cases = new ArrayList<>();
    /**
     * Id of the selected case, sent with the set-case RPC; it stays 0 unless it is given to the
     * constructor or set by a click or by update.
     */
    private int currentCaseId = 0;

    private CaseRewardAdapter rewardsAdapter;

    /**
     * Each list holds one view per slot, in the order of the ids, so index i matches cases.get(i).
     */
    @BindView({R.id.text_view_name_case1, R.id.text_view_name_case2})
    private List<AppCompatTextView> caseNameViews;

    @BindView({R.id.text_view_price_case1, R.id.text_view_price_case2})
    private List<AppCompatTextView> casePriceViews;

    @BindView({R.id.image_view_texture_case1, R.id.image_view_texture_case2})
    private List<AppCompatImageView> caseTextureViews;

    @BindView(R.id.recycler_rewards)
    private RecyclerView recyclerRewards;

    public HWShopBlock2Fragment() { }

    public HWShopBlock2Fragment(int id) {
        this.currentCaseId = id;
    }

    @ClickHandler(value = {
            R.id.btn_buy_case1,
            R.id.btn_buy_case2
    }, anim = R.anim.scale_down_small,
            cooldown = 1000)
    private void onBuyCaseClick(View view) {
        CaseData data = null;

        if (cases.size() < 2) {
            return;
        }

        // The button's id picks the slot; cases.get reads the list from the last update, which
        // needs at least two entries for the second button.
        switch (view.getId()) {
            case R.id.btn_buy_case1: {
                data = cases.get(0);
            } break;

            case R.id.btn_buy_case2: {
                data = cases.get(1);
            } break;
        }

        // A view id that matches neither button leaves data null, and nothing opens.
        if (data == null) {
            return;
        }

        // Copied into an effectively final local so the lambda can capture it.
        CaseData finalData = data;

        new GrandHalloweenBuyCaseConfirmation(data,
                () -> sendBuyCaseRequest(finalData));
    }

    @ClickHandler(value = {
            R.id.case1,
            R.id.case2
    }, anim = R.anim.scale_down_small,
            cooldown = 1000)
    private void onCaseClick(View view) {
        // Selection only works when exactly two cases are loaded; otherwise the click is ignored
        // and no RPC is sent.
        if (cases.size() != 2) {
            return;
        }

        switch (view.getId()) {
            case R.id.case1: {
                currentCaseId = cases.get(0).getId();
            } break;

            case R.id.case2: {
                currentCaseId = cases.get(1).getId();
            } break;
        }

        sendCaseRequest();
    }

    private static void sendBuyCaseRequest(CaseData data) {
        RpcMessage message = new RpcMessage("halloween_buyCase");

        message.setId(data.getId());

        NvEventQueueActivity.sendRPC(message);
    }

    private void sendCaseRequest() {
        RpcMessage message = new RpcMessage("halloween_setShopCase");

        message.setId(currentCaseId);

        NvEventQueueActivity.sendRPC(message);
    }

    /** Overrides */

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Analytics.logEvent(
                "halloween_getShopCases"
        );

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        CaseRewardAdapter adapter = new CaseRewardAdapter();
        this.rewardsAdapter = adapter;

        recyclerRewards.setAdapter(adapter);
        recyclerRewards.setHasFixedSize(true);

        Activity activity = NvUtil.getInstance().getActivity();
        recyclerRewards.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        int dp5 = ViewUtils.getDimenPx(R.dimen._5sdp);

        recyclerRewards.addItemDecoration(new SpaceItemDecoration(dp5, true));
    }

    @Override
    public int getLayoutId() {
        return R.layout.halloween_shop_block2_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public void update(List<CaseData> cases) {
        this.cases = cases;

        // Any other count stores the list but leaves the slot views and currentCaseId unchanged
        // and sends nothing.
        if (cases.size() != 2) {
            return;
        }

        for (int i = 0; i < cases.size(); i++) {
            CaseData data = cases.get(i);

            AppCompatTextView name = caseNameViews.get(i);
            name.setText(data.getName());

            AppCompatTextView price = casePriceViews.get(i);
            price.setText(NumberFormatter.format(data.getGc()));

            AppCompatImageView texture = caseTextureViews.get(i);
            ImageLoader.load(texture, data.getTexture());
        }

        // Sent after the slots are filled, using the id already selected, which need not be one of
        // the two new cases.
        sendCaseRequest();
    }

    public void update(int caseId, String texture, List<CaseReward> rewards) {
        // Stores caseId so the next set-case request and later clicks start from it; the rewards
        // then replace the adapter's list, which needs onViewCreated to have run.
        currentCaseId = caseId;

        CaseRewardAdapter adapter = rewardsAdapter;
        ArrayList<CaseReward> adapterItems = adapter.rewards;

        adapterItems.clear();
        adapterItems.addAll(rewards);

        adapter.notifyDataSetChanged();
    }
}
