/*
 * Lists every prize of a rating table. The constructor stores a rating selector and a list of
 * places. init flattens the places into one RatingPrize per prize, hands that list to a
 * RatingPrizeAdapter on the RecyclerView, and picks the title from the rating value. Both fields
 * are final and are assigned before init runs, because init reads them. Closing unbinds the views
 * and releases the root.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

import touch.ConsumeTouchListener;

import inject.BindView;

import decorations.SpaceItemDecoration;

import adapter.RatingPrizeAdapter;

import model.PrizeEntry;
import model.RatingPlace;
import model.RatingPrize;

import java.util.ArrayList;
import java.util.List;

public class GrandBattleOfTheBloggersRatingAllPrizes implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.rating_name)
    private AppCompatTextView ratingName;
    @BindView(R.id.ny_rv)
    private RecyclerView cakesRecyclerView;
    private RatingPrizeAdapter adapter;
    /**
     * Selects the title string: 0 gives the first title and any other value, negative included,
     * gives the second.
     */
    private final int rating;
    /**
     * Each place carries its name, a flag for the player's own place and its list of prizes. The
     * list is read only inside init.
     */
    private final List<RatingPlace> rewards;

    public GrandBattleOfTheBloggersRatingAllPrizes(int rating, List<RatingPlace> rewards) {
        this.rating = rating;
        this.rewards = rewards;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_battle_of_the_bloggers_rating_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(2));
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
        // One list entry per prize, each carrying the data of its place.
        final ArrayList<RatingPrize> weeklyOrSeasonRewards = new ArrayList<>();
        // The loop variable shadows the rewards field, so inside the loop rewards means the
        // current place. Example: place A with two prizes and place B with one give three entries
        // in the order A, A, B. A place with no prizes adds nothing, and an empty list leaves the
        // adapter empty.
        for (final RatingPlace rewards : rewards) {
            for (PrizeEntry prize : rewards.prizes) {
                final String weeklyOrSeason = rewards.placeName;
                final boolean isPlayerPlace = rewards.isPlayerPlace;
                final String prizeTexture = prize.prizeTexture;
                final RatingPrize ratingPrize = new RatingPrize();
                ratingPrize.placeName = weeklyOrSeason;
                ratingPrize.isPlayerPlace = isPlayerPlace;
                ratingPrize.prizeTexture = prizeTexture;
                weeklyOrSeasonRewards.add(ratingPrize);
            }
        }
        // Writes each entry's place name and flag to the debug log under the tag model. The list
        // that is displayed is not affected.
        for (final RatingPrize box : weeklyOrSeasonRewards) {
            Log.d("model", box.placeName + " " + box.isPlayerPlace);
        }
        final RatingPrizeAdapter adapter = new RatingPrizeAdapter();
        // The adapter is given the list directly, so it reads the same entries built above.
        adapter.items = weeklyOrSeasonRewards;
        this.adapter = adapter;
        cakesRecyclerView.setAdapter(adapter);
        // The spacing resource is converted to pixels before it reaches the decoration, which
        // works in pixels.
        cakesRecyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._5sdp)));
        ratingName.setText(rating == 0 ? R.string.botb_rating_title_one : R.string.botb_rating_title_two);
        ViewUtils.show(this.rootView);
    }

    // Swallows every touch so it does not reach the views behind this screen.
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = R.id.botb_dialog_close_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }
}
