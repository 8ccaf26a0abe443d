/*
 * Main taxi screen with a route list, three class buttons and the online-driver count. Routes and
 * count can be given through newInstance before the view exists; onViewCreated then builds
 * RouteAdapter over the stored routes and reapplies the count. Tapping a route sends
 * taxi_openCategory with its id. Tapping a class highlights it, clears the others and sends
 * taxi_selectClass with its position in the bound classes list. The map button clears anti-pause
 * and opens the pause menu's map screen.
 */
package com.telvinia.cr.hud.tablet.fragments.taxi;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.game.hud.pause.GrandPauseMenu;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import is.RouteAdapter;

import java.util.ArrayList;
import java.util.List;

import ls.Route;

import rpc.RpcMessage;

public class MainFragment extends Fragment {
    private RouteAdapter adapter;
    private ViewBinder binding;
    private int drivers = -1;
    @BindView({R.id.taxi_drivers})
    private AppCompatTextView driversView;
    /**
     * The order here is the class index sent to the server: economy 0, comfort 1, business 2.
     * classesTexts uses the same order so that index i names the same class in both lists.
     */
    @BindView({R.id.taxi_class_economy, R.id.taxi_class_comfort, R.id.taxi_class_business})
    private List<LinearLayoutCompat> classes;
    @BindView({R.id.taxi_class_economy_text, R.id.taxi_class_comfort_text, R.id.taxi_class_business_text})
    private List<AppCompatTextView> classesTexts;
    @BindView({R.id.taxi_routes_list})
    private RecyclerView routesList;
    /**
     * Read once in onViewCreated to build the adapter; later setRoutes calls replace it and refill
     * the adapter's items.
     */
    private List<Route> routes = new ArrayList<>();

    public MainFragment() {
        super(R.layout.tablet_taxi_main_fragment);
    }

    private static void resetClassBackgroundColor(LinearLayoutCompat cls) {
        cls.setBackgroundColor(16777215);
    }

    private static void resetClassTextTypeface(AppCompatTextView cls) {
        // Keeps the current family but drops bold.
        cls.setTypeface(cls.getTypeface(), Typeface.NORMAL);
    }

    private static void sendOpenRouteCategory(Route r) {
        RpcMessage a = new RpcMessage("taxi_openCategory");
        a.addParam(r.id);
        NvEventQueueActivity.sendRPC(a);
    }

    public static MainFragment newInstance(List<Route> routes, int drivers) {
        MainFragment fragment = new MainFragment();
        fragment.setRoutes(routes);
        fragment.setDrivers(drivers);
        return fragment;
    }

    @ClickHandler(value = {R.id.taxi_class_business, R.id.taxi_class_comfort, R.id.taxi_class_economy}, anim = R.anim.btn_click, cooldown = 500)
    private void onClassBtnClick(View view) {
        // Maps the clicked view to its position in classes; for example, tapping comfort gives 1.
        int i = classes.stream().filter(cls -> cls.getId() == view.getId()).findFirst().map(classes::indexOf).orElse(-1);
        // Every class is reset first, so only the tapped one ends up highlighted.
        classes.forEach(MainFragment::resetClassBackgroundColor);
        classesTexts.forEach(MainFragment::resetClassTextTypeface);
        view.setBackgroundColor(-14304);
        // Bold for the selected class's label.
        classesTexts.get(i).setTypeface(classesTexts.get(i).getTypeface(), Typeface.BOLD);
        RpcMessage a = new RpcMessage("taxi_selectClass");
        a.addParam(i);
        NvEventQueueActivity.sendRPC(a);
    }

    @ClickHandler(value = R.id.taxi_map, anim = R.anim.btn_click, cooldown = 1000)
    private void onOpenMapBtnClick(View view) {
        NvEventQueueActivity.setAntiPause(false);
        GrandPauseMenu.openMapScreen();
    }

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) binding.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBinder v = new ViewBinder();
        v.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = v;
        // Route taps go straight to sendOpenRouteCategory; the fragment keeps no record of the
        // chosen route.
        adapter = new RouteAdapter(routes, MainFragment::sendOpenRouteCategory);
        routesList.setAdapter(adapter);
        // Goes through setDrivers so a count given before the view existed is formatted and shown.
        if (drivers != -1) setDrivers(drivers);
    }

    public void setDrivers(int num) {
        this.drivers = num;
        if (driversView != null) driversView.setText(NumberFormatter.format(num));
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
        if (adapter != null) {
            // The content is copied into the adapter's existing items list instead of replacing
            // its reference.
            adapter.items.clear();
            adapter.items.addAll(routes);
            adapter.notifyDataSetChanged();
        }
    }
}
