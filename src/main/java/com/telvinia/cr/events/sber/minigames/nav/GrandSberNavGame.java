/*
 * Runs the navigation minigame screen. The constructor inflates the layout, binds the views, then
 * picks one of four routes at random. Routes 1 and 2 use the ar map and routes 3 and 4 use the uj
 * map; the chosen map, its obstacle layer and its location label are shown. Each route array is
 * the ordered list of tappable stops. A new SequenceHandler built from that list first gets the
 * starting stop, then every point tap. The map views draw lines through their own longer id lists.
 * The close button and close() both end in onDestroy, which unbinds and detaches the root view.
 */
package com.telvinia.cr.events.sber.minigames.nav;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.sber.minigames.nav.view.GrandSberMapDotsViewAr;
import com.telvinia.cr.events.sber.minigames.nav.view.GrandSberMapDotsViewUj;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import touch.ConsumeTouchListener;

import java.util.Random;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import vn.RouteMapView;

import ui.ViewUtils;

public class GrandSberNavGame implements Screen, Closeable {
    @BindView(R.id.mapHost)
    private FrameLayout mapHost;
    @BindView(R.id.locationName)
    private AppCompatTextView locationName;
    @BindView(R.id.mapViewAr)
    private GrandSberMapDotsViewAr arMap;
    @BindView(R.id.mapViewUj)
    private GrandSberMapDotsViewUj ujMap;
    private ViewBinder binding;
    View rootView;
    /**
     * Null until setupSequencer runs inside a route loader, so selectPoint can only be called once
     * a route is loaded.
     */
    SequenceHandler sequenceHandler;
    @BindView(R.id.obstacles_one)
    private FrameLayout obstaclesOne;
    @BindView(R.id.obstacles_four)
    private FrameLayout obstaclesFour;
    @BindView(R.id.obstacles_two)
    private FrameLayout obstaclesTwo;
    @BindView(R.id.obstacles_three)
    private FrameLayout obstaclesThree;

    // Соответствие точкам в XML
    final int[] routeOne = {
            R.id.point1,
            R.id.point3,
            R.id.point4,
            R.id.point9,
            R.id.point10,
            R.id.point14,
            R.id.point18,
            R.id.point17,
    };

    /**
     * Route 2 has 15 stops on the ar map and starts at subpoint6, a sub-point rather than a
     * numbered point. The map's routeTwoIds keeps this order with extra subpoints inserted between
     * stops.
     */
    final int[] routeTwo = {
            R.id.subpoint6,
            R.id.point13,
            R.id.point11,
            R.id.point8,
            R.id.point7,
            R.id.point4,
            R.id.point9,
            R.id.point15,
            R.id.point18,
            R.id.point20,
            R.id.point19,
            R.id.point21,
            R.id.point17,
            R.id.point16,
            R.id.point6,
    };

    /**
     * Route 3 has 17 stops on the uj map, starting at upoint23.
     * GrandSberMapDotsViewUj.routeThreeIds lists the same stops in the same order, with usubpoint
     * ids inserted between them.
     */
    final int[] routeThree = {
            R.id.upoint23,
            R.id.upoint18,
            R.id.upoint19,
            R.id.upoint20,
            R.id.upoint21,
            R.id.upoint13,
            R.id.upoint5,
            R.id.upoint4,
            R.id.upoint12,
            R.id.upoint11,
            R.id.upoint14,
            R.id.upoint15,
            R.id.upoint16,
            R.id.upoint17,
            R.id.upoint10,
            R.id.upoint6,
            R.id.upoint8,
    };

    /**
     * Route 4 has 20 stops on the uj map, starting at upoint1. Like routeThree, it is the map's
     * routeFourIds with the usubpoint ids left out.
     */
    final int[] routeFour = {
            R.id.upoint1,
            R.id.upoint2,
            R.id.upoint6,
            R.id.upoint8,
            R.id.upoint9,
            R.id.upoint10,
            R.id.upoint17,
            R.id.upoint18,
            R.id.upoint23,
            R.id.upoint22,
            R.id.upoint19,
            R.id.upoint15,
            R.id.upoint14,
            R.id.upoint11,
            R.id.upoint12,
            R.id.upoint4,
            R.id.upoint5,
            R.id.upoint13,
            R.id.upoint21,
            R.id.upoint20,
    };

    /**
     * All route setup happens here, so each game instance plays exactly one randomly chosen route.
     */
    public GrandSberNavGame() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Always returns true, because handleTouch returns true unconditionally.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
        return handleTouch(v, event);
    }

    // Android touch interceptor to prevent host framework layers grabbing touch vectors
    private static boolean handleTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_sber_navigate_minigame_game;
    }

    @Override
    public void init(View v) {
        rootView = v;
        v.setOnTouchListener(new ConsumeTouchListener(3));
        ViewBinder binder = new ViewBinder();
        // The route loaders below read the @BindView fields, so they must run after bind.
        binder.bind(NvUtil.getInstance().getActivity(), this, v);
        binding = binder;

        // nextInt(4) yields 0 to 3, and +1 shifts that to 1 to 4, each value having a case. For
        // example, a draw of 2 becomes 3 and loads route three on the uj map.
        int randomRouteNum = new Random().nextInt(4) + 1;
        switch (randomRouteNum) {
            case 1: loadRouteOne(); break;
            case 2: loadRouteTwo(); break;
            case 3: loadRouteThree(); break;
            case 4: loadRouteFour(); break;
        }
        // Attached only after a route is fully loaded, so the screen appears with its map, label
        // and starting point already set.
        ViewUtils.attach(rootView);
    }

    /**
     * Route 1 has 8 stops. point21 is hidden because route 1 does not use it, but the ar map
     * layout and the click handler share it with route 2.
     */
    private void loadRouteOne() {
        // 1. Настройка UI
        locationName.setText(R.string.grand_sber_nav_game_location_ar);

        // Прячем лишние точки, которые есть на карте, но не в этом маршруте
        rootView.findViewById(R.id.point21).setVisibility(View.GONE);

        // 2. Включаем нужную карту
        arMap.setVisibility(View.VISIBLE);
        mapHost.setBackgroundResource(R.drawable.grand_sber_minigame_nav_map_ar);
        // setRoute does not redraw, while setCurrentPointId invalidates. Calling setRoute first
        // means that redraw already uses the new id list.
        arMap.setRoute(1);
        arMap.setCurrentPointId(R.id.point1);
        obstaclesOne.setVisibility(View.VISIBLE);
        // Must come before selectPoint, which would otherwise hit a null sequenceHandler.
        setupSequencer(routeOne, arMap, R.id.point1);
        // The starting stop is the same id just given to setCurrentPointId, so the handler and the
        // map start in agreement.
        sequenceHandler.selectPoint(R.id.point1);
    }

    private void loadRouteTwo() {
        // 1. Настройка UI
        locationName.setText(R.string.grand_sber_nav_game_location_ar);

        // Прячем лишние точки, которые есть на карте, но не в этом маршруте
        rootView.findViewById(R.id.point2).setVisibility(View.GONE);
        // point2 is also the last entry of the map's routeTwoIds. Because dispatchDraw skips any
        // segment whose end view is not VISIBLE, no line is drawn to a hidden point.
        rootView.findViewById(R.id.point14).setVisibility(View.GONE);

        // 2. Включаем нужную карту
        arMap.setVisibility(View.VISIBLE);
        mapHost.setBackgroundResource(R.drawable.grand_sber_minigame_nav_map_ar);
        arMap.setRoute(2);
        arMap.setCurrentPointId(R.id.subpoint6);
        obstaclesTwo.setVisibility(View.VISIBLE);
        setupSequencer(routeTwo, arMap, R.id.subpoint6);
        sequenceHandler.selectPoint(R.id.subpoint6);
    }

    /**
     * The uj routes hide no points. ujMap is made visible here, while the ar map's visibility is
     * left as the layout sets it.
     */
    private void loadRouteThree() {
        // 1. Настройка UI
        locationName.setText(R.string.grand_sber_nav_game_location_uj);

        // 2. Включаем нужную карту
        mapHost.setBackgroundResource(R.drawable.grand_sber_minigame_nav_map_uj);
        ujMap.setVisibility(View.VISIBLE);
        ujMap.setRoute(3);
        ujMap.setCurrentPointId(R.id.upoint23);
        obstaclesThree.setVisibility(View.VISIBLE);
        setupSequencer(routeThree, ujMap, R.id.upoint23);
        sequenceHandler.selectPoint(R.id.upoint23);
    }

    private void loadRouteFour() {
        // 1. Настройка UI
        locationName.setText(R.string.grand_sber_nav_game_location_uj);

        // 2. Включаем нужную карту
        mapHost.setBackgroundResource(R.drawable.grand_sber_minigame_nav_map_uj);
        ujMap.setVisibility(View.VISIBLE);
        ujMap.setRoute(4);
        ujMap.setCurrentPointId(R.id.upoint1);
        obstaclesFour.setVisibility(View.VISIBLE);
        setupSequencer(routeFour, ujMap, R.id.upoint1);
        sequenceHandler.selectPoint(R.id.upoint1);
    }

    /**
     * Every call replaces the previous handler, and the callback it passes has no overrides.
     */
    private void setupSequencer(int[] route, final RouteMapView mapView, int startId) {
        sequenceHandler = new SequenceHandler(route, new SequenceHandler.Callback() {
        });
    }

    /**
     * Sets each listed card back to the light grey #EDEDED, except subpoint6. Every other id must
     * resolve to a MaterialCardView inside rootView; a missing view fails with a
     * NullPointerException and another view type fails with a ClassCastException.
     */
    final void clearPoints(int[] pts) {
        for (int id : pts) {
            if (id != R.id.subpoint6) {
                MaterialCardView mv = rootView.findViewById(id);
                mv.setCardBackgroundColor(Color.parseColor("#EDEDED"));
            }
        }
    }

    // --- НАЖАТИЯ ---

    @ClickHandler(value = {R.id.point1, R.id.point4, R.id.point6, R.id.subpoint6, R.id.point10,
            R.id.point14, R.id.point18, R.id.point17, R.id.point13, R.id.point11, R.id.point9, R.id.point8, R.id.point15, R.id.point21,
            R.id.point19, R.id.point3, R.id.point16, R.id.point7, R.id.point20
    }, cooldown = 1000, anim = 2130771986)
    private void onRouteTwoClick(View v) {
        // The id list spans ar map points from both route 1 and route 2. Taps on points outside
        // the loaded route still reach the current handler.
        sequenceHandler.selectPoint(v.getId());
    }

    @ClickHandler(value = {R.id.upoint1, R.id.upoint2, R.id.upoint3, R.id.upoint4, R.id.upoint5,
            R.id.upoint6, R.id.upoint7, R.id.upoint8, R.id.upoint9, R.id.upoint10, R.id.upoint11, R.id.upoint12, R.id.upoint13, R.id.upoint14,
            R.id.upoint15, R.id.upoint16, R.id.upoint17, R.id.upoint18, R.id.upoint19, R.id.upoint20, R.id.upoint21, R.id.upoint22, R.id.upoint23
    }, cooldown = 1000, anim = 2130771986)
    private void onRouteThreeClick(View v) {
        // Covers upoint1 to upoint23, the uj map points of routes 3 and 4, and forwards the tapped
        // id the same way.
        sequenceHandler.selectPoint(v.getId());
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = R.id.btnClose, cooldown = 1000, anim = 2130771986)
    private void onClose(View btnClose) {
        close();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        ViewBinder viewBinder = binding;
        // Null only if init never got as far as assigning it; the check keeps teardown from
        // throwing in that case.
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        ViewUtils.detach(rootView);
    }
}
