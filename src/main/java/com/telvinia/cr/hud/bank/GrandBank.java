/*
 * Shows the bank screen: four header tabs, each mapped to its own fragment and foreground picture,
 * over one fragment container, with two stacked foreground images crossfaded on each tab change.
 * open stores fourteen values and, when the screen is not showing, inflates the layout and runs
 * init, which binds views and adds the main section on the back stack. Fragments register through
 * addFragment, and updateData writes one value chosen by BankUpdateType and then asks every
 * registered fragment to update its balance. onDestroy unbinds, removes the shown section, pops
 * init's entry, drops every registered fragment and detaches the view.
 */
package com.telvinia.cr.hud.bank;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.cr.hud.bank.fragments.GrandBankMainFragment;
import com.telvinia.cr.hud.bank.fragments.GrandBankMobileFragment;
import com.telvinia.cr.hud.bank.fragments.GrandBankOrgFragment;
import com.telvinia.cr.hud.bank.fragments.GrandBankRealEstateFragment;
import com.telvinia.launcher.R;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.BankSection;
import mp.BankUpdateType;
import types.InterfaceType;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "bank")
public class GrandBank implements Screen, Closeable {

    @BindView({R.id.bank_account_btn, R.id.bank_mobile_btn, R.id.bank_home_btn, R.id.bank_org_btn})
    private List<AutoResizeTextView> headerButtons;
    /**
     * Two stacked images: foregroundView rests visible with the current section's picture, while
     * foreground2View rests hidden and carries the incoming picture during a crossfade.
     */
    @BindView(R.id.bank_fg_1)
    private AppCompatImageView foregroundView;
    @BindView(R.id.bank_fg_2)
    private AppCompatImageView foreground2View;
    private ViewBinder binding;
    private View rootView;
    private boolean isShow = false;
    /**
     * Every value starts at -1 until open; only the first eight (the five balances and the three
     * day counts) are later changed by updateData, the max-days and consumption values only by
     * open.
     */
    private int money = -1;
    private int bankMoney = -1;
    private int mobileMoney = -1;
    private int familyMoney = -1;
    private int orgMoney = -1;
    private int houseConsumption = -1;
    private int houseDays = -1;
    private int houseMaxDays = -1;
    private int apartmentConsumption = -1;
    private int apartmentDays = -1;
    private int apartmentMaxDays = -1;
    private int businessConsumption = -1;
    private int businessDays = -1;
    private int businessMaxDays = -1;
    private final InterfaceType interfaceType = InterfaceType.BANK;
    private Fragment latestFragment;
    private BankSection currentFragment = BankSection.NONE;
    /**
     * Set by each constructor call, so getInstance returns the most recently built screen, or null
     * before any is built.
     */
    private static GrandBank instance;
    /**
     * Registered fragments keyed first by update type, then by the fragment's simple class name,
     * so each type holds at most one fragment per class.
     */
    private final Map<BankUpdateType, Map<String, BankBaseFragment>> fragments = new HashMap<>();

    public GrandBank() {
        instance = this;
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    public static GrandBank getInstance() {
        return instance;
    }

    @ClickHandler(cooldown = 1000, value = {
            R.id.bank_account_btn,
            R.id.bank_mobile_btn,
            R.id.bank_home_btn,
            R.id.bank_org_btn
    })
    private void onHeaderBtnClick(View view) {
        // There is no same-tab check here: clicking the shown tab removes and rebuilds its
        // fragment and replays the crossfade.
        headerButtons.forEach(btn -> highlightHeaderButton(view, btn));
        FragmentActivity fragmentActivity = NvUtil.getInstance().getActivity();
        if (latestFragment != null) {
            fragmentActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(latestFragment)
                    .commit();
        }
        FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager()
                .beginTransaction();
        BankSection newFragment = BankSection.NONE;
        int icon = -1;
        switch (view.getId()) {
            case R.id.bank_account_btn: {
                latestFragment = new GrandBankMainFragment();
                newFragment = BankSection.MAIN;
                icon = R.drawable.bank_main_fg;
            }
            break;
            case R.id.bank_mobile_btn: {
                latestFragment = GrandBankMobileFragment.newInstance(interfaceType);
                newFragment = BankSection.MOBILE;
                icon = R.drawable.bank_phone_fg;
            }
            break;
            case R.id.bank_home_btn: {
                latestFragment = new GrandBankRealEstateFragment();
                newFragment = BankSection.HOME;
                icon = R.drawable.bank_home_fg;
            }
            break;
            case R.id.bank_org_btn: {
                latestFragment = new GrandBankOrgFragment();
                newFragment = BankSection.ORG;
                icon = R.drawable.bank_org_fg;
            }
            break;
        }
        // Copied into a final local because icon is reassigned in the switch and the listener
        // below can only capture an effectively final value.
        int finalIcon = icon;
        foreground2View.setImageResource(finalIcon);
        // Crossfade over 1000 ms: the resting image fades out while the new picture fades in on
        // top of it.
        foregroundView.animate()
                .alpha(0.0f)
                .setDuration(1000)
                .setListener(null)
                .start();
        foreground2View.animate()
                .alpha(1.0f)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // At the end the resting image takes the new picture and snaps to full
                        // alpha while the top image snaps to 0, both with zero duration, so the
                        // pair is back in its resting state for the next switch.
                        foregroundView.setImageResource(finalIcon);
                        foregroundView.animate()
                                .alpha(1.0f)
                                .setDuration(0)
                                .setListener(null)
                                .start();
                        foreground2View.animate()
                                .alpha(0.0f)
                                .setDuration(0)
                                .setListener(null)
                                .start();
                    }
                })
                .start();
        if (newFragment == BankSection.NONE) {
            return;
        }
        // A section declared later in BankSection than the current one slides in from the right,
        // an earlier or the same one from the left; pop animations are 0.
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
                .replace(R.id.bank_container, latestFragment)
                .commit();
    }

    /**
     * Only the button whose id matches the clicked view gets the highlight background; all others
     * have theirs cleared.
     */
    private static void highlightHeaderButton(View view, AutoResizeTextView btn) {
        if (btn.getId() == view.getId()) {
            btn.setBackgroundResource(R.drawable.bank_header_btn_bg);
        } else {
            btn.setBackground(null);
        }
    }

    @ClickHandler(cooldown = 1000, value = R.id.bank_close_btn)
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

    public int getFamilyMoney() {
        return familyMoney;
    }

    public int getOrgMoney() {
        return orgMoney;
    }

    public int getHouseConsumption() {
        return houseConsumption;
    }

    public int getHouseDays() {
        return houseDays;
    }

    public int getHouseMaxDays() {
        return houseMaxDays;
    }

    public int getApartmentConsumption() {
        return apartmentConsumption;
    }

    public int getApartmentDays() {
        return apartmentDays;
    }

    public int getApartmentMaxDays() {
        return apartmentMaxDays;
    }

    public int getBusinessConsumption() {
        return businessConsumption;
    }

    public int getBusinessDays() {
        return businessDays;
    }

    public int getBusinessMaxDays() {
        return businessMaxDays;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bank_main;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(GrandBank::consumeTouch);
        binding = FragmentBinder.createBinder(this.rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        // Preloads the top image with the main section's picture, matching the main fragment added
        // below.
        foreground2View.setImageResource(R.drawable.bank_main_fg);
        FragmentTransaction fragmentTransaction = NvUtil.getInstance().getActivity()
                .getSupportFragmentManager()
                .beginTransaction();
        GrandBankMainFragment mainFragment = new GrandBankMainFragment();
        latestFragment = mainFragment;
        currentFragment = BankSection.MAIN;
        // Added, not replaced, and put on the back stack; onDestroy pops that entry.
        fragmentTransaction.add(R.id.bank_container, mainFragment)
                .addToBackStack(null)
                .commit();
        isShow = true;
        NvEventQueueActivity.setAntiPause(true);
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Arguments arrive in this order: money, bankMoney, mobileMoney, orgMoney, familyMoney, then
     * day and max-day pairs for house, apartment and business, then the three consumptions; fields
     * are assigned by name, so this order differs from the field declarations.
     */
    @Subscribe
    public void open(
            int money,
            int bankMoney,
            int mobileMoney,
            int orgMoney,
            int familyMoney,
            int houseDays,
            int houseMaxDays,
            int apartmentDays,
            int apartmentMaxDays,
            int businessDays,
            int businessMaxDays,
            int houseConsumption,
            int apartmentConsumption,
            int businessConsumption) {
        this.money = money;
        this.bankMoney = bankMoney;
        this.mobileMoney = mobileMoney;
        this.familyMoney = familyMoney;
        this.orgMoney = orgMoney;
        this.houseConsumption = houseConsumption;
        this.houseDays = houseDays;
        this.houseMaxDays = houseMaxDays;
        this.apartmentConsumption = apartmentConsumption;
        this.apartmentDays = apartmentDays;
        this.apartmentMaxDays = apartmentMaxDays;
        this.businessConsumption = businessConsumption;
        this.businessDays = businessDays;
        this.businessMaxDays = businessMaxDays;
        // When already showing, only the fields change; unlike updateData, no registered fragment
        // is refreshed here.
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
        // The fragment manager refuses transactions once the activity has saved its state.
        if (latestFragment != null && !NvUtil.getInstance().getActivity().getSupportFragmentManager().isStateSaved()) {
            NvUtil.getInstance().getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .remove(latestFragment)
                    .commit();
            // init's back-stack entry still holds the first section.
            NvUtil.getInstance().getActivity().getSupportFragmentManager().popBackStack();
        }
        latestFragment = null;
        // Dropping every registered fragment keeps later updateData calls from refreshing
        // fragments of a closed screen.
        fragments.clear();
        NvEventQueueActivity.setAntiPause(false);
        isShow = false;
        ViewUtils.removeView(rootView);
    }

    private void openDefault() {
        open(87352134, 5324234, 5246, 2235432, 51234, 10, 30, 5, 15, -1, -1, 100, 10, 100);
    }

    @Subscribe
    public void updateData(int typeInt, int amount) {
        // typeInt must be a valid ordinal: values()[typeInt] throws ArrayIndexOutOfBoundsException
        // for a negative or too-large index before any field changes. For example, 2 writes amount
        // into mobileMoney.
        BankUpdateType type = BankUpdateType.values()[typeInt];
        // Cases follow the declaration order of BankUpdateType.
        switch (type.ordinal()) {
            case 0:
                money = amount;
                break;
            case 1:
                bankMoney = amount;
                break;
            case 2:
                mobileMoney = amount;
                break;
            case 3:
                orgMoney = amount;
                break;
            case 4:
                familyMoney = amount;
                break;
            case 5:
                houseDays = amount;
                break;
            case 6:
                apartmentDays = amount;
                break;
            case 7:
                businessDays = amount;
                break;
            // A type past ordinal 7 changes no field but still triggers the refresh below.
            default:
        }
        // Every registered fragment under every type is refreshed, not only those filed under the
        // updated type, since refreshFragments ignores the key.
        fragments.forEach(GrandBank::refreshFragments);
    }

    private static void refreshFragments(BankUpdateType type, Map<String, BankBaseFragment> fragments) {
        fragments.forEach(GrandBank::refreshBalance);
    }

    private static void refreshBalance(String name, BankBaseFragment fragment) {
        // Null entries in the inner maps are skipped.
        if (fragment == null) {
            return;
        }
        fragment.updateBalance();
    }

    /**
     * Creates the inner map on first use of a type, then files the fragment under its simple class
     * name, replacing any earlier fragment of the same class for that type. Example: two adds of
     * fragments of one class under one type leave a single entry, the later one.
     */
    public void addFragment(BankUpdateType type, BankBaseFragment fragment) {
        if (!fragments.containsKey(type)) {
            fragments.put(type, new HashMap<>());
        }
        Map<String, BankBaseFragment> fragments = this.fragments.get(type);
        if (fragments == null) {
            return;
        }
        fragments.remove(fragment.getClass().getSimpleName());
        fragments.put(fragment.getClass().getSimpleName(), fragment);
    }

    // Consumes every touch on the screen's root view.
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
