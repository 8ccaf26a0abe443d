/*
 * Shows the lottery information popup with the erid text and a button that opens an external link.
 * The constructor stores both strings, registers the screen with ScreenRegistry and builds the
 * view at once. The link button reaches the main lottery screen through GrandNLoto.getInstance, so
 * a GrandNLoto must have been constructed before it is pressed.
 */
package com.telvinia.cr.events.nloto;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import rpc.RpcMessage;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

public class GrandNLotoInfo implements Screen, Closeable {
    @inject.BindView(R.id.nloto_erid)
    private AppCompatTextView eridView;
    private View rootView;
    private ViewBinder binding;
    private String erid;
    private String link;

    public GrandNLotoInfo(String erid, String link){
        this.erid = erid;
        this.link = link;
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @click.ClickHandler(value = R.id.nloto_info_close_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onCloseBtnClick(View v) {
        close();
    }

    @click.ClickHandler(value = R.id.nloto_info_open_link_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onOpenLinkBtnClick(View v) {
        // The RPC is sent, and the main screen's status is set to 1 (NLotoWaitFragment when its
        // info tab is active), before the browser intent starts. If startActivity throws because
        // no app handles the link, both of those steps have already happened.
        NvEventQueueActivity.sendRPC(new RpcMessage("natlottery_openlink"));
        GrandNLoto.getInstance().setStatus(1);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        NvUtil.getInstance().getActivity().startActivity(intent);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_nloto_info;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(GrandNLotoInfo::consumeTouch);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        eridView.setText(erid);
        ViewUtils.show(rootView);
    }
    public static boolean consumeTouch(View v, MotionEvent e) {return true;}

    @Override
    public void onDestroy() {
        // Unbinds if bound, then detaches the root. Closing this popup leaves the main lottery
        // screen as it is.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }
}
