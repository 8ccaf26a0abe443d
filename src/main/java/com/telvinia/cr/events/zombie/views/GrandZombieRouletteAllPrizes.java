/*
 * Lists every prize of a roulette in a RecyclerView, using a layout id chosen by the caller. The
 * constructor converts each ItemDefinition into a PrizeItem, keeps the list and layout id, then
 * calls init, which binds views through a binder from FragmentBinder and sets a PrizeAdapter on
 * the recycler. The back button closes the screen through onDestroy, which unbinds and detaches
 * the view.
 */
package com.telvinia.cr.events.zombie.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import items.ItemDefinition;

import adapters.PrizeAdapter;

import prizes.PrizeItem;

import java.util.ArrayList;
import java.util.List;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandZombieRouletteAllPrizes implements Screen, Closeable {

    private final List<PrizeItem> items;
    private final int layoutId;
    @BindView(R.id.donate_all_prizes_recycler)
    private RecyclerView recyclerView;
    private PrizeAdapter adapter;
    private View view;
    private ViewBinder binding;

    public GrandZombieRouletteAllPrizes(List<ItemDefinition> list, int layoutId) {
        // Keeps the order of the input list; an empty list gives an empty recycler. Each PrizeItem
        // takes its id, title, texture and rarity from the definition, with -1 as the second
        // argument.
        List<PrizeItem> items = new ArrayList<>();
        for (ItemDefinition i : list) {
            items.add(new PrizeItem(i.itemId, -1, i.title, i.texture, i.rarity));
        }
        this.items = items;
        // Both fields must be set before init: getLayoutId returns layoutId, and init hands items
        // to the adapter.
        this.layoutId = layoutId;

        init(ViewUtils.inflate(getLayoutId()));
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return swallowTouch(view, event);
    }

    private static boolean swallowTouch(View view, MotionEvent event) {
        return true;
    }

    @ClickHandler(value = R.id.donate_all_prizes_back_btn, anim = 2130771986, cooldown = 1000)
    private void onBackBtnClick(View view) {
        close();
    }

    /*
     * Overrides
     */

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
        return view;
    }

    @Override
    public void init(View view) {
        this.view = view;
        this.view.setOnTouchListener(new ConsumeTouchListener(2));

        ViewBinder binding = FragmentBinder.create(this.view);
        binding.bindView(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        adapter = new PrizeAdapter(items, null, R.drawable.ic_zc);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbindView();

        ViewUtils.detach(view);
    }
}
