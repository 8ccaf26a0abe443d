/*
 * Shows a popup that offers to unlock one map point for an energy cost and a key cost, along with
 * the prize at that point. The constructor only registers with ScreenRegistry and the EventBus.
 * The @Subscribe method setData inflates the popup on its first call and only refreshes the text
 * and images while it is showing, with isShow telling the two cases apart. Unlocking sends the
 * point id back as an RPC and closes the popup. init also adds a callback to GrandExpedition's
 * close callbacks.
 */
package com.telvinia.cr.events.expedition.views;

import formatting.NumberFormatter;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.adjust.sdk.DeferredTask;
import com.telvinia.cr.events.expedition.GrandExpedition;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "expeditionMapInfo")
public class GrandExpeditionMapPaper implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.item_name)
    private AppCompatTextView prizeNameText;
    @BindView(R.id.i_slot_image)
    private AppCompatImageView prizeImage;
    @BindView(R.id.item_rarity)
    private View prizeRarityImage;
    @BindView(R.id.expedition_unlock_energy_cost)
    private AppCompatTextView energyCost;
    @BindView(R.id.expedition_unlock_keys_cost)
    private AppCompatTextView keysCost;

    /**
     * Taken from the last setData and sent back as the only parameter of the unlock RPC.
     */
    private int pointId;
    private int energy;
    private int keys;
    private String prizeTexture;
    private String prizeName;
    private int prizeRarity;
    /**
     * True from init until onDestroy. It decides whether setData updates the existing view or
     * inflates a new one.
     */
    private boolean isShow = false;


    public GrandExpeditionMapPaper() {
        ScreenRegistry.INSTANCE.register(this);
        EventBus.instance().register(this);
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.expedition_back)
    private void onCancelBtnClick(View v) {
        close();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.expedition_unlock_map_container)
    private void onUnlockBtnClick(View v) {
        RpcMessage rpc = new RpcMessage("expedition_clickBuyMapBtn");
        rpc.addParam(pointId);
        NvEventQueueActivity.sendRPC(rpc);
        // The popup closes right after the request is sent, without waiting for any reply.
        close();
    }

    @Subscribe
    private void setData(int pointId, int energyCost, int keysCost, String prizeTexture, String prizeName, int rarity) {
        this.pointId = pointId;
        this.energy = energyCost;
        this.keys = keysCost;
        this.prizeTexture = prizeTexture;
        this.prizeName = prizeName;
        this.prizeRarity = rarity;
        // A second setData while the popup is showing reuses the view. The first call, or one
        // after close, inflates a new layout.
        if(isShow) {
            updateUI();
        } else {
            init(ViewUtils.inflate(getLayoutId()));
        }
    }

    private void updateUI() {
        if(rootView == null) return;
        this.energyCost.setText(NumberFormatter.format(energy));
        this.keysCost.setText(NumberFormatter.format(keys));
        this.prizeNameText.setText(prizeName);
        // Values outside the known rarity range are used as a raw color.
        if (prizeRarity >= GrandCraft.rarityColors.length || prizeRarity < 0) {
            prizeRarityImage.setBackgroundTintList(ColorStateList.valueOf(prizeRarity));
        } else {
            // In range, for example rarity 1 with a table longer than one entry, the value is used
            // as an index into rarityColors.
            prizeRarityImage.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[prizeRarity]));
        }
        ImageLoader.load(prizeImage, prizeTexture);
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_map_paper;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;
        // Set here so that any later setData call updates this view instead of inflating another
        // one.
        isShow = true;
        GrandExpedition.getInstance().addOnCloseCallback(new DeferredTask(this, 10));
        ViewUtils.show(rootView);
        // Runs after bind because updateUI writes to the bound views.
        updateUI();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        // Reset so that the next setData after closing builds a new popup.
        isShow = false;
        ViewUtils.release(rootView);
    }
}
