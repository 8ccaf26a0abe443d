/*
 * Shows prize places in a three-column grid as a screen that can be closed. open stores the
 * places, inflates the layout and hands it to init. init binds the annotated members, shows the
 * root view and fills a fresh PrizeAdapter from the stored list. close, which the back button also
 * triggers, goes through onDestroy to unbind and recycle the root. The constructor registers the
 * screen with ScreenRegistry and replaces the static instance.
 */
package com.telvinia.cr.events.halloween_new.features.rating;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import prizes.PrizeAdapter;

import java.util.ArrayList;
import java.util.List;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

import prizemodels.PrizePlace;

public class GrandHalloweenAllPrizes implements Screen, Closeable {
    /**
     * This creates the screen lazily, but any later constructor call overwrites instance, so the
     * newest object is the one returned.
     */
    public static GrandHalloweenAllPrizes getInstance() {
        if (instance == null) {
            instance = new GrandHalloweenAllPrizes();
        }
        return instance;
    }

    private PrizeAdapter adapter;

    @BindView(R.id.recycler)
    private RecyclerView recyclerView;

    private View rootView;
    private ViewBinder binding;
    /**
     * Starts empty, so an init without open shows an empty grid.
     */
    private List<PrizePlace> places = new ArrayList<>();

    private static GrandHalloweenAllPrizes instance;

    public GrandHalloweenAllPrizes() {
        registry.ScreenRegistry.instance.register(this);
        instance = this;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View inflatedView) {
        rootView = inflatedView;
        // Consume touches so they do not reach the views underneath.
        inflatedView.setOnTouchListener((view, event) -> true);

        // Binding runs before the recycler is touched, because that field is declared with
        // @BindView and never assigned anywhere else in this class.
        ViewBinder fragmentBinding = new ViewBinder();
        fragmentBinding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = fragmentBinding;

        ViewUtils.show(rootView);

        adapter = new PrizeAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getView().getContext(), 3));
        recyclerView.setAdapter(adapter);
        // The adapter's items are replaced with the stored places, then every row is redrawn.
        adapter.items.clear();
        adapter.items.addAll(places);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // The null check covers close being called before init has ever bound anything.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.recycle(rootView);
    }

    public void open(int rateTime, List<PrizePlace> places) {
        // The list must be stored before inflating, because init reads it.
        this.places = places;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(anim = R.anim.button_default, cooldown = 1000, value = R.id.back_button)
    private void onBackBtnClick(View view) {
        close();
    }
}
