/*
 * Shows upgrade slots whose contents come from the server. The constructor registers for EventBus
 * messages and builds the screen. init binds the views and sends anniversary_getUpgradesData, and
 * each setUpgradeInfo reply fills one slot. Buying closes the screen and sends
 * anniversary_buyUpgrade with the slot's index. isShow is true between init and onDestroy.
 */
package com.telvinia.cr.events.anniversary;

import com.telvinia.cr.drom.fragments.FragmentBinder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import inject.BindView;

import formatting.NumberFormatter;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.RpcUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import java.util.List;

import ui.ImageLoader;
import jo.ViewLoader;

import rpc.EventBus;
import no.NamedRpcRequest;
import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.RpcMessage;

import binder.ViewBinder;

import click.ClickHandler;

@RpcNamespace(namespace = "anniversaryUpgrades")
public class GrandAnniversaryUpgrades implements Screen, Closeable {
    private ViewBinder binding;
    private View rootView;
    private boolean isShow = false;

    /**
     * Slots follow the order of the ids, so index 0 is the first. setUpgradeInfo throws
     * IndexOutOfBoundsException for any index outside 0 to 3.
     */
    @BindView({R.id.duchess_upgrade_1, R.id.duchess_upgrade_2, R.id.duchess_upgrade_3, R.id.duchess_upgrade_4})
    private List<ConstraintLayout> upgradeViews;

    public GrandAnniversaryUpgrades() {
        EventBus.getInstance().register(this);
        if (isShow) return;
        init(ViewLoader.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.all_items_back_btn, anim = R.anim.btn_clicked, cooldown = 1000)
    private void onBackBtnClick(View view) {
        close();
    }

    @Subscribe
    private void setUpgradeInfo(int index, int price, int boost, String title, String description, String titleIcon, boolean isPurchased) {
        ConstraintLayout view = upgradeViews.get(index);
        AppCompatImageView icon = view.findViewById(R.id.duchess_upgrade_icon);
        AppCompatImageView purchasedIcon = view.findViewById(R.id.duchess_upgrade_purchased_icon);
        AppCompatTextView titleTextView = view.findViewById(R.id.duchess_upgrade_title);
        AppCompatTextView descriptionTextView = view.findViewById(R.id.duchess_upgrade_desc);
        AppCompatTextView priceTextView = view.findViewById(R.id.duchess_upgrade_price);
        AppCompatTextView boostTextView = view.findViewById(R.id.duchess_upgrade_count);
        AppCompatTextView isPurchasedText = view.findViewById(R.id.duchess_upgrade_purchased);
        LinearLayoutCompat buyBtn = view.findViewById(R.id.duchess_upgrade_buy);

        ImageLoader.load(icon, titleIcon, "missed_textures", 1F);
        titleTextView.setText(title);
        descriptionTextView.setText(description);
        priceTextView.setText(NumberFormatter.format(price));
        // A boost of −1 shows the permanent label instead of a number. Any other value, such as
        // 15, is formatted into the duchess_upgrade_btn string.
        if (boost == -1) {
            boostTextView.setText(R.string.arena_items_permanent);
        } else {
            boostTextView.setText(GrandMobileApp.context.getString(R.string.duchess_upgrade_btn, boost));
        }
        // A purchased slot shows the badge and icon and hides the buy button. Its listener is also
        // cleared, in case an earlier unpurchased update had set one.
        if (isPurchased) {
            isPurchasedText.setVisibility(View.VISIBLE);
            purchasedIcon.setVisibility(View.VISIBLE);
            buyBtn.setVisibility(View.GONE);
            buyBtn.setOnClickListener(null);
        } else {
            isPurchasedText.setVisibility(View.GONE);
            purchasedIcon.setVisibility(View.GONE);
            buyBtn.setVisibility(View.VISIBLE);
            // The listener captures index, so each slot buys its own upgrade. Closing first
            // unregisters the screen from EventBus and releases its views, and only then is the
            // purchase request sent.
            buyBtn.setOnClickListener(v -> {
                close();
                RpcMessage request = new NamedRpcRequest("anniversary_buyUpgrade");
                request.putInt(index);
                NvEventQueueActivity.sendRPC(request);
            });
        }
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener((v, event) -> true);
        ViewBinder binding = FragmentBinder.create(rootView);
        binding.attach(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // Data is requested only after binding, because the replies write into the bound slots.
        RpcUtils.send("anniversary_getUpgradesData");
        isShow = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_upgrades;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        EventBus.getInstance().unregister(this);
        isShow = false;
        ViewLoader.release(rootView);
    }
}
