package com.telvinia.cr.events.zombie;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import b0.z0_2;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.t_2;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import fn.a_2;

import gn.b_2;
import gn.c_2;

import no.d_2;
import no.e_2;
import no.f_2;
import no.g_2;

import yo.j_2;

@g_2(namespace = "zombieStatus")
public class GrandZombieStatus
        implements b_2, c_2 {

    @ap.c_2(R.id_2.price_text)
    private AppCompatTextView priceText;

    private View rootView;
    private j_2 binding;

    public GrandZombieStatus() {
        // Registration happens before init, so this object is already registered when init sends
        // the status request.
        d_2.b().a(this);
        a_2.g.a(this);
        init(jo.g_2.r(getLayoutId()));
    }

    public static boolean handleTouch(
            View view,
            MotionEvent motionEvent) {
        return consumeTouch(view, motionEvent);
    }

    // Swallows every touch so it doesn't reach the views underneath.
    private static boolean consumeTouch(
            View view,
            MotionEvent motionEvent) {
        return true;
    }

    @zo.b_2(value = R.id_2.lblBuy, cooldown = 1000, anim = 2130771986)
    private void onBuyStatus(View view) {
        t_2.d("zombie_buyStatus");
    }

    @zo.b_2(value = R.id_2.ivCloseImg, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }

    @f_2
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_zombie_status;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View root) {
        rootView = root;
        rootView.setOnTouchListener(new ph.g_2(8));
        binding = new j_2();
        binding.a(NvUtil.getInstance().getActivity(), this, rootView);
        jo.g_2.p(rootView);

        // Sent last, after binding.a has received the root view, because setData writes into
        // priceText.
        NvEventQueueActivity.sendRPC(new e_2("zombie_getStatusData"));
    }

    @Override
    public void onDestroy() {
        // binding is null if init failed before creating it; the root view is still removed either
        // way.
        if (binding != null) {
            binding.b();
        }
        jo.g_2.e(rootView);
    }

    @f_2
    public void setData(int price) {
        priceText.setText(z0_2.E(price));
    }
}
