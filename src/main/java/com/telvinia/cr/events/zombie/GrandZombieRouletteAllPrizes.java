package com.telvinia.cr.events.zombie;

import ah.a_2;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import gn.b_2;
import gn.c_2;

import java.util.List;

import jo.g_2;

import qk.d_2;

import yo.j_2;

public class GrandZombieRouletteAllPrizes implements b_2, c_2 {
    private final List<rk.c_2> items;
    private final int layoutId;
    private View rootView;
    private j_2 binding;
    @ap.c_2(value = R.id_2.donate_all_prizes_recycler)
    private RecyclerView recyclerView;
    private d_2 adapter;

    public GrandZombieRouletteAllPrizes(List<rk.c_2> items,
                                        int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
        // Runs last in the constructor because init reads items for the adapter and getLayoutId
        // returns layoutId, so both fields must already be set.
        init(g_2.r(getLayoutId()));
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

    @zo.b_2(value = R.id_2.ivCloseImg, cooldown = 1000, anim = 2130771986)
    private void onBackBtnClick(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }


    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View root) {
        rootView = root;
        rootView.setOnTouchListener(new eh.d_2(8));
        binding = a_2.e(rootView);
        binding.a(NvUtil.getInstance().getActivity(), this, rootView);
        adapter = new d_2(items, null);
        // recyclerView is never assigned here besides its view-id annotation, so it is only used
        // after binding.a has been given this object and the root view.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // binding stays null if init failed before it was set.
        if (binding != null) {
            binding.b();
        }
        g_2.e(rootView);
    }
}
