/*
 * Fragment listing plot tasks in a RecyclerView. It joins the event bus in its constructor and
 * leaves in onDestroy, so events can arrive while no view is bound, and setData guards against
 * that. Tapping a task opens a skip view priced with the last received timer price; confirming it
 * sends pirates_clickPlotBtn with the task id. setData refills the adapter's list and passes the
 * price to the adapter as well.
 */
package com.telvinia.cr.events.pirates.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.telvinia.cr.events.pirates.views.GrandPiratesTasksSkip;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import plottasks.PlotTaskAdapter;

import piratesmodels.PlotTask;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

import decorations.BottomSpacingDecoration;
import decorations.EdgeOffsetDecoration;

import ui.ViewUtils;

@RpcNamespace(namespace = "piratesPlot")
public class PiratesPlotFragment extends Fragment {
    @BindView(R.id.ny_tasks_recycler)
    private RecyclerView recyclerView;
    private PlotTaskAdapter adapter;

    private ViewBinder binding;
    /**
     * Stays -1 until setData stores a price, so a skip view opened before that gets -1.
     */
    private int skipTimerPrice = -1;

    private static void sendPlotButtonClick(PlotTask plotTaskTO) {
        // The message carries only the task id.
        RpcMessage msg = new RpcMessage("pirates_clickPlotBtn");
        msg.writeInt(plotTaskTO.taskId);
        NvEventQueueActivity.sendRPC(msg);
    }

    public PiratesPlotFragment() {
        super(R.layout.grand_pirates_plot_fragment);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        var binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Every item tap goes through openTaskSkip and never sends the RPC directly; the RPC waits
        // for confirmation in the skip view.
        adapter = new PlotTaskAdapter(new ArrayList<>(), plotTask -> openTaskSkip(plotTask));
        recyclerView.setAdapter(adapter);

        var edgeOffset = ViewUtils.getDimensionPixels(R.dimen._4sdp);
        var bottomOffset = ViewUtils.getDimensionPixels(R.dimen._18sdp);
        // Edge spacing and bottom spacing are applied as two separate decorations.
        recyclerView.addItemDecoration(new EdgeOffsetDecoration(edgeOffset));
        recyclerView.addItemDecoration(new BottomSpacingDecoration(bottomOffset));

        // Here, asking for data only records the pirates_getPlotData analytics event.
        getData();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    private void getData() {
        Analytics.track("pirates_getPlotData");
    }

    private void openTaskSkip(PlotTask taskTO) {
        // The price is read when the tap happens, so it reflects the latest setData.
        new GrandPiratesTasksSkip(skipTimerPrice, () -> sendPlotButtonClick(taskTO));
    }

    @Subscribe
    private void setData(int skipTimerPrice, List<PlotTask> data) {
        // Returns early while the view is not bound or the adapter not yet built, which can happen
        // because registration starts in the constructor. In that case the price is not stored
        // either.
        if (recyclerView == null || adapter == null) return;
        this.skipTimerPrice = skipTimerPrice;
        var oldData = adapter.items;
        oldData.clear();
        // Replaces the adapter's backing list in place rather than creating a new adapter.
        oldData.addAll(data);
        adapter.notifyDataSetChanged();

        // The adapter keeps its own copy of the price, set after the refresh.
        adapter.skipTimerPrice = skipTimerPrice;
    }
}
