package com.telvinia.cr.events.alchemy.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import fv.h_2;

import java.util.List;

import ut.a_2;

import vt.b_2;
import vt.c_2;

import vv.i_2;

import xk.d_2;

/**
 * Read-only list of rating rewards passed in by the caller. Unlike the chan prize list, it
 * requests no data.
 */
public class GrandAlchemyRatingAllPrizes implements b_2, c_2 {

    private View rootView;
    private i_2 binding;
    private final List<uj.c_2> rewards;

    @xv.c_2(R.id_2.ny_rv)
    private RecyclerView cakesRecyclerView;

    private d_2 adapter;

    public GrandAlchemyRatingAllPrizes(List<uj.c_2> rewards) {
        a_2.h.a(this);
        this.rewards = rewards;

        View view = h_2.v(getLayoutId());
        init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alchemy_event_leaders_all_prizes;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // swallow touches so they do not reach views underneath
        view.setOnTouchListener(new bl.d_2(0));

        binding = new i_2();
        binding.a(NvUtil.getInstance().getActivity(), this, rootView);

        adapter = new d_2();
        // The adapter takes the caller's list reference, so later changes by the caller show after
        // a redraw.
        adapter.i = rewards;

        cakesRecyclerView.setAdapter(adapter);
        cakesRecyclerView.i(new dv.i_2(h_2.o(R.dimen._5sdp), 0));

        h_2.t(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.b();
        }

        h_2.e(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        onDestroy();
    }

    /**
     * Only one view id closes this dialog, unlike the two used by the confirmations.
     */
    @wv.b_2(anim = 2130771986, cooldown = 1000, value = 2131366734)
    private void onCloseBtnClick(View view) {
        close();
    }
}
