/*
 * Lets the user choose an arena map from a RecyclerView and reports the chosen index through
 * onMapClick. init binds the views and installs a MapsAdapter whose item callback calls selectMap.
 * selectMap records the index both here and in the adapter, so the highlighted row and the stored
 * choice stay the same. The select button passes the index on and destroys the screen. The back
 * button destroys it without reporting anything.
 */
package com.telvinia.cr.events.arena.views.mini_games.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import binder.ViewBinder;
import callbacks.IntCallback;
import com.telvinia.cr.events.arena.data.MapRequestData;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.TextStyleUtils;
import com.nvidia.devtech.NvUtil;
import click.ClickHandler;
import inject.AnimRes;
import inject.BindView;
import screens.Screen;
import toast.ToastHelper;
import ui.ViewUtils;

import maps.MapsAdapter;

import java.util.List;

public class GrandArenaSelectMap implements Screen {
    private View rootView;
    private ViewBinder binding;
    private final IntCallback onMapClick;
    private List<MapRequestData> mapDataList;
    /**
     * -1 means no map has been picked. It holds the adapter position from the last tap.
     */
    int selectedMap = -1;
    private MapsAdapter adapter;

    @BindView(R.id.arena_select_map_recycler)
    private RecyclerView mapsRecycler;

    @BindView(R.id.arena_select_map_title)
    private AppCompatTextView titleView;

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    public GrandArenaSelectMap(List<MapRequestData> mapDataList, IntCallback onMapClick) {
        this.onMapClick = onMapClick;
        this.mapDataList = mapDataList;

        rootView = ViewUtils.inflate(getLayoutId());
        init(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_map_menu;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void init(View view) {
        rootView = view;

        view.setOnTouchListener(GrandArenaSelectMap::consumeTouch);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;
        ViewUtils.attach(rootView);

        // The adapter is created with the list given to the constructor, and its item callback
        // goes through selectMap.
        adapter = new MapsAdapter(mapDataList, index -> selectMap(this, index));
        mapsRecycler.setAdapter(adapter);

        TextStyleUtils.applyStyle(titleView, Color.WHITE, 1728053247);
    }

    @ClickHandler(value = {R.id.arena_select_map_button}, cooldown = 1000)
    public void onMapSelectButton(View view) {
        view.startAnimation(btnClickAnim);
        // Pressing select with no map chosen shows a toast and keeps the screen open.
        if (selectedMap == -1) {
            ToastHelper.show(R.string.arena_select_map_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        // The index is reported before teardown, so the callback runs with this screen still
        // attached.
        onMapClick.accept(selectedMap);
        onDestroy();
    }

    @ClickHandler(value = R.id.back_btn, cooldown = 1000)
    public void onBackButton(View view) {
        view.startAnimation(btnClickAnim);
        close();
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    private void close() {
        this.onDestroy();
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Stores the index both here and as the adapter's selectedItem, then redraws the whole list.
     * The redraw moves the highlight to the new row and clears it from the old one.
     */
    public static void selectMap(GrandArenaSelectMap map, int index) {
        map.selectedMap = index;
        map.adapter.selectedItem = index;
        map.adapter.notifyDataSetChanged();
    }
}
