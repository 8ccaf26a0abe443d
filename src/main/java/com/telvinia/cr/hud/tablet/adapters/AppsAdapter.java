/*
 * Lists tablet apps from a map keyed by GrandTablet.Section, with each row showing an icon and a
 * name. The keys are copied into appKeys once in the constructor, so row order follows the map's
 * key iteration order at that moment, and keys added to the map later never appear. Each bind
 * attaches an AppClickListener for its position. Each new row holder binds its views and passes
 * its binder to the main tablet panel.
 */
package com.telvinia.cr.hud.tablet.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import layouts.ViewInflater;

import com.telvinia.cr.hud.tablet.GrandTablet;
import com.telvinia.cr.hud.tablet.GrandTabletMain;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import handlers.AppClickListener;

import java.util.ArrayList;
import java.util.Map;

import binder.ViewBinder;

import inject.BindView;

import apps.AppEntry;

import ui.ViewUtils;

public final class AppsAdapter extends RecyclerView.Adapter {
    public final Map<GrandTablet.Section, AppEntry> apps;
    /**
     * Raw list holding the Section keys. A row position indexes this list, and the key found there
     * is then looked up in apps.
     */
    public final ArrayList appKeys;

    public AppsAdapter(Map<GrandTablet.Section, AppEntry> map) {
        super();
        this.apps = map;
        this.appKeys = new ArrayList<>(map.keySet());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ViewHolder holder = (ViewHolder) viewHolder;
        Object tabletScreen = this.appKeys.get(position);
        AppEntry appInfo = this.apps.get(tabletScreen);
        holder.appIcon.setImageResource(appInfo.iconRes);
        holder.appName.setText(appInfo.name);
        // A new listener is built on every bind, so it carries the position the row was bound at.
        holder.getView().setOnClickListener(new AppClickListener(this, position, 3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(ViewInflater.inflate(viewGroup, R.layout.tablet_app, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.appKeys.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.app_icon)
        public AppCompatImageView appIcon;

        @BindView(R.id.app_name)
        public AppCompatTextView appName;

        private final View view;

        public ViewHolder(View view) {
            super(view);
            // Needs GrandTablet.instance to be set and its MAIN panel to be a GrandTabletMain;
            // otherwise this throws NullPointerException or ClassCastException while rows are
            // being created.
            GrandTabletMain mainScreen = (GrandTabletMain) GrandTablet.instance.getPanel(GrandTablet.Section.MAIN);
            this.view = view;
            // Sets each row's height in code to the _70sdp dimension, in place of the height the
            // layout gives it.
            view.getLayoutParams().height = ViewUtils.getDimension(R.dimen._70sdp);
            ViewBinder viewBinder = new ViewBinder();
            viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
            mainScreen.setAdapterBinding(viewBinder);
        }

        public View getView() {
            return this.view;
        }
    }
}
