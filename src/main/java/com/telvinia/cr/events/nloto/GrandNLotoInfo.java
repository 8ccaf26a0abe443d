package com.telvinia.cr.events.nloto;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import fv.h_2;

import jv.e_2;

import ut.a_2;

import vt.b_2;
import vt.c_2;

import vv.i_2;

public class GrandNLotoInfo implements b_2, c_2 {
    @xv.c_2(R.id.nloto_erid)
    private AppCompatTextView eridView;
    private View rootView;
    private i_2 binding;
    private String erid;
    private String link;

    /**
     * Both strings are stored before init, which shows erid at once.
     */
    public GrandNLotoInfo(String erid, String link){
        this.erid = erid;
        this.link = link;
        a_2.h.a(this);
        init(h_2.v(getLayoutId()));
    }

    @wv.b_2(value = R.id.nloto_info_close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View v) {
        close();
    }

    @wv.b_2(value = R.id.nloto_info_open_link_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenLinkBtnClick(View v) {
        // Order: send the RPC, then switch the main lottery screen to status 1 (the wait fragment
        // unless the draws tab is open), then open the link in another app. GrandNLoto must
        // already be constructed, or getInstance returns null here.
        NvEventQueueActivity.sendRPC(new e_2("natlottery_openlink"));
        GrandNLoto.getInstance().setStatus(1);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // If no app can view the URI, startActivity throws ActivityNotFoundException after the
        // status has already changed. This screen stays open either way.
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
        i_2 binding = new i_2();
        binding.a(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        eridView.setText(erid);
        h_2.t(rootView);
    }
    public static boolean consumeTouch(View v, MotionEvent e) {return true;}

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.b();
        }
        h_2.e(rootView);
    }
}
