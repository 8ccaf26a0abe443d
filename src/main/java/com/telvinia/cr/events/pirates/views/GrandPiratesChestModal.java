/*
 * Shows a blocking modal about a pirates chest, with how many keys the player holds, and lets them
 * open it through a server call. The constructor registers the modal with ScreenRegistry, then
 * inflates and initialises it. close and onDestroy share one teardown path that unbinds the views
 * and hides the root. Pressing start sends the pirates_openChest RPC and then closes the modal.
 */
package com.telvinia.cr.events.pirates.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import inject.BindView;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import java.util.List;

import ui.ViewUtils;

import rpc.RpcMessage;

import binder.ViewBinder;

import click.ClickHandler;

public class GrandPiratesChestModal implements Screen, Closeable {

    @BindView(R.id.modal_title)
    private AppCompatTextView titleView;

    /**
     * Three key image views in layout order, so list index i matches pirates_key_i.
     */
    @BindView({
            R.id.pirates_key_0,
            R.id.pirates_key_1,
            R.id.pirates_key_2,
    })
    private List<AppCompatImageView> keys;

    private final int keysCount;

    private View rootView;
    private ViewBinder binding;

    /**
     * keysCount is expected to be from 0 to 3, because init uses it as a bound on the keys list
     * and a larger value makes keys.get throw.
     */
    public GrandPiratesChestModal(int keysCount) {
        this.keysCount = keysCount;
        ScreenRegistry.instance.register(this);
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_chest_info;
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

        titleView.setText(GrandMobileApp.getInstance().getString(R.string.pirates_keys, keysCount));
        // Only the first keysCount keys are switched to the pirates_key_1 image. For example, with
        // 2, keys 0 and 1 change and key 2 keeps the image from the layout.
        for (int i = 0; i < keysCount; i++) {
            keys.get(i).setImageResource(R.drawable.pirates_key_1);
        }

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.hide(rootView);
    }

    @ClickHandler(anim = R.anim.alpha_anim, cooldown = 1000, value = R.id.start_btn)
    private void onSetMapClick(View view) {
        RpcMessage rpc = new RpcMessage("pirates_openChest");
        NvEventQueueActivity.sendRPC(rpc);
        close();
    }
}
