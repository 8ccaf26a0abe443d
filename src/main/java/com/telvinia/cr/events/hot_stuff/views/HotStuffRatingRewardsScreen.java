package com.telvinia.cr.events.hot_stuff.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b90.l_2;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import fv.h_2;

import java.util.ArrayList;
import java.util.List;

import jv.d_2;
import jv.f_2;
import jv.g_2;

import vt.b_2;
import vt.c_2;

import vv.i_2;

@g_2(namespace = "hotStuffRatingRewards")

public class HotStuffRatingRewardsScreen implements b_2, c_2 {
    @xv.c_2(R.id.recyclerView)
    private RecyclerView recyclerView;
    private View rootView;
    private i_2 binding;
    private kn.c_2 adapter;

    public HotStuffRatingRewardsScreen() {
        d_2.c().a(this);
        init(h_2.v(getLayoutId()));
    }

    @wv.b_2(value = 2131363565, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View v) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_hot_stuff_rating_rewards;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(HotStuffRatingRewardsScreen::consumeTouch);
        i_2 binding = new i_2();
        binding.a(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The adapter starts with an empty list; setData later refills that same list in place.
        adapter = new kn.c_2(new ArrayList<>());
        l_2.h("hotStuff_getRatingsPrizes");
        recyclerView.setAdapter(adapter);
        recyclerView.i(new dv.h_2(dv.h_2.a_2.TOP, h_2.o(R.dimen._2sdp)));
        recyclerView.i(new dv.h_2(dv.h_2.a_2.BOTTOM, h_2.o(R.dimen._10sdp)));
        recyclerView.i(new dv.i_2(h_2.o(R.dimen._2sdp)));

        h_2.u(view, null);
    }
    public static boolean consumeTouch(View v, MotionEvent e) { return true; }

    @f_2
    private void setData(List<ln.d_2> items) {
        // The adapter's own list is cleared and refilled, not replaced. So it must never be passed
        // in as items: clear would empty it first and nothing would be added back.
        ArrayList<ln.d_2> originalItems = adapter.i;
        originalItems.clear();
        originalItems.addAll(items);
        // A full refresh is used because every row may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.b();
            binding = null;
        }
        h_2.e(rootView);
    }
}
