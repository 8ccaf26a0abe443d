/*
 * Shows a blocking modal for one map plot, with its title, description and formatted reward, and
 * lets the player choose it as the map point. The constructor registers the modal with
 * ScreenRegistry, keeps the PlotData and runs init, which binds the views and fills them from that
 * data. The close button only tears the modal down. The start button first sends
 * pirates_setMapPoint carrying the plot id and then closes.
 */
package com.telvinia.cr.events.pirates.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import inject.BindView;

import formatting.NumberFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import gk.PlotData;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

import rpc.RpcMessage;

import binder.ViewBinder;

import click.ClickHandler;

public class GrandPiratesMapModal implements Screen, Closeable {

    @BindView(R.id.modal_title)
    private AppCompatTextView modalTitle;

    @BindView(R.id.modal_desc)
    private AppCompatTextView modalDesc;

    @BindView(R.id.modal_prize)
    private AppCompatTextView modalPrize;

    private View rootView;
    private ViewBinder binding;
    /**
     * Must be non-null: init reads its title, description and reward, and the start click reads
     * its id.
     */
    private final PlotData plotData;

    public GrandPiratesMapModal(PlotData plotData) {
        ScreenRegistry.instance.register(this);
        this.plotData = plotData;
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_map_info;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener((v, event) -> true);

        // Bind view
        ViewBinder viewBinder = new ViewBinder();
        NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
        viewBinder.bind(activity, this, view);
        this.binding = viewBinder;

        modalTitle.setText(plotData.getTitle());
        modalDesc.setText(plotData.getDesc());
        // The reward goes through NumberFormatter instead of being shown as a raw int.
        modalPrize.setText(NumberFormatter.format(plotData.getReward()));

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.hide(rootView);
    }

    @ClickHandler(anim = R.anim.alpha_anim, cooldown = 1000, value = R.id.modal_close)
    private void onCloseClick(View view) {
        close();
    }

    @ClickHandler(anim = R.anim.alpha_anim, cooldown = 1000, value = R.id.start_btn)
    private void onSetMapClick(View view) {
        RpcMessage rpc = new RpcMessage("pirates_setMapPoint");
        // The plot id is the RPC's only parameter. The RPC is sent before close, so it goes out
        // even though the views are unbound right after.
        rpc.addParam(plotData.getId());
        NvEventQueueActivity.sendRPC(rpc);
        close();
    }
}
