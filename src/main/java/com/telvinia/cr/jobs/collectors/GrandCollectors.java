/*
 * Runs the collectors job screen, which is driven by event-bus calls. show() stores the level and
 * experience and inflates the layout, and addRoute() fills the route list. complete() then
 * preselects the first route and builds the pin codes. The start button sends
 * "collectors_startRoute" with the selected route's id and closes the screen. The static instance
 * and the shared codes list let GrandCollectorsEnterPinCode read and replace those codes.
 * complete() needs init() to have run whenever routes exist, because it uses the adapter.
 */
package com.telvinia.cr.jobs.collectors;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import touch.ConsumeTouchListener;
import com.telvinia.cr.events.arena.views.mini_games.views.RouteClickListener;
import com.telvinia.cr.hud.bank.MaxPointsConsumer;
import com.telvinia.cr.jobs.collectors.mini_games.GrandCollectorsEnterPinCode;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import generators.CodeGenerator;

import adapters.RouteAdapter;

import animations.ProgressAnimation;

import click.ClickHandler;

import formatting.NumberFormatter;

import inject.AnimRes;
import inject.BindView;

import models.Route;

import binder.ViewBinder;

import ui.ViewUtils;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RpcNamespace(namespace = "collectors")
public class GrandCollectors implements Screen, Closeable {
    /**
     * Set by every constructor call, so it holds the most recently built screen; the pin-code
     * screen reaches the codes through it.
     */
    private static GrandCollectors instance;
    private View rootView;
    private ViewBinder binding;
    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;
    @BindView(R.id.header_title)
    private AppCompatTextView headerView;
    @BindView(R.id.collectors_routes_recycler)
    private RecyclerView recyclerView;
    /**
     * Created in init(), so it stays null until show() has inflated the layout.
     */
    private RouteAdapter adapter;
    /**
     * -1 means no route is selected. The start button does nothing until complete() or a selection
     * sets it; onDestroy() sets it back with the routes gone.
     */
    private int selectedPos = -1;
    @BindView(R.id.collectors_level)
    private AppCompatTextView levelView;
    @BindView(R.id.collectors_experience)
    private AppCompatTextView expView;
    @BindView(R.id.collectors_level_progress)
    private CircularProgressBar progressView;
    /**
     * Stored by show() before init() runs, because init() reads them for the level text, the
     * experience text and the progress bar.
     */
    private int level;
    private int exp;
    private int expToNextLevel;

    private final List<Route> routes = new ArrayList<>();
    /**
     * Not final because setCodes() can swap the list; getCodes() hands out this same object, so
     * changes a caller makes to it change this screen's state.
     */
    private List<String> codes = new ArrayList<>();

    /**
     * Registration happens on construction, so events can reach this object before any layout
     * exists.
     */
    public GrandCollectors() {
        instance = this;
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    public static GrandCollectors getInstance() {
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_collectors;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(new ConsumeTouchListener(3));
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        // The adapter is given the same routes list, so routes added later show up once the
        // adapter is notified.
        adapter = new RouteAdapter(routes, new RouteClickListener(this, 6));
        recyclerView.setAdapter(adapter);
        // Anti-pause stays on while the screen is open; onDestroy() turns it off again.
        NvEventQueueActivity.setAntiPause(true);

        levelView.setText(String.valueOf(level));
        expView.setText(NumberFormatter.format(exp) + "/" + NumberFormatter.format(expToNextLevel));

        // The bar animates from 0 up to exp over one second against a maximum of expToNextLevel;
        // for example exp 100 of 2500 fills 4% of the ring.
        ProgressAnimation anim = new ProgressAnimation(progressView, 0F, exp);
        anim.setDuration(1000L);
        progressView.setProgressMax(expToNextLevel);
        progressView.startAnimation(anim);
        progressView.invalidate();

        NvEventQueueActivity.setAntiPause(true);
        ViewUtils.applyTextGradient(headerView, 0xFFFFFFFF, 0x66FFFFFF);
    }

    @Override
    public void onDestroy() {
        // Routes and selection are dropped, so the next show() needs fresh addRoute() and
        // complete() calls before start can send anything.
        NvEventQueueActivity.setAntiPause(false);
        routes.clear();
        selectedPos = -1;
        if (binding != null) binding.unbind();
        ViewUtils.remove(rootView);
    }

    @ClickHandler(cooldown = 1_000, value = R.id.close_btn)
    private void onBackBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        onDestroy();
    }

    @ClickHandler(cooldown = 1_000, value = R.id.collectors_start)
    private void onStartBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        // Without a selection the tap only plays the click animation.
        if (selectedPos == -1) return;
        RpcMessage msg = new RpcMessage("collectors_startRoute");
        msg.add(routes.get(selectedPos).id);
        NvEventQueueActivity.sendRPC(msg);
        // Sending comes first because close() clears the routes that the id is read from.
        close();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Subscribe
    public void show(int level, int exp, int expToNextLevel) {
        this.level = level;
        this.exp = exp;
        this.expToNextLevel = expToNextLevel;
        // The values must be stored before init(), which reads them.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    public void addRoute(Route route) {
        // The adapter is not notified here; complete() does that once all routes are in.
        routes.add(route);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // With no routes nothing is selected and the adapter is left untouched.
        if (routes.size() > 0) {
            selectedPos = 0;
            adapter.selectedPosition = selectedPos;
            adapter.notifyDataSetChanged();
        }
        // The forEach visits nothing on an empty list, so max stays -1 and the loop below adds no
        // codes.
        AtomicInteger max = new AtomicInteger(-1);
        routes.forEach(new MaxPointsConsumer(max, 2));
        codes.clear();
        // one pin code for each point of the longest route
        for (int i = 0; i < max.get(); i++)
            codes.add(CodeGenerator.generate());
    }

    /**
     * The adapter gets the same index and a full refresh, so the highlighted row matches what
     * start will send.
     */
    private void setSelectedPosition(int selectedPos) {
        this.selectedPos = selectedPos;
        adapter.selectedPosition = selectedPos;
        adapter.notifyDataSetChanged();
    }

    public static boolean ignoreTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    public static void selectPosition(GrandCollectors view, int pos) {
        view.setSelectedPosition(pos);
    }

    /**
     * Keeps the largest point count seen; routes with 3 and then 5 points leave max at 5.
     */
    public static void keepMaxPoints(AtomicInteger max, Route route) {
        if (max.get() < route.points) max.set(route.points);
    }

    public List<String> getCodes() {
        return codes;
    }

    private void showDefault() {
        final int level = 4;
        final int exp = 100;
        final int expToNextLevel = 2500;
        show(level, exp, expToNextLevel);
    }

    @Subscribe
    public void showMiniGame(int point) {
        new GrandCollectorsEnterPinCode(point);
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }
}
