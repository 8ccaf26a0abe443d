/*
 * Shows one row per tab from a map keyed by Tab.Type, each with the tab's title and icon. Row
 * order is fixed at construction by copying the map's keys into tabs, so keys added to the map
 * later add no rows. Binding stores the row view in the Tab the first time and attaches a
 * TabClickListener. Each new holder also hands its binder to the music section of the tablet.
 */
package com.telvinia.cr.hud.tablet.adapters.radio;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import layouts.ViewInflater;

import com.telvinia.cr.hud.tablet.GrandTablet;
import com.telvinia.cr.hud.tablet.GrandTabletRadio;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import cr.Tab;

import dk.TabClickListener;

import java.util.ArrayList;
import java.util.Map;

import binder.ViewBinder;

import inject.BindView;

public final class TabsAdapter extends RecyclerView.Adapter
{
    public final Map<Tab.Type, Tab> tabsByType;
    public final ArrayList tabs;

    public TabsAdapter(Map<Tab.Type, Tab> tabsByType)
    {
        this.tabsByType = tabsByType;
        // The order follows the map's own iteration order at this moment.
        this.tabs = new ArrayList(tabsByType.keySet());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.tablet_music_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder item = (ViewHolder) holder;

        // Position indexes the key list, and the Tab itself is then looked up in the map.
        Tab.Type type = (Tab.Type) tabs.get(position);
        Tab tab = tabsByType.get(type);

        // Only the first view bound for a tab is kept; later binds, recycled holders included,
        // leave it unchanged.
        if (tab.view == null)
        {
            tab.view = item.getView();
        }

        item.title.setText(tab.title);
        item.icon.setImageResource(tab.iconRes);

        item.getView().setOnClickListener(new TabClickListener(this, tab, 2));
    }

    @Override
    public int getItemCount()
    {
        return tabs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private final View view;

        @BindView(R.id.tab_title)
        public AppCompatTextView title;
        @BindView(R.id.tab_icon)
        public AppCompatImageView icon;

        public ViewHolder(View view)
        {
            super(view);

            // The cast assumes the MUSIC section is a GrandTabletRadio; any other type throws
            // ClassCastException while the holder is being built.
            GrandTabletRadio radio = (GrandTabletRadio) GrandTablet.instance.get(GrandTablet.Section.MUSIC);

            this.view = view;

            ViewBinder vh = new ViewBinder();
            vh.bind(NvUtil.getInstance().getActivity(), this, view);

            // Runs once for each holder created, passing that row's binder to the radio section.
            radio.setTabsAdapterBinding(vh);
        }

        public View getView()
        {
            return view;
        }
    }
}
