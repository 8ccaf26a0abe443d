/*
 * Shows a second ATM screen whose pages are fragments swapped in one container: a main page, a
 * money page and an operation page for a given OperationType. open stores the balances and the
 * integration flag and, on the first call, inflates the layout and runs init, which binds views,
 * picks the logo and loads the main page. Each loader builds its fragment from the current fields
 * and an ItemClickListener wrapping this screen, replaces the container, pushes a back-stack entry
 * and records the fragment so updateData can forward new balances to the money and operation
 * pages.
 */
package com.telvinia.cr.hud.bank;

import a10.ItemClickListener;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.hud.bank.atm.GrandAtmV2MainFragment;
import com.telvinia.cr.hud.bank.atm.GrandAtmV2MoneyFragment;
import com.telvinia.cr.hud.bank.atm.GrandAtmV2OperationFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import host.FragmentHost;

import inject.AnimRes;
import inject.BindView;

import operation.OperationType;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "atm")
public class GrandAtmV2 implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private boolean isShown = false;
    /**
     * Read by init to choose the logo and passed into every page; open sets it before init runs.
     */
    private boolean integration;
    @BindView(R.id.atm_logo)
    private AppCompatImageView logoView;
    private int money;
    private int bankMoney;
    private int phoneMoney;
    /**
     * The page most recently loaded; updateData forwards balances only through this reference.
     */
    private Fragment currentFragment;
    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    public GrandAtmV2() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    public final void loadMain() {
        FragmentManager fragmentManager = FragmentHost.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        GrandAtmV2MainFragment mainFragment = GrandAtmV2MainFragment.newInstance(
                money,
                bankMoney,
                phoneMoney,
                integration,
                new ItemClickListener(this));
        // The main page receives balances only here at creation, since updateData does not forward
        // to it; reloading it picks up the latest stored fields.
        currentFragment = mainFragment;
        // replace plus addToBackStack means each page change, including a return to main, adds one
        // more back-stack entry.
        fragmentTransaction.replace(R.id.includeFragment, mainFragment)
                .addToBackStack(null)
                .commit();
    }

    public final void loadMoneyFragment() {
        FragmentManager fragmentManager = FragmentHost.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        GrandAtmV2MoneyFragment mainFragment = GrandAtmV2MoneyFragment.newInstance(
                money,
                bankMoney,
                phoneMoney,
                integration,
                new ItemClickListener(this)
        );
        currentFragment = mainFragment;
        fragmentTransaction.replace(R.id.includeFragment, mainFragment)
                .addToBackStack(null)
                .commit();
    }

    public final void loadOperation(OperationType type) {
        FragmentManager fragmentManager = FragmentHost.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        GrandAtmV2OperationFragment operationFragment = GrandAtmV2OperationFragment.newInstance(
                money,
                bankMoney,
                phoneMoney,
                integration,
                type,
                new ItemClickListener(this));
        currentFragment = operationFragment;
        fragmentTransaction.replace(R.id.includeFragment, operationFragment)
                .addToBackStack(null)
                .commit();
    }

    /** Puts the ATM back on its main page (an operation page's way back, through its routing). */
    public static void reloadMain(GrandAtmV2 atm) {
        atm.loadMain();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.signOut_btn)
    private void signOut(View view) {
        view.startAnimation(btnClickAnim);
        // The close RPC is sent before the local teardown removes the view.
        NvEventQueueActivity.sendRPC(new RpcMessage("atm_close"));
        close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_atm_main_v2;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(GrandAtmV2::consumeTouch);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        // With integration false the layout's own logo stays.
        if (integration) {
            logoView.setImageResource(R.drawable.grand_atm_v2_logo_sber);
        }
        loadMain();
        ViewUtils.show(this.rootView);
        NvEventQueueActivity.setAntiPause(true);
    }

    @Subscribe
    public void open(int money, int bankMoney, int phoneMoney, boolean integration) {
        this.money = money;
        this.bankMoney = bankMoney;
        this.phoneMoney = phoneMoney;
        this.integration = integration;

        if (isShown) {
            return;
        }
        // isShown is set before init, so a second open while showing only updates the fields; the
        // visible page is not refreshed by it.
        isShown = true;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    public void updateData(int money, int bankMoney, int phoneMoney) {
        this.money = money;
        this.bankMoney = bankMoney;
        this.phoneMoney = phoneMoney;
        if (currentFragment != null) {
            // Both checks run independently; a page of neither type, such as the main page, gets
            // nothing.
            if (currentFragment instanceof GrandAtmV2MoneyFragment) {
                ((GrandAtmV2MoneyFragment) currentFragment).updateData(money, bankMoney, phoneMoney);
            }
            if (currentFragment instanceof GrandAtmV2OperationFragment) {
                ((GrandAtmV2OperationFragment) currentFragment).updateData(money, bankMoney, phoneMoney);
            }
        }
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        // Clearing isShown lets the next open inflate and init a fresh view.
        isShown = false;
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.removeView(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    // Consumes every touch on the screen's root view.
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
