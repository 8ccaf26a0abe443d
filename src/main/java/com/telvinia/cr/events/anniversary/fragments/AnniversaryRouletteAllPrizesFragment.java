/*
 * Shows the full list of roulette prizes in a scrolling list and lets the user go back to the
 * roulette screen. The factory copies the given items into a list the fragment owns. When the view
 * is created, the views are bound, an adapter is pointed at that list and spacing is added between
 * rows. Later calls to setRouletteItems refresh the owned list, and also the adapter once a view
 * exists. The close button swaps the container back to AnniversaryRouletteFragment.
 */
package com.telvinia.cr.events.anniversary.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import dk.AllPrizesAdapter;

import click.ClickHandler;

import ek.RouletteItem;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;

import decorations.SpaceItemDecoration;

import binder.ViewBinder;

import ui.ViewUtils;

public class AnniversaryRouletteAllPrizesFragment extends Fragment {

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public static AnniversaryRouletteAllPrizesFragment newInstance(List<RouletteItem> rouletteItems) {
        AnniversaryRouletteAllPrizesFragment fragment = new AnniversaryRouletteAllPrizesFragment();
        fragment.setRouletteItems(rouletteItems);
        return fragment;
    }

    /**
     * Filled before any view exists, so items passed to newInstance are ready when onViewCreated
     * hands this list to the adapter.
     */
    private final List<RouletteItem> rouletteItems = new ArrayList<>();
    private ViewBinder binding;
    private AllPrizesAdapter adapter;

    @BindView(R.id.halloween_all_prizes_recycler) private RecyclerView recyclerView;

    public AnniversaryRouletteAllPrizesFragment() {
        super(R.layout.grand_anniversary_roulette_all_prizes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onViewCreated never ran, so unbind is only called for a binding that was
        // actually made.
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        adapter = new AllPrizesAdapter();
        adapter.items = rouletteItems;
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.getDimensionPixelSize(R.dimen._3sdp)));
    }

    @ClickHandler(value = R.id.anniversary_close_all_prizes_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onCloseBtnClick(View view) {
        ViewUtils.replaceFragment(R.id.anniversary_container, AnniversaryRouletteFragment.class,
                R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    /**
     * Clears before adding, so repeated calls replace the list rather than append to it. The
     * adapter is touched only after onViewCreated has created it.
     */
    public void setRouletteItems(List<RouletteItem> rouletteItems) {
        this.rouletteItems.clear();
        this.rouletteItems.addAll(rouletteItems);

        if (adapter != null) {
            adapter.items = this.rouletteItems;
            adapter.notifyDataSetChanged();
        }
    }

}
