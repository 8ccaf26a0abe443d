package com.telvinia.cr.drom;

import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import onclick.OnClick;

import rpc.RpcPacket;

import screen.Closable;
import screen.Screen;

import screenmanager.ScreenManager;

import uiutils.ViewHelper;

import viewbinder.ViewBinder;

/**
 * Overlay shown while GrandDrom is hidden for a preview. It registers with ScreenManager and shows
 * itself on construction.
 */
public class GrandDromPreview implements Screen, Closable {
    private ViewBinder binding;
    private View rootView;

    public GrandDromPreview() {
        ScreenManager.instance.register(this);
        init(ViewHelper.inflate(getLayoutId()));
    }

    @OnClick(anim = 2130771986, cooldown = 1000, value = 2131364272)
    private void onBackBtnClick(View view) {
        // Restore the hidden GrandDrom, tell the server the preview stopped, then remove this
        // overlay.
        GrandDrom.getInstance().setInvisibleStatus(false);
        NvEventQueueActivity.sendRPC(new RpcPacket("drom_stopPreview"));
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_drom_preview;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        ViewHelper.showAnimated(this.rootView);
    }

    @Override
    public void onDestroy() {
        ViewBinder binding = this.binding;
        // Binding stays null if init never reached bind.
        if (binding != null) {
            binding.unbind();
        }
        ViewHelper.removeView(rootView);
    }
}
