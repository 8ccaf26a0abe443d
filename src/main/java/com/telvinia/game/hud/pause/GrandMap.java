/*
 * Drives the map panel. The panel starts hidden, its close and hide-legend buttons get listeners,
 * and legendIcons is built as the table that turns an integer legend type into an icon file name.
 * Two @BridgeMethod methods in the grandMap namespace maintain the legend: clearLegend empties
 * both the layout and legendEntries, and addLegendEntry builds a row for each type that has an
 * icon name.
 */
package com.telvinia.game.hud.pause;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import listeners.IndexedClickListener;

import com.telvinia.launcher.R;
import ui.ViewUtils;
import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;
import mapview.MapController;
import legend.LegendRegistry;

import java.util.ArrayList;
import java.util.HashMap;

@RpcNamespace(namespace = "grandMap")
public class GrandMap {
    /**
     * Raw-typed: addLegendEntry reads it with an int key and casts the value to String, so only
     * name strings may be stored as values.
     */
    public final HashMap legendIcons;
    /**
     * Holds one (1, row view) pair for each addLegendEntry call that gets past the unknown-type
     * check; only clearLegend empties it.
     */
    public final ArrayList legendEntries;
    public boolean initialized;
    public final ViewGroup rootView;
    public final AppCompatImageView hideLegendButton;
    public MapController mapController;

    public GrandMap(ViewGroup rootView) {
        this.legendIcons = new HashMap();
        this.legendEntries = new ArrayList();
        EventBus.get().register(this);
        this.rootView = rootView;
        this.hideLegendButton = rootView.findViewById(R.id.hide_legend_button);
        // Maps legend entry types to their icon names.
        LegendRegistry.register(0, this.legendIcons, "0", 1, "1");
        // Types are passed in consecutive pairs from 0 and 1 up to 62 and 63, each pair with its
        // own two icon names.
        LegendRegistry.register(2, this.legendIcons, "radar_centre", 3, "arrow_hud");
        LegendRegistry.register(4, this.legendIcons, "radar_north", 5, "radar_airYard");
        LegendRegistry.register(6, this.legendIcons, "radar_ammugun", 7, "radar_barbers");
        LegendRegistry.register(8, this.legendIcons, "radar_BIGSMOKE", 9, "radar_boatyard");
        LegendRegistry.register(10, this.legendIcons, "radar_burgerShot", 11, "radar_bulldozer");
        LegendRegistry.register(12, this.legendIcons, "radar_CATALINAPINK", 13, "radar_CESARVIAPANDO");
        LegendRegistry.register(14, this.legendIcons, "radar_chicken", 15, "radar_CJ");
        LegendRegistry.register(16, this.legendIcons, "radar_CRASH1", 17, "radar_diner");
        LegendRegistry.register(18, this.legendIcons, "radar_emmetGun", 19, "radar_enemyAttack");
        LegendRegistry.register(20, this.legendIcons, "radar_fire", 21, "radar_girlfriend");
        LegendRegistry.register(22, this.legendIcons, "radar_hostpital", 23, "radar_LocoSyndicate");
        LegendRegistry.register(24, this.legendIcons, "radar_MADDOG", 25, "radar_mafiaCasino");
        LegendRegistry.register(26, this.legendIcons, "radar_MCSTRAP", 27, "radar_modGarage");
        LegendRegistry.register(28, this.legendIcons, "radar_OGLOC", 29, "radar_pizza");
        LegendRegistry.register(30, this.legendIcons, "radar_police", 31, "radar_propertyG");
        LegendRegistry.register(32, this.legendIcons, "radar_propertyR", 33, "radar_race");
        LegendRegistry.register(34, this.legendIcons, "radar_RYDER", 35, "radar_saveGame");
        LegendRegistry.register(36, this.legendIcons, "radar_school", 37, "radar_qmark");
        LegendRegistry.register(38, this.legendIcons, "radar_SWEET", 39, "radar_tattoo");
        LegendRegistry.register(40, this.legendIcons, "radar_THETRUTH", 41, "radar_waypoint");
        LegendRegistry.register(42, this.legendIcons, "radar_TorenoRanch", 43, "radar_triads");
        LegendRegistry.register(44, this.legendIcons, "radar_triadsCasino", 45, "radar_tshirt");
        LegendRegistry.register(46, this.legendIcons, "radar_WOOZIE", 47, "radar_ZERO");
        LegendRegistry.register(48, this.legendIcons, "radar_dateDisco", 49, "radar_dateDrink");
        LegendRegistry.register(50, this.legendIcons, "radar_dateFood", 51, "radar_truck");
        LegendRegistry.register(52, this.legendIcons, "radar_cash", 53, "radar_flag");
        LegendRegistry.register(54, this.legendIcons, "radar_gym", 55, "radar_impound");
        LegendRegistry.register(56, this.legendIcons, "radar_light", 57, "radar_runway");
        LegendRegistry.register(58, this.legendIcons, "radar_gangB", 59, "radar_gangP");
        LegendRegistry.register(60, this.legendIcons, "radar_gangY", 61, "radar_gangN");
        LegendRegistry.register(62, this.legendIcons, "radar_gangG", 63, "radar_spray");
        // Hidden until something else shows it. The close listener is built with index 0 and the
        // hide-legend listener with index 1.
        this.rootView.setVisibility(View.GONE);
        rootView.findViewById(R.id.map_close_button).setOnClickListener(new MapCloseListener(this, 0));
        this.hideLegendButton.setOnClickListener(new IndexedClickListener(this, 1));
        // Set last, so it becomes true only after the table and listeners are in place.
        this.initialized = true;
    }

    @Subscribe
    public void clearLegend() {
        ((LinearLayout) rootView.findViewById(R.id.legend_layout)).removeAllViews();
        legendEntries.clear();
    }

    @Subscribe
    public void addLegendEntry(int type, String text) {
        // An unknown type returns before any bitmap load or inflation, so nothing at all is added
        // for it.
        String iconName = (String) legendIcons.get(type);
        if (iconName == null) {
            return;
        }

        // Icon files are looked up by name, so a type mapped to radar_race loads
        // map/radar_race.png.
        Bitmap icon = ViewUtils.loadBitmap("map/" + iconName + ".png");
        View entryView = ViewUtils.inflate(R.layout.map_legeng_entry, com.nvidia.devtech.NvUtil.getInstance().getActivity());
        AppCompatImageView iconView = entryView.findViewById(R.id.legend_icon);
        TextView textView = entryView.findViewById(R.id.legend_text);

        // The two colors passed are opaque white and white with alpha 0x66, which is about 40%
        // opacity.
        ViewUtils.setOutline(textView, Color.WHITE, 0x66ffffff);

        iconView.setImageBitmap(icon);
        textView.setText(text);

        legendEntries.add(new Pair<>(1, entryView));
    }
}
