/*
 * Full-screen grid of rating rewards built from a list the caller passes in. The constructor
 * registers the screen, keeps the list and then runs init, which binds the layout, hands the list
 * to a RatingAdapter in a spaced RecyclerView and shows the root view. The only button closes the
 * screen, and closing unbinds and releases the view.
 */
package com.telvinia.cr.events.newyear.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.RatingAdapter;

import cn.PrizeItem;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import decorations.GridSpacingDecoration;

import ui.ViewUtils;

public class GrandNewYearRatingAllPrizes implements Screen, Closeable {

    //#################################################################
    //# Private fields
    //#################################################################

    private View rootView;
    private ViewBinder binding;
    /**
     * Held by reference and handed to the adapter as is; this class never copies or modifies it.
     */
    private final List<PrizeItem> rewards;
    @BindView(R.id.ny_rv) private RecyclerView cakesRecyclerView;
    private RatingAdapter adapter;

    //#################################################################
    //# Constructor
    //#################################################################

    public GrandNewYearRatingAllPrizes(List<PrizeItem> rewards) {
        ScreenRegistry.instance.register(this);
        this.rewards = rewards;
        // Must come after the rewards assignment, since init gives that field to the adapter.
        init(ViewUtils.inflate(getLayoutId()));
    }

    //#################################################################
    //# Public static methods
    //#################################################################

    // Consumes every touch so it does not reach the views underneath.
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    //#################################################################
    //# (GrandNewYearRatingAllPrizes) click handlers
    //#################################################################

    @ClickHandler(value = R.id.sb_close_btn, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(GrandNewYearRatingAllPrizes::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        RatingAdapter cakesAdapter = new RatingAdapter();
        // The adapter gets the same list object the caller passed to the constructor.
        cakesAdapter.items = rewards;
        adapter = cakesAdapter;
        cakesRecyclerView.setAdapter(cakesAdapter);
        // Spacing is the _5sdp dimension converted to pixels by ViewUtils.dimenPixels, so the gap
        // follows that resource rather than a fixed pixel count.
        int gridSpacing = ViewUtils.dimenPixels(R.dimen._5sdp);
        cakesRecyclerView.addItemDecoration(new GridSpacingDecoration(gridSpacing, 0));
        ViewUtils.show(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_new_year_rating_all_prizes;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        ViewBinder viewBinder = binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        ViewUtils.release(rootView);
    }
}
