/*
 * Hosts the sign-number screen. show inflates the header layout and init binds it, builds the
 * region-selection fragment, places it in the container and swaps the container's content whenever
 * a header tab is checked. The constructor stores a static instance so the tab fragments can hide
 * the screen, read the buy and change prices and close it. close and onDestroy unbind, clear the
 * shown flag, drop anti-pause and remove the root view, after which show can inflate again.
 */
package com.telvinia.cr.police;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import java.util.List;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

import inject.BindView;

import click.ClickHandler;

import registry.ScreenRegistry;

import ui.ViewUtils;

@RpcNamespace(namespace = "grandSelectSign")
public class GrandPolice implements Screen, Closeable {
    /**
     * Overwritten by each construction, so it holds the most recently built screen; null before
     * any is built.
     */
    private static GrandPolice instance;
    private View rootView;
    /**
     * Set by show and cleared only in onDestroy, so a second show while open is ignored.
     */
    private boolean isShow = false;
    /**
     * Starts at -1, which matches no tab id, so the first checked tab always runs a transaction.
     */
    private int currentTabId = -1;
    private GrandPoliceSelectRegion policeGetNumber;
    private int buyPrice;
    private int changePrice;

    @BindView({
            R.id.police_get_number,
            R.id.police_my_numbers,
            R.id.police_sell_number,
            R.id.police_pay_fines,
            R.id.police_buy_number
    })
    private List<RadioButton> headerBtns;

    @BindView(R.id.police_header_group)
    private RadioGroup headerGroup;

    private ViewBinder binding;

    public GrandPolice() {
        instance = this;
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    public static GrandPolice getInstance() {
        return instance;
    }

    @Subscribe
    public void show(int price) {
        if(isShow) return;
        isShow = true;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(R.id.close_btn)
    private void onBackBtnClick(View view) {
        close();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if(binding != null) {
            binding.unbind();
        }
        isShow = false;
        // Undoes the setAntiPause(true) made at the end of init.
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.removeView(rootView);
    }


    @Subscribe
    public void addVehicle(int vehicleSlot, String number) {
        // policeGetNumber is created only in init, so show must have run before this bridge call
        // arrives.
        policeGetNumber.addVehicle(vehicleSlot, number);
    }

    @Subscribe
    public void setBuyAndChangeSignPrice(int buyPrice, int changePrice) {
        this.buyPrice = buyPrice;
        this.changePrice = changePrice;
    }

    public int getBuyPrice() {
        return buyPrice;
    }

    public int getChangePrice() {
        return changePrice;
    }

    @Subscribe
    public void setNumber(int slot, String number, String isReserved) {
        GrandPoliceGenerateNumber numberGen = GrandPoliceGenerateNumber.getInstance();
        // Numbers that arrive while the generator screen does not exist are dropped.
        if (numberGen != null) {
            numberGen.setNumber(slot, number, isReserved);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_police_header;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume every touch on the root view
        rootView.setOnTouchListener((view, event) -> true);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        NvEventQueueActivity activity = NvUtil.getInstance().getActivity();

        // On a repeated show, the previous fragment's view is removed and the fragment itself is
        // removed from the fragment manager before a new fragment replaces it.
        if (policeGetNumber != null) {
            ViewUtils.removeView(policeGetNumber.getView());
            activity.getSupportFragmentManager().beginTransaction().remove(policeGetNumber).commit();
        }
        policeGetNumber = GrandPoliceSelectRegion.newInstance(false);
        // All tabs start disabled and are re-enabled 1000 ms later by the posted task, so no tab
        // can be switched during the first second.
        headerBtns.forEach(btn -> disableButton(btn));

        // The Handler uses the looper of the thread running init.
        new Handler().postDelayed(() -> refreshHeaderButtons(this), 1000);
        // A new session starts with no tab open, so any tab can be opened again.
        currentTabId = -1;
        headerGroup.setOnCheckedChangeListener((group, tabId) -> {
            // Re-checking the already open tab builds no transaction.
            if(currentTabId == tabId) return;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            switch (tabId) {
                case R.id.police_get_number:
                    // The get-number tab reuses the single policeGetNumber instance with donate
                    // turned off; every other tab passes only a fragment class, so a new fragment
                    // is made each time.
                    policeGetNumber.setDonate(false);
                    transaction.replace(R.id.police_container, policeGetNumber);
                    break;
                case R.id.police_my_numbers:
                    transaction.replace(R.id.police_container, GrandPoliceMyNumbers.class, null);
                    break;
                case R.id.police_sell_number:
                    transaction.replace(R.id.police_container, GrandPoliceSellNumber.class, null);
                    break;
                case R.id.police_pay_fines:
                    transaction.replace(R.id.police_container, GrandPoliceFines.class, null);
                    break;
                case R.id.police_buy_number:
                    transaction.replace(R.id.police_container, GrandPoliceBuyNumber.class, null);
                    break;
            }
            transaction.commitNow();
            // Recorded only after the transaction is issued, so the guard above compares against
            // the last tab actually opened.
            currentTabId = tabId;
        });

        // A separate transaction pairs policeGetNumber with the container before any tab is
        // chosen, so it is the starting content.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.police_container, policeGetNumber, null);
        transaction.commit();

        NvEventQueueActivity.setAntiPause(true);
    }

    /**
     * Static and takes the screen explicitly; it enables every header button in the list.
     */
    private static void refreshHeaderButtons(GrandPolice p) {
        p.headerBtns.forEach(btn -> enableButton(btn));
    }

    private static void enableButton(RadioButton btn) {
        btn.setEnabled(true);
    }

    private static void disableButton(RadioButton btn) {
        btn.setEnabled(false);
    }
}
