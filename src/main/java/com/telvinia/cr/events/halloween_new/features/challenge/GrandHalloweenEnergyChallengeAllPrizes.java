/*
 * Lists every prize place of the energy rating, with its description and a countdown to the end of
 * the event. The constructor stores the values handed over by GrandHalloweenEnergyChallenge and
 * inflates at once, so it needs a ready list. init binds the views, sets up a PlaceListAdapter and
 * starts a one-second timer on its own copy of endTime. onDestroy unbinds the views, cancels that
 * timer and detaches the view.
 */
package com.telvinia.cr.events.halloween_new.features.challenge;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import registry.ScreenRegistry;

import com.adjust.sdk.ScreenTask;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import im.PlaceListAdapter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jm.RatingPlace;

import decorations.ItemOffsetDecoration;
import decorations.GridSpacingDecoration;

import ui.ViewUtils;

import rpc.Subscribe;

import rv.Presentation;

public class GrandHalloweenEnergyChallengeAllPrizes implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private PlaceListAdapter adapter;
    /**
     * Held by reference; the caller's list is not copied here.
     */
    private final List<RatingPlace> places;
    private final String ratingDesc;
    private Presentation presentTooltip;
    private Timer timer;
    /**
     * This screen's own count of seconds left, decremented independently of the parent screen's
     * value.
     */
    public int endTime;
    @BindView(R.id.ny_rv)
    private RecyclerView recyclerView;
    @BindView(R.id.to_end_event)
    public AppCompatTextView toEndEvent;
    @BindView(R.id.ny_rating_title)
    private AppCompatTextView descView;

    public GrandHalloweenEnergyChallengeAllPrizes(int endTime,
                                                  String ratingDesc,
                                                  List<RatingPlace> places) {
        ScreenRegistry.instance.register(this);
        this.endTime = endTime;
        this.ratingDesc = ratingDesc;
        this.places = places;
        // The fields are assigned before init because init reads them.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.all_prizes_close_btn,
                anim = 2130771986,
                cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_energy_challenge_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Swallow touches so they do not reach the views below.
        rootView.setOnTouchListener((v, event) -> true);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(),
                     this,
                     rootView);

        adapter = new PlaceListAdapter(places,
                                       pair -> {
                                           // Prize taps are not handled on this screen.
                                       });

        descView.setText(ratingDesc);

        // Cancels any earlier timer if init runs more than once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Count down the time left to the end of the event once a second.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Counting stops at 0, and later ticks change nothing.
                if (endTime > 0) {
                    endTime -= 1;

                    // Timer callbacks run off the main thread, so the work goes through
                    // runOnUiThread.
                    NvUtil.getInstance().getActivity().runOnUiThread(new ScreenTask(GrandHalloweenEnergyChallengeAllPrizes.this, 4));
                }
            }
        }, 0, 1000);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(decorations.ItemOffsetDecoration.Edge.TOP,
                                                             ViewUtils.getDimen(R.dimen._2sdp)));
        // Unlike the rating list, the bottom spacing here is 2sdp.
        recyclerView.addItemDecoration(new ItemOffsetDecoration(decorations.ItemOffsetDecoration.Edge.BOTTOM,
                                                             ViewUtils.getDimen(R.dimen._2sdp)));
        recyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenToPx(R.dimen._2sdp)));
        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        // Cancelling here stops the background ticks once the screen is gone; without it the Timer
        // thread would keep firing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        ViewUtils.detach(rootView);
    }
}
