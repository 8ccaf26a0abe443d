/*
 * Builds the exclusive-offers donate screen from event-bus callbacks. init binds the views,
 * registers on the bus, clears the offer list, attaches two OfferAdapter instances and sends a
 * request for offers. addOffer then collects offers, and complete splits them into a row of large
 * cards and a grid of small ones, resizing each recycler to fit its content. setCaseInfo has to
 * arrive before addCaseItem, because items are appended to the case info it creates. openCase
 * passes that case info to GrandDonate's case menu, and setBalance and setLevel fill the shared
 * header.
 */
package com.telvinia.cr.donate;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import formatting.NumberFormatter;

import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import screens.Screen;
import binder.ViewBinder;
import inject.BindView;
import vi.OfferAdapter;
import zi.ExclusiveOffer;
import ui.ViewUtils;

@RpcNamespace(namespace = "donateExclusiveOffers")
public class GrandDonateExclusiveOffers implements Screen {
    @BindView(R.id.donate_header_balance)
    public AppCompatTextView balanceView;
    @BindView(R.id.donate_eo_dd)
    public LinearLayoutCompat ddView;
    @BindView(R.id.donate_eo_big_recycler)
    public RecyclerViewWithoutSwipe bigRecyclerView;
    @BindView(R.id.donate_eo_recycler)
    public RecyclerViewWithoutSwipe recyclerView;
    /**
     * Offers build up across addOffer calls. Both adapters start out over this list until complete
     * gives each one its own split list.
     */
    private final List<ExclusiveOffer> offers = new ArrayList<>();
    private OfferAdapter bigAdapter;
    private OfferAdapter adapter;
    private GrandDonateSelectCase.CaseInfo caseInfo;
    private ViewBinder binding;
    private View rootView;

    // Swallows touches so they don't reach the views underneath
    private static boolean alwaysConsume(View view, MotionEvent event) {
        return true;
    }

    @click.ClickHandler(value = R.id.donate_draws_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onDrawsBtnClick(View view) {
        analytics.Analytics.track("donate_openDraws");
    }

    @Subscribe
    public void addCaseItem(int rarity, String title, String image) {
        // rarity is used as an index into CaseRarity.values(), so a value outside that range
        // throws. caseInfo must already be set by setCaseInfo, or this call throws a
        // NullPointerException.
        caseInfo.items.add(new GrandDonateSelectCase.CaseItem(title, image,
                GrandDonateSelectCase.CaseRarity.values()[rarity]));
    }

    @Subscribe
    public void addOffer(ExclusiveOffer offer) {
        Log.d("Offer", offer.toString());
        offers.add(offer);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    public void complete() {
        // With no offers, only the large row is hidden. The small recycler keeps whatever items it
        // last had.
        if (offers.isEmpty()) {
            bigRecyclerView.setVisibility(View.GONE);
            return;
        }

        bigRecyclerView.setVisibility(View.VISIBLE);

        final var big = new ArrayList<ExclusiveOffer>();
        final var small = new ArrayList<ExclusiveOffer>();

        offers.forEach(offer -> {
            // An offer goes to the large row if it is a pack or its product id has the value_pack_
            // prefix. Every other offer goes to the small grid.
            if (offer.isPack() || offer.getProductId().startsWith("value_pack_"))
                big.add(offer);
            else
                small.add(offer);
        });

        bigAdapter.items = big;
        bigAdapter.notifyDataSetChanged();

        adapter.items = small;
        adapter.notifyDataSetChanged();

        // big size adjust
        {
            final ViewGroup.LayoutParams layoutParams = bigRecyclerView.getLayoutParams();
            final var singleWidth = ViewUtils.getDimen(R.dimen._150sdp);
            // Each large offer adds one _150sdp of width, so three packs give a width of 3 ×
            // _150sdp.
            layoutParams.width = big.size() * singleWidth;
            bigRecyclerView.requestLayout();
        }
        // small size adjust
        {
            final ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            final double singleWidth = ViewUtils.getDimen(R.dimen._170sdp);
            // The width holds one _170sdp column for every two small offers, rounded up. For
            // example, 5 offers give ceil(2.5) = 3 columns.
            layoutParams.width = (int) (Math.ceil(small.size() / 2.0) * singleWidth);
            recyclerView.requestLayout();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_exclusive_offers;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        rootView.setOnTouchListener(GrandDonateExclusiveOffers::alwaysConsume);

        final ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;

        EventBus.getInstance().register(this);

        // Clearing the list keeps a repeated init from showing offers left over from an earlier
        // load.
        offers.clear();
        bigAdapter = new OfferAdapter(offers, true);
        adapter = new OfferAdapter(offers, false);
        bigRecyclerView.setAdapter(bigAdapter);
        recyclerView.setAdapter(adapter);

        NvEventQueueActivity.sendRPC(new RpcMessage("donate_getExclusiveOffers"));
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (binding != null)
            binding.unbind();
    }

    @Subscribe
    public void openCase(int caseId) {
        GrandDonate.instance.openCaseMenu(caseId, caseInfo);
    }

    public void setBalance(int balance) {
        balanceView.setText(NumberFormatter.format(balance) + " GC");
    }

    @Subscribe
    public void setCaseInfo(String title, String image) {
        // This replaces any earlier case info, so items added to the previous one are dropped.
        caseInfo = new GrandDonateSelectCase.CaseInfo(-1, 0, 0, title, image, -1);
    }

    @Subscribe
    public void setDrawsStatus(boolean visible) {
        // Skips the update if the view was not bound.
        if (ddView == null)
            return;
        ddView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLevel(int level, int curExp, int nextExp) {
        // Header views are looked up on each call rather than bound, so getView must already
        // return the inflated view from init.
        final var levelView = (AppCompatTextView) getView()
                .findViewById(R.id.donate_header_donate_level);
        levelView.setText(String.valueOf(level));

        final var progressBar = (ZzHorizontalProgressBar) getView()
                .findViewById(R.id.donate_header_donate_level_progress);
        // The maximum is set before the progress, so the progress is measured against the new
        // maximum.
        progressBar.setMax(nextExp);
        progressBar.setProgress(curExp);
        progressBar.invalidate();
    }
}
