/*
 * Full-screen arena inventory. Construction registers the screen, inflates its layout and runs
 * init, which binds views, attaches the root, sends an inventory request and turns anti-pause on.
 * When showUpgradeFragment is given an item list, the list is stored and an upgrade fragment is
 * added into the arena inventory container under a named back stack entry. Closing unbinds and
 * removes the root.
 */
package com.telvinia.cr.events.arena;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import services.ServiceLocator;

import host.FragmentHost;

import touch.ConsumeTouchListener;

import com.telvinia.cr.events.arena.data.InventoryRequestData;
import com.telvinia.cr.events.arena.requests.InventoryRequest;
import com.telvinia.cr.events.arena.views.fragments.GrandArenaUpgradeInventoryFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

public class GrandArenaInventory implements Screen, Closeable {
    private View rootView;

    private ViewBinder binding;

    public static final String MAIN_FRAGMENT_NAME = "upgradeFragment";

    /**
     * Starts as an empty list, so it is not null before the first setInventoryItems. After that it
     * holds whatever list was passed, unchecked.
     */
    private List<InventoryRequestData> inventoryItems = new ArrayList<>();

    public GrandArenaInventory() {
        ScreenRegistry.instance.register(this);

        View root = ViewUtils.inflate(getLayoutId());

        init(root);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_inventory;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(1));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        ViewUtils.attachView(this.rootView);

        // A new inventory request goes out every time init runs, with a callback object built
        // around this screen.
        ServiceLocator.get(InventoryRequest.class).request(new com.applovin.impl.sdk.ad.ItemsCallback(this, 1));

        NvEventQueueActivity.setAntiPause(true);
    }

    public void setInventoryItems(List<InventoryRequestData> items) {
        this.inventoryItems = items;
    }

    /**
     * Static entry point that forwards to the instance method; inventory must be non-null.
     */
    public static void showUpgradeFragment(List list, GrandArenaInventory inventory) {
        inventory.addUpgradeFragment(list);
    }

    private void addUpgradeFragment(List inventoryItems) {
        setInventoryItems(inventoryItems);

        // The same list is both stored on this screen and handed to the fragment along with this
        // screen.
        GrandArenaUpgradeInventoryFragment upgradeFragment =
            GrandArenaUpgradeInventoryFragment.newInstance(inventoryItems, this);

        FragmentManager fragmentManager = FragmentHost.getFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.arena_inventory_container, upgradeFragment, null);
        // Naming the back stack entry lets FragmentManager.popBackStack(MAIN_FRAGMENT_NAME, ...)
        // find this transaction. A second call stacks another fragment and another entry with the
        // same name.
        transaction.addToBackStack(MAIN_FRAGMENT_NAME);
        // commit is asynchronous, so the fragment is attached on a later main-thread pass, not by
        // the time this method returns.
        transaction.commit();
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return consumeTouchEvent(view, event);
    }

    private static boolean consumeTouchEvent(View view, MotionEvent event) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // binding stays null if init never got as far as binding, in which case unbind is skipped.
        if (this.binding != null) {
            this.binding.unbind();
        }

        ViewUtils.removeView(this.rootView);
    }
}
