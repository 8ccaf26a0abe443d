/*
 * Backs the full-screen map overlay, which starts hidden, and its legend of icons. The constructor
 * registers the instance on the EventBus under the "grandMap" namespace, so the two @Subscribe
 * methods are invoked through the bus. legendIcons maps numeric icon ids to bitmap names under
 * "map/", filled in two entries per call. addLegendEntry turns an id and a label into an inflated
 * legend view stored in legendEntries, and clearLegend empties both the legend layout and that
 * list.
 */
package com.telvinia.cr.hud.pause;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import animation.AnimationHolder;

import listeners.MapCloseListener;

import com.google.android.material.datepicker.g_2;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.TextStyles;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.HashMap;

import ui.ViewUtils;

@RpcNamespace(namespace = "grandMap")
public class GrandMap {
    public final ViewGroup rootView;
    /**
     * Raw map looked up with a boxed int id; an id absent from it makes addLegendEntry do nothing.
     */
    public final HashMap legendIcons = new HashMap();
    /**
     * Holds each created legend view wrapped in a Pair whose first element is 1.
     */
    public final ArrayList legendEntries = new ArrayList();
    public final AppCompatImageView hideLegendButton;
    /**
     * Set to true only as the last step of the constructor.
     */
    public boolean initialized;
    public AnimationHolder extra;

    public GrandMap(ViewGroup rootView) {
        // Registration comes first, so this instance receives the bus calls to its @Subscribe
        // methods.
        EventBus.getInstance().register(this);
        this.rootView = rootView;
        this.hideLegendButton = (AppCompatImageView)rootView.findViewById(R.id.hide_legend_button);
        // Map legend icon ids to their bitmap names under "map/"
        g_2.c(0, this.legendIcons, "0", 1, "1");
        g_2.c(2, this.legendIcons, "radar_centre", 3, "arrow_hud");
        g_2.c(4, this.legendIcons, "radar_north", 5, "radar_airYard");
        g_2.c(6, this.legendIcons, "radar_ammugun", 7, "radar_barbers");
        g_2.c(8, this.legendIcons, "radar_BIGSMOKE", 9, "radar_boatyard");
        g_2.c(10, this.legendIcons, "radar_burgerShot", 11, "radar_bulldozer");
        g_2.c(12, this.legendIcons, "radar_CATALINAPINK", 13, "radar_CESARVIAPANDO");
        g_2.c(14, this.legendIcons, "radar_chicken", 15, "radar_CJ");
        g_2.c(16, this.legendIcons, "radar_CRASH1", 17, "radar_diner");
        g_2.c(18, this.legendIcons, "radar_emmetGun", 19, "radar_enemyAttack");
        g_2.c(20, this.legendIcons, "radar_fire", 21, "radar_girlfriend");
        g_2.c(22, this.legendIcons, "radar_hostpital", 23, "radar_LocoSyndicate");
        g_2.c(24, this.legendIcons, "radar_MADDOG", 25, "radar_mafiaCasino");
        g_2.c(26, this.legendIcons, "radar_MCSTRAP", 27, "radar_modGarage");
        g_2.c(28, this.legendIcons, "radar_OGLOC", 29, "radar_pizza");
        g_2.c(30, this.legendIcons, "radar_police", 31, "radar_propertyG");
        g_2.c(32, this.legendIcons, "radar_propertyR", 33, "radar_race");
        g_2.c(34, this.legendIcons, "radar_RYDER", 35, "radar_saveGame");
        g_2.c(36, this.legendIcons, "radar_school", 37, "radar_qmark");
        g_2.c(38, this.legendIcons, "radar_SWEET", 39, "radar_tattoo");
        g_2.c(40, this.legendIcons, "radar_THETRUTH", 41, "radar_waypoint");
        g_2.c(42, this.legendIcons, "radar_TorenoRanch", 43, "radar_triads");
        g_2.c(44, this.legendIcons, "radar_triadsCasino", 45, "radar_tshirt");
        g_2.c(46, this.legendIcons, "radar_WOOZIE", 47, "radar_ZERO");
        g_2.c(48, this.legendIcons, "radar_dateDisco", 49, "radar_dateDrink");
        g_2.c(50, this.legendIcons, "radar_dateFood", 51, "radar_truck");
        g_2.c(52, this.legendIcons, "radar_cash", 53, "radar_flag");
        g_2.c(54, this.legendIcons, "radar_gym", 55, "radar_impound");
        g_2.c(56, this.legendIcons, "radar_light", 57, "radar_runway");
        g_2.c(58, this.legendIcons, "radar_gangB", 59, "radar_gangP");
        g_2.c(60, this.legendIcons, "radar_gangY", 61, "radar_gangN");
        g_2.c(62, this.legendIcons, "radar_gangG", 63, "radar_spray");
        // The map starts hidden.
        this.rootView.setVisibility(View.GONE);
        rootView.findViewById(R.id.map_close_button).setOnClickListener(new MapCloseListener(this, 1));

        hideLegendButton.setOnClickListener(new HideLegendListener(this, 0));
        // Reached only after every listener and icon name has been set up.
        this.initialized = true;
    }

    @Subscribe
    public void addLegendEntry(int iconId, String text) {
        // Example: id 41 resolves to "radar_waypoint", so the icon loads from
        // "map/radar_waypoint.png".
        String iconName = (String)this.legendIcons.get(iconId);
        // Unknown ids are ignored silently: no view is inflated and nothing is stored.
        if (iconName == null) {
        } else {
            Bitmap icon = ViewUtils.loadBitmap("map/" + iconName + ".png");
            View legendEntry = ViewUtils.inflate(R.layout.map_legeng_entry);
            AppCompatImageView iconImage = (AppCompatImageView)legendEntry.findViewById(R.id.legend_icon);
            TextView textView = (TextView)legendEntry.findViewById(R.id.legend_text);
            // Styles the label through TextStyles with the arguments as written.
            TextStyles.setTextStyle(textView, -1, 1728053247);
            iconImage.setImageBitmap(icon);
            textView.setText(text);
            this.legendEntries.add(new Pair(1, legendEntry));
        }
    }

    @Subscribe
    public void clearLegend() {
        ((LinearLayout)this.rootView.findViewById(R.id.legend_layout)).removeAllViews();
        this.legendEntries.clear();
    }
}
