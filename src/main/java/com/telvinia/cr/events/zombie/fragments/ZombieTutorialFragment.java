/*
 * Shows a scrollable list of zombie event activities with back and next arrows. The fragment
 * registers on the event bus when it is constructed and unregisters in onDestroy. Each view binds
 * widgets, builds the adapter with spacing decorations, and then records the data request through
 * analytics. Item lists reach setData, which swaps them into the adapter. The arrow alpha is
 * recomputed after layout and whenever scrolling settles, and tapping an item records its id as a
 * map-point event.
 */
package com.telvinia.cr.events.zombie.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import decorations.EdgeItemDecoration;

import io.ZombieActivityItem;

import java.util.ArrayList;
import java.util.List;

import jq.ZombieActivityAdapter;

import rpc.EventBus;
import rpc.RpcNamespace;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "zombieActivities")
public class ZombieTutorialFragment extends Fragment {

    private static final String GET_DATA_PACKET = "zombie_getActivitiesData";

    /**
     * Spells the namespace above joined to the setData method name.
     */
    private static final String SET_DATA_PACKET = "zombieActivities_setData";

    private ZombieActivityAdapter adapter;
    @BindView(R.id.ae_tutorial_rv)
    private RecyclerView recyclerView;

    @BindView(R.id.ae_arrow_next)
    private AppCompatImageView arrowNextView;

    @BindView(R.id.ae_arrow_back)
    private AppCompatImageView arrowBackView;

    private ViewBinder binding;

    public ZombieTutorialFragment() {
        super(R.layout.grand_zombie_tutorial_fragment);
        EventBus.getInstance().register(this);
    }

    private static void setMapPoint(int activityId) {
        Analytics.trackEvent(activityId, "zombie_ActivitySetMapPoint");
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().handlers.remove(GET_DATA_PACKET);

        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        setupRecyclerView();

        getData();
    }

    private void getData() {
        analytics.Analytics.track(GET_DATA_PACKET);
    }

    private void handleActivityItemClick(ZombieActivityItem activityItem) {
        setMapPoint(activityItem.id);
    }

    @ClickHandler(anim = R.anim.btn_click, value = {R.id.ae_arrow_back, R.id.ae_arrow_next}, cooldown = 500)
    private void onArrowsBtnClick(View view) {
        // The arrows act only with a LinearLayoutManager, since they rely on its visible-position
        // lookups.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        switch (view.getId()) {
            case R.id.ae_arrow_back:
                // Steps one item back from the first fully visible one. If no item is fully
                // visible, the lookup gives -1 and Math.max clamps the target to 0.
                layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), Math.max(0, layoutManager.findFirstCompletelyVisibleItemPosition() - 1));
                break;
            case R.id.ae_arrow_next:
                // Steps one past the last fully visible item, so with items 2 to 4 fully shown it
                // scrolls toward 5. When no item is fully visible, -1 + 1 targets the first item.
                layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), layoutManager.findLastCompletelyVisibleItemPosition() + 1);
                break;
            default:
                break;
        }
    }

    @rpc.Subscribe
    private void setData(List<ZombieActivityItem> activities) {
        // The bus subscription starts in the constructor, before onViewCreated builds the adapter,
        // so data arriving earlier is dropped.
        if (adapter == null) return;
        // The received list itself becomes the adapter's list rather than being copied in.
        adapter.items = activities;
        adapter.notifyDataSetChanged();
        // Posting defers the arrow update until the new items are laid out, so the visible
        // positions are current.
        recyclerView.post(this::updateArrowButtonsState);
    }

    private void setupRecyclerView() {
        adapter = new ZombieActivityAdapter(new ArrayList<>(), item -> handleActivityItemClick(item));

        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new decorations.SpaceItemDecoration(ui.ViewUtils.dimenToPx(R.dimen._5sdp)));
        recyclerView.addItemDecoration(new EdgeItemDecoration(ui.ViewUtils.dimenToPx(R.dimen._100sdp)));

        // The listener refreshes the arrows each time scrolling comes to rest, covering both
        // arrow-driven and finger scrolls.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updateArrowButtonsState();
                    }
                }
            });
        }

        recyclerView.post(this::updateArrowButtonsState);
    }

    private void updateArrowButtonsState() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // A RecyclerView with no layout manager leaves the arrows untouched.
        if (layoutManager == null) return;

        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        int totalItems = adapter.items.size();

        // An arrow dims to half alpha at its end of the list: with 5 items, a last visible
        // position of 4 meets 5 - 1, so next dims. An empty list gives -1 for both lookups, so
        // both arrows dim.
        arrowBackView.setAlpha(firstVisible <= 0 ? 0.5f : 1.0f);
        arrowNextView.setAlpha(lastVisible >= totalItems - 1 ? 0.5f : 1.0f);
    }
}
