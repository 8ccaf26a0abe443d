/*
 * Lists hot-stuff shop items in a RecyclerView with grid spacing. Items arrive through the
 * @Subscribe setData method while the fragment is registered on the event bus, from onViewCreated
 * until onDestroyView. The static d and e methods let outside code either open a confirmation
 * screen for an item or send a hotStuff_clickShopBtn RPC carrying the item's id. Neither of them
 * touches fragment state.
 */
package com.telvinia.cr.events.hot_stuff.fragments;

import android.os.Bundle;
import android.support.v4.media.session.EventScreenHelper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.hot_stuff.views.HotStuffShopConfirmationScreen;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rpc.Subscribe;
import rpc.RpcNamespace;

import kn.HotStuffShopAdapter;

import ln.HotStuffShopItem;

import binder.ViewBinder;

import inject.BindView;

@RpcNamespace(namespace = "hotStuffShop")
public class HotStuffShopFragment extends Fragment
{
    private ViewBinder binding;
    /**
     * Created in onViewCreated. setData uses it directly, so it must exist before any items
     * arrive.
     */
    private HotStuffShopAdapter adapter;

    // ================================
    //            Attributes           
    // ================================

    @BindView(R.id.duchess_shop_recycler) private RecyclerView recyclerView;

    // ================================
    //            Constructor           
    // ================================

    public HotStuffShopFragment()
    {
        super(R.layout.grand_hot_stuff_shop_fragment);
    }

    // ================================
    //          Default logic           
    // ================================

    public static void d(HotStuffShopItem rewardData)
    {
        openConfirmationScreen(rewardData);
    }

    public static void e(HotStuffShopItem rewardData)
    {
        sendShopClickRpc(rewardData);
    }

    // ================================
    //        Default operations        
    // ================================

    private static void sendShopClickRpc(HotStuffShopItem rewardData)
    {
        rpc.RpcMessage rpc = new rpc.RpcMessage("hotStuff_clickShopBtn");
        // Only the item id is put into the message.
        rpc.putInt(rewardData.itemId);
        NvEventQueueActivity.sendRPC(rpc);
    }

    private static void openConfirmationScreen(HotStuffShopItem rewardData)
    {
        new HotStuffShopConfirmationScreen(rewardData, new EventScreenHelper(7));
    }

    @Subscribe
    private void setData(List<HotStuffShopItem> rewards)
    {
        // Clearing first means each push replaces the shown items instead of appending to them.
        // notifyDataSetChanged then refreshes every row.
        this.adapter.i.clear();
        this.adapter.i.addAll(rewards);
        this.adapter.notifyDataSetChanged();
    }

    // ================================
    //            Lifecycle           
    // ================================

    @NonNull
    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras()
    {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unregistering stops setData from reaching an adapter whose views have been destroyed.
        rpc.EventBus.getInstance().unregister(this);

        // The null check makes repeated calls harmless, and clearing the field lets the next
        // onViewCreated bind fresh views.
        if(this.binding != null)
        {
            this.binding.unbind();
            this.binding = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        rpc.EventBus.getInstance().register(this);

        // INITIALIZE VIEW BINDING
        ViewBinder viewBinding = new ViewBinder();
        viewBinding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinding;

        // INITIALIZE DATA
        this.adapter = new HotStuffShopAdapter(new ArrayList<>(), new c0.ShopBuyAction());

        // REQUEST DATA
        analytics.Analytics.track("hotStuff_getShopData");

        // INITIALIZE RECYCLER
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new decorations.GridSpacingDecoration(ViewUtils.dimenToPx(R.dimen._3sdp)));
    }
}
