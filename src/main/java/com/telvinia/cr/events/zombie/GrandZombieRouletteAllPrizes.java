/*
 * Shows a list of event shop items in a closable overlay screen whose layout id the caller
 * supplies. The constructor inflates that layout and immediately runs init, which sets a touch
 * listener on the root, binds the annotated views and fills the recycler from the given list.
 * Closing, from the close button or an outside call, goes through onDestroy, which unbinds the
 * views and detaches the root.
 */
package com.telvinia.cr.events.zombie;

import com.telvinia.cr.drom.fragments.FragmentBinder;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import java.util.List;

import ui.ViewUtils;

import qk.EventShopAdapter;

import binder.ViewBinder;

public class GrandZombieRouletteAllPrizes implements Screen, Closeable {
    private final List<rk.EventShopItem> items;
    private final int layoutId;
    private View rootView;
    private ViewBinder binding;
    @inject.BindView(value = R.id.donate_all_prizes_recycler)
    private RecyclerView recyclerView;
    private EventShopAdapter adapter;

    public GrandZombieRouletteAllPrizes(List<rk.EventShopItem> items,
                                        int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
        // getLayoutId reads layoutId, so the field assignment above must come first or inflate
        // would receive 0.
        init(ViewUtils.inflate(getLayoutId()));
    }

    public static boolean handleTouch(
            View view,
            MotionEvent motionEvent) {
        return consumeTouch(view, motionEvent);
    }

    // Swallows every touch so it doesn't reach the views underneath.
    private static boolean consumeTouch(
            View view,
            MotionEvent motionEvent) {
        return true;
    }

    @click.ClickHandler(value = R.id.ivCloseImg, cooldown = 1000, anim = R.anim.btn_click)
    private void onBackBtnClick(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }


    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View root) {
        rootView = root;
        rootView.setOnTouchListener(new eh.d_2(8));
        binding = FragmentBinder.create(rootView);
        // recyclerView is assigned only through its BindView annotation, so bind has to run before
        // setAdapter below.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        // Unlike the shop tab, no selection callback is passed, so this list only displays the
        // prizes.
        adapter = new EventShopAdapter(items, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }
}
