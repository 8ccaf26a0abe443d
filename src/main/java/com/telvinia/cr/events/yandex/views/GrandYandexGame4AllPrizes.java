/*
 * Shows a modal list of prizes in a RecyclerView, with a gap between items, and fills it later
 * through setData. The constructor registers the screen and calls init. init binds the annotated
 * fields and the close handler, then attaches an empty PrizeAdapter and adds the view to the
 * screen. Closing unbinds and removes the view.
 */
package com.telvinia.cr.events.yandex.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import com.telvinia.cr.events.yandex.adapters.PrizeAdapter;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import decorations.SpaceItemDecoration;

import ui.ViewUtils;

public class GrandYandexGame4AllPrizes implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    /**
     * This is set during bind in init, and init reads it right after that call.
     */
    @BindView(R.id.yandex_game4_all_prizes_recycler)
    private RecyclerView recycler;

    private PrizeAdapter adapter;
    public GrandYandexGame4AllPrizes() {
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    public static boolean consumeTouch(View v, MotionEvent event) {
        return isTouchConsumed(v, event);
    }

    private static boolean isTouchConsumed(View view, MotionEvent motionEvent) {
        return true;
    }
    @ClickHandler(value = R.id.yandex_game4_all_prizes_close_btn, anim = R.anim.casino_spin_anim, cooldown = 1000)
    private void onCloseClick(View view) {
        close();
    }
    @Override
    public void close() {
        onDestroy();
    }
    @Override
    public int getLayoutId() {
        return R.layout.grand_yandex_game4_all_prizes;
    }
    @Override
    public View getView() {
        return rootView;
    }
    @Override
    public void init(View root) {
        this.rootView = root;
        // The root takes a touch listener before binding, so touches on the backdrop are handled
        // by this screen.
        rootView.setOnTouchListener(new ConsumeTouchListener(2));
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, root);
        binding = viewBinder;
        adapter = new PrizeAdapter();
        recycler.setAdapter(adapter);
        // The gap is converted from a dimension resource to pixels before the decoration receives
        // it.
        recycler.addItemDecoration(new SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._6sdp)));
        ViewUtils.addToScreen(rootView);
    }
    @Override
    public void onDestroy() {
        ViewBinder viewBinder = binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        ViewUtils.removeFromScreen(rootView);
    }

    /**
     * Any dataCode other than 0 is ignored and the list stays as it was. Otherwise the adapter's
     * own list is cleared and refilled in place, then every row is refreshed. An empty data list
     * leaves the screen with no rows.
     */
    public void setData(int dataCode, List<? extends model.Prize> data) {
        if (dataCode != 0) return;
        PrizeAdapter adapter = this.adapter;
        ArrayList<model.Prize> data1 = adapter.items;
        data1.clear();
        data1.addAll(data);
        adapter.notifyDataSetChanged();
    }
}
