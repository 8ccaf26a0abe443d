/*
 * Shows the ATM screen: three header tabs over one container that holds a replenishment,
 * withdrawal or mobile fragment. An event-bus open stores the three balances and, when the screen
 * is not showing, inflates the layout and runs init, which binds the views and adds the
 * replenishment fragment on the back stack. A header click swaps the container's fragment with a
 * slide whose direction comes from AtmSection order, and updateData pushes new balances into
 * whichever fragment latestFragment holds. onDestroy undoes init: it unbinds, removes the
 * fragment, pops the back stack and detaches the root view.
 */
package com.telvinia.cr.hud.bank;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.cr.hud.bank.fragments.GrandBankMobileFragment;
import com.telvinia.cr.hud.bank.fragments.GrandBankReplenishmentFragment;
import com.telvinia.cr.hud.bank.fragments.GrandBankWithdrawalFragment;
import com.telvinia.launcher.R;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import host.FragmentHost;

import inject.BindView;

import java.util.List;

import model.AtmSection;
import types.OrgType;
import types.InterfaceType;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "atm")
public class GrandAtm implements Screen, Closeable {
    @BindView({R.id.atm_replenishment_btn, R.id.atm_withdrawal_btn, R.id.atm_mobile_btn})
    private List<AutoResizeTextView> headerButtons;
    private boolean isShow;
    private View rootView;
    private ViewBinder binding;
    private Fragment latestFragment;
    /**
     * Balances start at -1 until open or updateData supplies them, so a getter read before open
     * returns -1.
     */
    private int money = -1;
    private int bankMoney = -1;
    private int mobileMoney = -1;
    private final InterfaceType interfaceType = InterfaceType.ATM;
    /**
     * currentFragmentId holds the header button id of the shown tab, so a repeat click on it can
     * be ignored; currentFragment holds the same tab as an AtmSection for choosing the slide
     * direction.
     */
    private int currentFragmentId = R.id.atm_replenishment_btn;
    private AtmSection currentFragment = AtmSection.NONE;
    /**
     * Set by each constructor call, so getInstance returns the most recently built screen, or null
     * before any is built.
     */
    private static GrandAtm instance;

    public GrandAtm() {
        instance = this;
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    public static GrandAtm getInstance() {
        return instance;
    }

    @ClickHandler(cooldown = 1000, value = {
            R.id.atm_replenishment_btn,
            R.id.atm_withdrawal_btn,
            R.id.atm_mobile_btn
    })
    private void onHeaderBtnClick(View view) {
        // A click on the tab already shown leaves the fragment and the highlight untouched.
        if (currentFragmentId == view.getId()) {
            return;
        }
        currentFragmentId = view.getId();
        // Only the clicked button gets the highlight background; every other header button loses
        // its background.
        headerButtons.forEach(btn -> {
            if (btn.getId() == view.getId()) {
                btn.setBackgroundResource(R.drawable.bank_header_btn_bg);
            } else {
                btn.setBackground(null);
            }
        });
        FragmentActivity fragmentActivity = NvUtil.getInstance().getActivity();
        // The old fragment is removed in its own transaction before the new one is built;
        // latestFragment is then reassigned in the switch.
        if (latestFragment != null) {
            fragmentActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(latestFragment)
                    .commit();
        }
        FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager()
                .beginTransaction();
        AtmSection newFragment = AtmSection.NONE;
        switch (view.getId()) {
            case R.id.atm_replenishment_btn: {
                latestFragment = GrandBankReplenishmentFragment.newInstance(interfaceType, OrgType.NONE);
                newFragment = AtmSection.REPLENISHMENT;
            }
            break;
            case R.id.atm_withdrawal_btn: {
                latestFragment = GrandBankWithdrawalFragment.newInstance(interfaceType, OrgType.NONE);
                newFragment = AtmSection.WITHDRAWAL;
            }
            break;
            case R.id.atm_mobile_btn: {
                latestFragment = GrandBankMobileFragment.newInstance(interfaceType);
                newFragment = AtmSection.MOBILE;
            }
            break;
        }
        if (newFragment == AtmSection.NONE) {
            return;
        }
        // A section declared later in AtmSection than the current one enters from the right and
        // pushes the old one out to the left; an earlier or equal one moves the other way. Pop
        // animations are 0, so nothing plays on back.
        if (newFragment.ordinal() > currentFragment.ordinal()) {
            fragmentTransaction.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    0,
                    0);
        } else {
            fragmentTransaction.setCustomAnimations(
                    R.anim.slide_in_left,
                    R.anim.slide_out_right,
                    0,
                    0);
        }
        currentFragment = newFragment;
        fragmentTransaction
                .replace(R.id.atm_container, latestFragment)
                .commit();
    }

    @ClickHandler(cooldown = 1000, value = R.id.atm_close_btn)
    private void onCloseBtnClick(View view) {
        onDestroy();
    }

    public int getMoney() {
        return money;
    }

    public int getBankMoney() {
        return bankMoney;
    }

    public int getMobileMoney() {
        return mobileMoney;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_atm_main;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Touches landing anywhere on the root stop here instead of reaching views behind the
        // screen.
        rootView.setOnTouchListener(GrandAtm::consumeTouch);
        binding = FragmentBinder.createBinder(this.rootView);
        // headerButtons is read only after this bind call has run.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        // The first tab is added, not replaced, and put on the back stack; onDestroy pops that
        // entry.
        FragmentTransaction fragmentTransaction = FragmentHost.getFragmentManager().beginTransaction();
        GrandBankReplenishmentFragment replenishmentFragment = GrandBankReplenishmentFragment.newInstance(interfaceType, OrgType.NONE);
        latestFragment = replenishmentFragment;
        currentFragment = AtmSection.REPLENISHMENT;
        // Resetting these fields makes a reopened screen start on replenishment, whatever tab was
        // shown when it closed.
        currentFragmentId = R.id.atm_replenishment_btn;
        fragmentTransaction.add(R.id.atm_container, replenishmentFragment)
                .addToBackStack(null)
                .commit();
        isShow = true;
        NvEventQueueActivity.setAntiPause(true);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Subscribe
    public void open(int money, int bankMoney, int mobileMoney) {
        this.money = money;
        this.bankMoney = bankMoney;
        this.mobileMoney = mobileMoney;
        // When already showing, only the stored balances change; the visible fragment is not told,
        // which is updateData's job.
        if (isShow) {
            return;
        }
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        // Anti-pause is switched on in init and off here, so each open and close keep the two
        // calls paired.
        NvEventQueueActivity.setAntiPause(false);
        // The fragment manager refuses transactions once the activity has saved its state.
        if (latestFragment != null && !FragmentHost.getFragmentManager().isStateSaved()) {
            FragmentHost.getFragmentManager()
                    .beginTransaction()
                    .remove(latestFragment)
                    .commit();
            FragmentHost.getFragmentManager().popBackStack();
        }
        // Clearing latestFragment and isShow lets the next open run init again and makes
        // updateData's type checks fail, so no removed fragment is touched.
        latestFragment = null;
        isShow = false;
        ViewUtils.removeView(rootView);
    }

    private void openDefault() {
        open(414234, 342352, 42332);
    }

    @Subscribe
    public void updateData(int money, int bankMoney, int mobileMoney) {
        this.money = money;
        this.bankMoney = bankMoney;
        this.mobileMoney = mobileMoney;

        // Each fragment gets the bank balance plus one other value: the mobile fragment gets
        // mobileMoney, the other two get money. With no fragment shown, only the fields change.
        if (latestFragment instanceof GrandBankMobileFragment) {
            ((GrandBankMobileFragment) latestFragment).setBankMoney(bankMoney);
            ((GrandBankMobileFragment) latestFragment).setMoney(this.mobileMoney);
        } else if (latestFragment instanceof GrandBankReplenishmentFragment) {
            ((GrandBankReplenishmentFragment) latestFragment).setBankMoney(bankMoney);
            ((GrandBankReplenishmentFragment) latestFragment).setMoney(money);
        } else if (latestFragment instanceof GrandBankWithdrawalFragment) {
            ((GrandBankWithdrawalFragment) latestFragment).setBankMoney(bankMoney);
            ((GrandBankWithdrawalFragment) latestFragment).setMoney(money);
        }
    }

    // Consumes every touch on the screen's root view.
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
