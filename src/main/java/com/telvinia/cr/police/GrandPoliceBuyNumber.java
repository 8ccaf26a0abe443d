/*
 * Shows numbers for sale in a paged list and lets the player buy one. onViewCreated resets the
 * list and page, binds the views, builds the adapter over numberList, attaches a paging scroll
 * listener and requests page 1. The server answers with one addNumber per entry and then complete,
 * which clears the loading flag and redraws the list. Tapping a row reveals owner, price and the
 * buy button; buying hides the host screen behind a confirmation, then sends an RPC with id and
 * price and closes the host.
 */
package com.telvinia.cr.police;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import providers.EmptyStateProvider;

import com.telvinia.cr.police.views.confirmation.ConfirmationBuyNumber;
import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomButton;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import adapters.NumberAdapter;

import inject.AnimRes;
import inject.BindView;

import model.NumberEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import click.ClickHandler;

import binder.ViewBinder;

import formatting.NumberFormatter;

import strings.StringResources;

import scroll.PagingScrollListener;

@RpcNamespace(namespace = "policeBuyNumber")
public class GrandPoliceBuyNumber extends Fragment {
    private ViewBinder binding;
    private NumberAdapter adapter;

    /**
     * Shared with the adapter and filled only by addNumber, so entries from every loaded page
     * accumulate here.
     */
    private final List<NumberEntry> numberList = new ArrayList<>();
    /**
     * Stays -1 until a row is tapped; the tap handler is also what makes the buy button visible.
     */
    private int selectedNumber = -1;
    /**
     * Starts at 1 and grows by one per load-more request.
     */
    private int page = 1;
    /**
     * True from a load-more request until complete arrives, which keeps the scroll listener from
     * asking again meanwhile.
     */
    private boolean isLoading = false;

    @BindView(R.id.empty_active_usage)
    private AppCompatTextView emptyView;

    @BindView(R.id.police_owner_container)
    private LinearLayoutCompat ownerContainer;

    @BindView(R.id.police_owner)
    private AppCompatTextView ownerView;

    @BindView(R.id.police_price_container)
    private LinearLayoutCompat priceContainer;

    @BindView(R.id.police_price)
    private AppCompatTextView priceView;

    @BindView(R.id.police_buy)
    private LauncherCustomButton buyBtn;

    @BindView(R.id.police_recycler)
    private RecyclerView recyclerView;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    public GrandPoliceBuyNumber() {
        super(R.layout.grand_police_buy_number);
        EventBus.getInstance().register(this);
    }

    @ClickHandler(R.id.police_buy)
    private void onBuyBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        GrandPolice instance = GrandPolice.getInstance();
        instance.getView().setVisibility(View.GONE);
        // Reads the entry chosen by the last row tap.
        NumberEntry item = numberList.get(selectedNumber);
        // The first callback only restores the host view; the second sends the purchase and then
        // hides and closes the host.
        new ConfirmationBuyNumber(item.price, () -> instance.getView().setVisibility(View.VISIBLE), () -> {
            buyNumber(item.id, item.price);
            instance.getView().setVisibility(View.GONE);
            instance.close();
        });
    }

    private void buyNumber(int id, int price) {
        // Sends the entry id and then its price, in that order.
        RpcMessage buy = new RpcMessage("policeBuyNumber_buy");
        buy.putInt(id);
        buy.putInt(price);
        NvEventQueueActivity.sendRPC(buy);
    }

    @Subscribe
    public void addNumber(int id, int price, int kind, String type, String number, int time) {
        // kind is used as an ordinal into NumberEntry.Kind, so a value outside its range throws
        // ArrayIndexOutOfBoundsException; the fifth argument is always an empty string.
        numberList.add(new NumberEntry(id, price, type, number, "", NumberEntry.Kind.values()[kind], time));
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        isLoading = false;
        // Redraws all rows at once, including any added by a page that arrived.
        adapter.notifyDataSetChanged();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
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
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment's fields outlive its view, so entries and the page counter are reset
        // whenever the view is recreated.
        numberList.clear();
        page = 1;
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;

        adapter = new NumberAdapter(new ArrayList<>(), numberList, position -> {
            NumberEntry item = numberList.get(position);
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            // Underscores become spaces, so "A_B" is shown as "A B".
            ownerView.setText(item.owner.replace("_", " "));
            // The formatted price is followed by the currency string.
            priceView.setText(NumberFormatter.format(item.price) + StringResources.getString(R.string.currency_0));
            emptyView.setVisibility(View.GONE);
            ownerContainer.setVisibility(View.VISIBLE);
            priceContainer.setVisibility(View.VISIBLE);
            buyBtn.setVisibility(View.VISIBLE);
            selectedNumber = position;
        }, new EmptyStateProvider(), true);

        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        Objects.requireNonNull(linearLayoutManager);
        // The cast assumes the layout sets a LinearLayoutManager; requireNonNull fails fast if
        // none is set.
        recyclerView.addOnScrollListener(new PagingScrollListener(linearLayoutManager) {
            @Override
            public final boolean isLoading() {
                return isLoading;
            }

            @Override
            public final void onLoadMore() {
                // Further pages are requested only once a full page has arrived
                if (numberList.size() < page * 8) return;
                isLoading = true;
                page++;
                getData();
            }
        });

        // Requests the first page; the list stays empty until the server replies.
        getData();
    }

    private void getData() {
        RpcMessage message = new RpcMessage("policeBuyNumber_getData");
        message.putInt(page);
        NvEventQueueActivity.sendRPC(message);
    }
}
