/*
 * Shows a modal listing two sets of case rewards, cakes and postcards, each in its own
 * RecyclerView. The constructor registers the screen, stores both lists, then inflates the layout
 * and calls init. init binds the annotated recyclers and close handler, builds one RewardAdapter
 * per list, adds a bottom-space decoration to each recycler, and finally attaches the root view.
 * The close button calls close, which delegates to onDestroy to unbind and detach. The two lists
 * never mix: cakesRewards feeds only cakesRecyclerView and postcardsRewards feeds only
 * postcardsRecyclerView.
 */
package com.telvinia.cr.events.zombie.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import touch.ConsumeTouchListener;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import decorations.BottomSpaceDecoration;

import ui.ViewUtils;

import rewards.RewardAdapter;

import cases.CaseItem;

import inject.BindView;

import click.ClickHandler;

public class GrandZombieRatingAllPrizes implements Screen, Closeable {

    /**
     * Both lists are stored as given and read only in init, where they become the adapters' data.
     */
    private final List<CaseItem> cakesRewards;
    private final List<CaseItem> postcardsRewards;

    private View rootView;
    private ViewBinder binding;

    private RewardAdapter cakesAdapter;
    private RewardAdapter postcardsAdapter;

    @BindView(R.id.ann_cakes_rv)
    private RecyclerView cakesRecyclerView;
    @BindView(R.id.ann_postcards_rv)
    private RecyclerView postcardsRecyclerView;

    public GrandZombieRatingAllPrizes(List<CaseItem> cakesRewards,
                                      List<CaseItem> postcardsRewards) {
        // Registration comes before init, so getView returns null until rootView is assigned.
        ScreenRegistry.instance.register(this);

        this.cakesRewards = cakesRewards;
        this.postcardsRewards = postcardsRewards;

        // Both list fields must be set before this call, because init builds the adapters from
        // them.
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Consumes every touch so it doesn't reach the views underneath.
    private static boolean handleTouch(View view, MotionEvent event) {
        return true;
    }

    @ClickHandler(value = R.id.zombie_rating_all_prizes_close, anim = R.anim.scale_down_up, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_zombie_rating_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(7));

        ViewBinder binding = new ViewBinder();
        // bind fills both RecyclerView fields; the setAdapter calls below would hit null fields if
        // it ran later.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        this.cakesAdapter = new RewardAdapter(this.cakesRewards);
        this.postcardsAdapter = new RewardAdapter(this.postcardsRewards);

        this.cakesRecyclerView.setAdapter(this.cakesAdapter);
        // Each recycler gets its own decoration instance, with the _5sdp dimension resolved to
        // pixels as the spacing value.
        this.cakesRecyclerView.addItemDecoration(
                new BottomSpaceDecoration(ViewUtils.getDimensionPx(R.dimen._5sdp), 0)
        );

        this.postcardsRecyclerView.setAdapter(this.postcardsAdapter);
        this.postcardsRecyclerView.addItemDecoration(
                new BottomSpaceDecoration(ViewUtils.getDimensionPx(R.dimen._5sdp), 0)
        );

        // Attaching happens last, so the screen appears with both lists already wired.
        ViewUtils.attach(this.rootView);
    }

    @Override
    public void onDestroy() {
        // binding is null if bind threw during init; detach runs regardless.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    /**
     * Always returns true, so every touch is reported as handled.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return handleTouch(view, event);
    }
}
