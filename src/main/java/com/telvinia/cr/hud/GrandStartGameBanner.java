/*
 * Shows a start-game banner whose image and button text arrive through the subscribed show call,
 * and reports which of its two buttons was pressed. show stores both strings before inflating
 * because init reads them after binding. init also hands the root a ConsumeTouchListener and runs
 * a 500 ms animation to full opacity and scale. Either button sends its own RPC and then dismisses
 * the banner through onDestroy. onDestroy clears binding, which is the field show checks to decide
 * whether a banner is still up.
 */
package com.telvinia.cr.hud;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import touch.ConsumeTouchListener;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import pause.PauseDispatcher;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;
import screen.Pausable;

import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;
import ui.ViewUtils;
import uiutils.HudState;

@RpcNamespace(namespace = "startGameBanner")
public class GrandStartGameBanner implements Screen, Closeable, Pausable {
    private View rootView;
    private ViewBinder binding;

    /**
     * Carry the values from show to init; init called on its own would use null or the previous
     * banner's strings.
     */
    private String imgUrl, btnText;

    @BindView(R.id.start_game_banner) private AppCompatImageView bannerView;
    @BindView(R.id.start_game_btn_text) private AppCompatTextView bannerBtnView;

    // Swallows every touch so it does not reach the views underneath.
    public static boolean consumeTouch(View view, MotionEvent motionEvent) { return true; }

    public GrandStartGameBanner() {
        ScreenRegistry.instance.register(this);
        PauseDispatcher.getInstance().register(this);
        EventBus.getInstance().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_start_game_banner;
    }

    @Override
    public void init(View root) {
        rootView = root;
        rootView.setOnTouchListener(new ConsumeTouchListener(4));

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = viewBinder;

        // Animates alpha and both scales up to 1 over 500 ms, starting from whatever values the
        // inflated layout sets.
        rootView.animate().alpha(1F).scaleY(1F).scaleX(1F).setDuration(500L).start();

        bannerBtnView.setText(btnText);
        ViewUtils.loadImage(bannerView, imgUrl);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
            // Nulling binding marks the banner as gone for show; a repeated onDestroy skips the
            // unbind but still passes rootView to dismissView, since rootView is never cleared.
            binding = null;
        }
        ViewUtils.dismissView(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Subscribe
    public void show(String imgUrl, String btnText) {
        this.imgUrl = imgUrl;
        this.btnText = btnText;

        // A banner still on screen is dismissed before a new one is inflated and bound.
        if (binding != null) onDestroy();
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.start_game_close, cooldown = 1000)
    private void onCloseBtnClick(View button) {
        // The RPC goes out before dismissal, and the other button keeps the same order.
        NvEventQueueActivity.sendRPC(new RpcMessage("startGameBanner_onCloseBtnClick"));
        onDestroy();
    }

    @ClickHandler(value = R.id.start_game_btn, cooldown = 1000)
    private void onBtnClick(View button) {
        NvEventQueueActivity.sendRPC(new RpcMessage("startGameBanner_onBtnClick"));
        onDestroy();
    }

    @Override
    public void onPause() {
        if (rootView == null) return;

        // Only visibility follows HudState.hidden; the banner stays bound.
        rootView.setVisibility(HudState.hidden ? View.GONE : View.VISIBLE);
    }
}
