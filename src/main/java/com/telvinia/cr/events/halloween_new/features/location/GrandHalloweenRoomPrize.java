/*
 * Shows a room prize popup with a reward image, name and count, opened by the show bridge call in
 * the "halloweenRoomPrize" namespace. Each show stores the values, tears down any visible popup
 * without animation and inflates a fresh view. Taking the prize closes the popup and sends an RPC,
 * while the close button only closes it.
 */
package com.telvinia.cr.events.halloween_new.features.location;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.applovin.impl.sdk.ad.NicknamesSwitchListener;
import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import registry.ScreenRegistry;

import ui.ImageLoader;
import ui.ViewUtils;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "halloweenRoomPrize")
public class GrandHalloweenRoomPrize implements Screen, Closeable {
    @BindView(R.id.text_view_name)
    private AppCompatTextView textName;
    @BindView(R.id.text_view_count)
    private AppCompatTextView textCount;
    @BindView(R.id.image_view_texture)
    private AppCompatImageView imageTexture;

    private View rootView;
    private ViewBinder binding;

    /**
     * These start as empty strings and zero until show sets them, and init reads them when filling
     * the views.
     */
    private String rewardName = "";
    private String rewardTexture = "";
    private int count = 0;

    private boolean isShow = false;

    public GrandHalloweenRoomPrize() {
        ScreenRegistry.INSTANCE.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void show(String rewardName, String rewardTexture, int count) {
        this.rewardName = rewardName;
        this.rewardTexture = rewardTexture;
        this.count = count;

        // A popup already on screen is torn down without animation first, so every prize gets a
        // newly inflated and newly bound view.
        if (isShow) {
            closeImmediately();
        }

        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_room_prize;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        isShow = true;
        rootView = view;

        rootView.setOnTouchListener(new ConsumeTouchListener(6));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The bound views are filled only after ViewBinder.bind, since imageTexture, textName and
        // textCount are null before it.
        ImageLoader.load(imageTexture, rewardTexture);
        textName.setText(rewardName);

        NicknamesSwitchListener.showNumberText(new StringBuilder(), count, "", textCount);
        // The count text is set either way but shown only for a positive count. For example, 3 is
        // visible, while 0 or a negative value hides it.
        textCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

        ViewUtils.show(rootView);
    }

    @Override
    public void close() {
        onDestroy();
        ViewUtils.hideAnimated(rootView);
    }

    public void closeImmediately() {
        onDestroy();
        ViewUtils.hide(rootView);
    }

    @Override
    public void onDestroy() {
        isShow = false;

        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * The popup closes before the RPC is sent. The message carries no reward name or count.
     */
    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.button_take)
    private void onTakeClick(View sender) {
        close();
        RpcMessage message = new RpcMessage("halloween_takeRoomPrize");
        NvEventQueueActivity.sendRPC(message);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.button_close)
    private void onCloseClick(View sender) {
        close();
    }

    /**
     * Always returns true, so any touch passed to it is reported as consumed.
     */
    public static boolean consumeTouch(View v, MotionEvent ev) {
        return true;
    }
}
