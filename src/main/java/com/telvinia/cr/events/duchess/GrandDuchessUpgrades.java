package com.telvinia.cr.events.duchess;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import formatting.NumberFormatter;

import analytics.Analytics;
import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.List;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import strings.StringResources;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "duchessUpgrades")
public class GrandDuchessUpgrades implements Closeable, Screen {
    private boolean isShow = false;

    private View rootView;
    private ViewBinder binding;

    @BindView({R.id.duchess_upgrade_1, R.id.duchess_upgrade_2, R.id.duchess_upgrade_3, R.id.duchess_upgrade_4})
    private List<ConstraintLayout> upgradeViews;

    public GrandDuchessUpgrades() {
        EventBus.getInstance().register(this);
        if (isShow) {
            return;
        }
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Bind
    @Override
    public int getLayoutId() {
        return R.layout.grand_duchess_upgrades;
    }

    @Override
    public void init(View root) {
        rootView = root;
        rootView.setOnTouchListener(GrandDuchessUpgrades::consumeTouch);

        binding = FragmentBinder.createBinder(rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, root);

        Analytics.track("duchess_getUpgradesData");

        isShow = true;
    }

    // Swallows every touch on the root view
    public static boolean consumeTouch(View ignored1, MotionEvent ignored2) {
        return true;
    }

    // Destroy
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) this.binding.unbind();
        EventBus.getInstance().unregister(this);
        this.isShow = false;
        ViewUtils.removeFromScreen(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    // Upgrades
    @Subscribe
    private void setUpgradeInfo(final int index, final int price, final int purchaseCount, final String name, final String description, final String aimId, final boolean purchased) {
        final ConstraintLayout layout = this.upgradeViews.get(index);
        final AppCompatImageView image = layout.findViewById(R.id.duchess_upgrade_icon);
        final AppCompatImageView purchasedIcon = layout.findViewById(R.id.duchess_upgrade_purchased_icon);
        final AppCompatTextView titleView = layout.findViewById(R.id.duchess_upgrade_title);
        final AppCompatTextView descriptionView = layout.findViewById(R.id.duchess_upgrade_desc);
        final AppCompatTextView priceView = layout.findViewById(R.id.duchess_upgrade_price);
        final AppCompatTextView countView = layout.findViewById(R.id.duchess_upgrade_count);
        final AppCompatTextView purchasedView = layout.findViewById(R.id.duchess_upgrade_purchased);
        final LinearLayoutCompat upgradeButtonContainer = layout.findViewById(R.id.duchess_upgrade_buy);

        ImageLoader.load(image, aimId);

        titleView.setText(name);
        descriptionView.setText(description);
        priceView.setText(NumberFormatter.formatNumber(price));

        // -1 marks a permanent upgrade
        if (purchaseCount == -1) {
            countView.setText(R.string.arena_items_permanent);
        } else {
            countView.setText(StringResources.getString(R.string.duchess_upgrade_btn, purchaseCount));
        }

        if (purchased) {
            purchasedView.setVisibility(View.VISIBLE);
            purchasedIcon.setVisibility(View.VISIBLE);

            upgradeButtonContainer.setVisibility(View.GONE);
            upgradeButtonContainer.setOnClickListener(null);
        } else {
            purchasedView.setVisibility(View.GONE);
            purchasedIcon.setVisibility(View.GONE);

            upgradeButtonContainer.setVisibility(View.VISIBLE);
            upgradeButtonContainer.setOnClickListener(view -> buyUpgrade(index, view));
        }
    }

    private void buyUpgrade(final int index, final View view) {
        close();

        final RpcMessage message = new RpcMessage("duchess_buyUpgrade");
        message.writeInt(index);
        NvEventQueueActivity.sendRPC(message);
    }

    // Click
    @ClickHandler(value = R.id.duchess_upgrades_back, anim = R.anim.close_window, cooldown = 1000)
    private void onBackBtnClick(final View view) {
        close();
    }
}
