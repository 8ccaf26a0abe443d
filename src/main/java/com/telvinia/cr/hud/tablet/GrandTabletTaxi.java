/*
 * Runs the passenger side of a tablet taxi order: it shows the player's balance and places one of
 * four step fragments in taxi_container, chosen by interfaceType. The constructor registers the
 * screen with ScreenRegistry and the EventBus and records it as the static instance. init binds
 * the views, fills in the balance and opens the current step, so it must run before any fragment
 * is shown. openPreviousState moves back one step. close and onDestroy undo the binding and the
 * registration, and clear the static instance only when it still points at this object.
 */
package com.telvinia.cr.hud.tablet;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import formatting.NumberFormatter;

import host.FragmentHost;

import touch.ConsumeTouchListener;
import com.telvinia.cr.hud.tablet.fragments.taxi.ConfirmFragment;
import com.telvinia.cr.hud.tablet.fragments.taxi.FindFragment;
import com.telvinia.cr.hud.tablet.fragments.taxi.MainFragment;
import com.telvinia.cr.hud.tablet.fragments.taxi.WaitFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.List;

import registry.ScreenRegistry;

import ui.ViewUtils;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ls.Route;
import ls.TaxiClass;

@RpcNamespace(namespace = "")
public class GrandTabletTaxi implements Screen, Closeable {
    /**
     * Not final because openPreviousState decrements it. open() maps 0 to MainFragment, 1 to
     * ConfirmFragment, 2 to FindFragment and 3 to WaitFragment.
     */
    private int interfaceType;
    private final int balance, driversOnTheLine, price, selectedLevel, beforeArrival;
    private final String driverName;
    private final List<Route> gps;
    private ViewBinder binding;
    /**
     * Holds the most recently constructed screen. getInstance returns it, and it can be null after
     * that screen's onDestroy.
     */
    private static GrandTabletTaxi instance;
    private View rootView;
    @BindView(R.id.td_balance)
    private AppCompatTextView balanceView;

    public GrandTabletTaxi(
            int interfaceType, int balance, int driversOnTheLine, int price, int selectedLevel, int beforeArrival, String driverName, List<Route> gps) {
        // Registration happens in the constructor, before init, so the screen is already known to
        // the registry and the bus while rootView and balanceView are still null.
        ScreenRegistry.INSTANCE.register(this);
        EventBus.getInstance().register(this);
        instance = this;
        this.interfaceType = interfaceType;
        this.balance = balance;
        this.driversOnTheLine = driversOnTheLine;
        this.price = price;
        this.selectedLevel = selectedLevel;
        this.beforeArrival = beforeArrival;
        this.driverName = driverName;
        this.gps = gps;
    }

    /**
     * Always returns true whatever view or event is passed, because it delegates to alwaysConsume,
     * which ignores its arguments.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
        return alwaysConsume(v, event);
    }

    private static boolean alwaysConsume(View v, MotionEvent event) {
        return true;
    }

    public static GrandTabletTaxi getInstance() {
        return instance;
    }

    /**
     * Values outside 0 to 3 leave fragment null, so nothing is added. Each call replaces the
     * fragment in taxi_container.
     */
    private void open() {
        Fragment fragment = null;
        switch (interfaceType) {
            case 0: {
                fragment = MainFragment.newInstance(gps, driversOnTheLine);
                break;
            }
            case 1: {
                fragment = ConfirmFragment.newInstance(price, driversOnTheLine);
                break;
            }
            case 2: {
                fragment = FindFragment.newInstance(driversOnTheLine);
                break;
            }
            case 3: {
                // selectedLevel is used as an index into TaxiClass.values(), so it must be a valid
                // ordinal or this throws ArrayIndexOutOfBoundsException.
                fragment = WaitFragment.newInstance(price, driversOnTheLine, TaxiClass.values()[selectedLevel], driverName);
                break;
            }

        }
        if (fragment == null) return;
        FragmentManager manager = FragmentHost.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace swaps out whatever fragment the container already holds. The transaction is
        // never added to the back stack, so stepping back is done with openPreviousState rather
        // than the fragment back stack.
        transaction.replace(R.id.taxi_container, fragment, null);
        transaction.commit();
    }

    /**
     * Does nothing at step 0 or below. For example, from step 3 it sets interfaceType to 2 and
     * shows FindFragment. From 5 it goes to 4, which open() ignores.
     */
    public void openPreviousState() {
        if (interfaceType <= 0) return;
        interfaceType--;
        open();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tablet_taxi;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(new ConsumeTouchListener(9));
        final var binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        // The field is assigned only after bind returns, so onDestroy skips unbind if binding
        // never completed.
        this.binding = binding;
        // balanceView is filled in by bind above and is null before that call.
        balanceView.setText(NumberFormatter.format(balance));
        open();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        ViewUtils.detach(rootView);
        EventBus.getInstance().unregister(this);
        // The identity check keeps the destroy of an older screen from clearing a newer instance
        // that has since replaced it.
        if (instance == this) instance = null;
    }

    @ClickHandler(R.id.td_back_btn)
    public void onBackBtnClick(View view) {
        GrandTablet.instance.closeScreen(this);
    }
}
