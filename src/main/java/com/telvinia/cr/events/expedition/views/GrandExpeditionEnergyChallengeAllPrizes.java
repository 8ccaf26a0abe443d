/*
 * Shows a full-screen list of rating places, built and displayed as soon as the constructor runs
 * with an end time, a description and the place list. The constructor registers with
 * ScreenRegistry and the EventBus, then inflates the layout and hands it to init. init binds the
 * annotated views, fills the RecyclerView and starts a countdown that lowers endTime once a
 * second. The close button and close, which is marked @Subscribe, both lead to onDestroy, which
 * unbinds the views, stops the timer and releases the root view.
 */
package com.telvinia.cr.events.expedition.views;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import tooltip.Tooltip;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import tl.PlacesAdapter;

import models.RatingPlace;

import decorations.GridSpacingDecoration;
import decorations.ItemOffsetDecoration;

import ui.ViewUtils;

@RpcNamespace(namespace = "GrandExpeditionEnergyChallengeAllPrizes")
public class GrandExpeditionEnergyChallengeAllPrizes implements Screen, Closeable {

    /**
     * Seconds left, as counted by the timer in init. Each tick subtracts one only while the value
     * is positive, so it stops at 0 and never goes negative. It is public and is written from the
     * timer's background thread.
     */
    public int endTime;
    @BindView(R.id.to_end_event)
    public AppCompatTextView toEndEvent;
    private View rootView;
    private ViewBinder binding;
    private PlacesAdapter adapter;
    /**
     * Owned by this screen. It is created in init and cancelled in onDestroy, and only one is kept
     * at a time.
     */
    private Timer timer;

    @BindView(R.id.ny_rv)
    private RecyclerView recyclerView;
    @BindView(R.id.ny_rating_title)
    private AppCompatTextView descView;

    private final String ratingDesc;

    private final List<RatingPlace> places;

    private Tooltip presentTooltip;

    public GrandExpeditionEnergyChallengeAllPrizes(int endTime, String ratingDesc, List<RatingPlace> places) {
        ScreenRegistry.INSTANCE.register(this);
        EventBus.instance().register(this);
        // These three fields are stored before the init call below because init reads places,
        // ratingDesc and endTime.
        this.endTime = endTime;
        this.ratingDesc = ratingDesc;
        this.places = places;
        init(ViewUtils.inflate(getLayoutId()));

    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouchEvent(View v, MotionEvent event) {
        return true;
    }

    public static void handlePair(Pair pair) {
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.nl_black_btn)
    private void onCloseBtnClick(View v) {
        close();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_energy_challenge_all_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(GrandExpeditionEnergyChallengeAllPrizes::consumeTouchEvent);
        final ViewBinder viewBinder = new ViewBinder();
        // descView and recyclerView are only filled by this bind call, so the steps below that
        // touch them must come after it.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;


        adapter = new PlacesAdapter(places, GrandExpeditionEnergyChallengeAllPrizes::handlePair);
        descView.setText(ratingDesc);
        // Any timer left from an earlier init is cancelled first, so two countdowns can never
        // lower endTime at the same time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The first run has delay 0 and the rest follow 1000 ms apart on the Timer's own thread.
        // With endTime 3, the runs at about 0, 1 and 2 seconds bring it to 0, and later runs do
        // nothing. UI work has to be posted through runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (endTime > 0) {
                    endTime--;
                    NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                    });
                }
            }
        }, 0L, 1000L);

        recyclerView.setAdapter(adapter);

        // Top and bottom offsets plus grid spacing, each 2sdp, separate the place items.
        recyclerView.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Edge.TOP, ViewUtils.getDimenPixels(R.dimen._2sdp)));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Edge.BOTTOM, ViewUtils.getDimenPixels(R.dimen._2sdp)));
        recyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.getDimenPixels(R.dimen._2sdp)));
        ViewUtils.show(rootView);

    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        // Without this cancel the timer thread would keep ticking after the view is released.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        ViewUtils.release(rootView);
    }
}
