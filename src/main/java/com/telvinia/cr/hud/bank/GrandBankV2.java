/*
 * Drives the bank overlay screen: the @Subscribe handlers take balances, flags and quest data,
 * store them in public fields, and the first open call inflates the layout and runs init. init
 * binds the views, styles the header from isApp and integration, and shows
 * GrandBankV2MainFragment; the menu cards then swap other BankFragment pages into
 * fragmentContainer through loadFragment. currentFragment tracks the visible page, and updateData
 * asks it to refresh through updateValues after changing a field. isShow stops a second inflation
 * while the screen is up, and the close button, the footer and close all tear the view down
 * through onDestroy.
 */
package com.telvinia.cr.hud.bank;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import formatting.NumberFormatter;

import host.FragmentHost;

import coins.CoinsFormatter;

import analytics.Analytics;
import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.bank.bank.BankFragment;
import com.telvinia.cr.hud.bank.bank.GrandBankV2ExtraFragment;
import com.telvinia.cr.hud.bank.bank.GrandBankV2MainFragment;
import com.telvinia.cr.hud.bank.bank.GrandBankV2MobileFragment;
import com.telvinia.cr.hud.bank.bank.GrandBankV2OrgFragment;
import com.telvinia.cr.hud.bank.bank.GrandBankV2RealEstate;
import com.telvinia.cr.hud.bank.bank.sber.SberMoneyAutoQuest;
import com.telvinia.cr.hud.bank.bank.sber.SberMoneyBuyerQuest;
import com.telvinia.cr.hud.bank.bank.sber.SberMoneyWelcome;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;

import quest.BankQuest;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "bank")
public class GrandBankV2 implements Screen, Closeable {

    @BindView(R.id.background)
    LinearLayoutCompat background;
    @BindView(R.id.footer)
    LinearLayoutCompat footer;
    @BindView(R.id.bank_logo)
    AppCompatImageView bankLogo;
    @BindView(R.id.bankBuilding)
    AppCompatTextView bankBuilding;
    @BindView(R.id.sberCoins)
    AppCompatTextView sberCoins;
    @BindView(R.id.sberCoinsLogo)
    AppCompatImageView sberCoinsLogo;
    @BindView(R.id.menu_item_cellular)
    MaterialCardView menuItemCellular;
    @BindView(R.id.menu_item_main)
    MaterialCardView menuItemMain;
    @BindView(R.id.menu_item_sbermoney)
    MaterialCardView menuItemSbermoney;
    @BindView(R.id.menu_item_estate)
    MaterialCardView menuItemEstate;
    @BindView(R.id.menu_item_extra_account)
    MaterialCardView menuItemExtraAccount;
    @BindView(R.id.menu_item_org)
    MaterialCardView menuItemOrg;

    private View rootView;
    private ViewBinder binding;
    /**
     * Set by every constructor call, so getInstance returns the most recently built screen;
     * onDestroy does not clear it.
     */
    private static GrandBankV2 instance;
    /**
     * True from the end of init until onDestroy; open checks it so a repeated open only overwrites
     * fields instead of inflating a second layout.
     */
    private boolean isShow = false;
    /**
     * Every counter starts at -1 and keeps it until open or updateData writes a value.
     */
    public int money = -1;
    public int bankMoney = -1;
    public int mobileMoney = -1;
    public int familyMoney = -1;
    public int orgMoney = -1;

    public int houseConsumption = -1;
    public int houseDays = -1;
    public int houseMaxDays = -1;

    public int apartmentConsumption = -1;
    public int apartmentDays = -1;
    public int apartmentMaxDays = -1;

    public int businessConsumption = -1;
    public int businessDays = -1;
    public int businessMaxDays = -1;

    public int sberMoney = -1;
    /**
     * Held as long because toUnsignedLong multiplies by 1000, which can pass the int range:
     * 3000000 becomes 3000000000, above Integer.MAX_VALUE.
     */
    public long additionalMoney = -1;

    public boolean isApp = false;
    public boolean integration = false;
    public int phoneNumber = -1;

    public int questId = -1;
    public String questTitle = "";
    public int progressCurrent = -1;
    public int progressTarget = -1;

    /**
     * Starts empty; questSetData replaces the whole list by reference.
     */
    public List<BankQuest> quests = new ArrayList<>();
    /**
     * Last page passed to loadFragment, kept so updateData can refresh it; null until init loads
     * the first page.
     */
    private BankFragment currentFragment;

    /**
     * Registers with EventBus and the screen registry and becomes the static instance; a later
     * construction replaces that instance.
     */
    public GrandBankV2() {
        instance = this;
        EventBus.getDefault().register(this);
        registry.ScreenRegistry.instance.register(this);
    }

    public static GrandBankV2 getInstance() {
        return instance;
    }

    // Consumes every touch on the root view
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Clears all six cards to transparent first, so only the tapped card keeps the highlight; the
     * cast holds because each listed id is bound to a MaterialCardView field.
     */
    @ClickHandler(anim = 2130771986, cooldown = 1000, value = {R.id.menu_item_main, R.id.menu_item_cellular, R.id.menu_item_estate, R.id.menu_item_org, R.id.menu_item_extra_account, R.id.menu_item_sbermoney})
    private void onChangeFragment(View v) {

        menuItemMain.setCardBackgroundColor(v.getContext().getColor(R.color.transparent));
        menuItemSbermoney.setCardBackgroundColor(v.getContext().getColor(R.color.transparent));
        menuItemCellular.setCardBackgroundColor(v.getContext().getColor(R.color.transparent));
        menuItemEstate.setCardBackgroundColor(v.getContext().getColor(R.color.transparent));
        menuItemExtraAccount.setCardBackgroundColor(v.getContext().getColor(R.color.transparent));
        menuItemOrg.setCardBackgroundColor(v.getContext().getColor(R.color.transparent));

        ((MaterialCardView) v).setCardBackgroundColor(Color.parseColor("#3C4147"));

        switch (v.getId()) {
            case R.id.menu_item_main:
                loadFragment(new GrandBankV2MainFragment());
                break;
            case R.id.menu_item_cellular:
                loadFragment(new GrandBankV2MobileFragment());
                break;
            case R.id.menu_item_org:
                loadFragment(new GrandBankV2OrgFragment());
                break;
            case R.id.menu_item_estate:
                loadFragment(new GrandBankV2RealEstate());
                break;
            case R.id.menu_item_extra_account:
                loadFragment(new GrandBankV2ExtraFragment());
                break;
            // This card only records an analytics event and leaves the current page in place; the
            // SberMoney pages are loaded by questSetData.
            case R.id.menu_item_sbermoney:
                Analytics.track("bank_sberMoney");
                break;
        }
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.bank_v2_close)
    private void onClose(View v) {
        // Sends the RPC first, then tears down the local view.
        NvEventQueueActivity.sendRPC(new RpcMessage("bank_close"));
        close();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.footer)
    private void onFooterClick(View v) {
        // The footer sends its own RPC and closes the screen the same way the close button does.
        NvEventQueueActivity.sendRPC(new RpcMessage("bank_clickAurus"));
        close();
    }

    // Scales the value by 1000; falls back to the unsigned 32-bit value if parsing fails
    private long toUnsignedLong(int x) {
        try {
            return Long.parseLong(x + "000");
        } catch (Exception e) {
            return x & 0xffffffffL;
        }
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bank_v2;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View contentView) {

        // rootView is stored before anything else because getView and onDestroy's detach both read
        // it.
        this.rootView = contentView;

        rootView.setOnTouchListener(GrandBankV2::consumeTouch);

        // Binding has to come before the branches below, since every @BindView field is null until
        // bind fills it.
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, contentView);
        binding = viewBinder;

        // isApp and integration must already be set by open before init runs, because they pick
        // the background, the building label and the logo here.
        if (isApp) {
            background.setBackgroundResource(R.drawable.grand_bank_v2_bg);
            bankBuilding.setVisibility(View.GONE);
        } else {
            background.setBackgroundColor(Color.parseColor("#BF2B2E35"));
            bankBuilding.setVisibility(View.VISIBLE);
        }

        if (integration) {
            bankLogo.setImageResource(R.drawable.grand_atm_v2_logo_sber);
        } else {
            bankLogo.setImageResource(R.drawable.grand_atm_v2_logo_grand);
        }


        // The coin balance, the coin logo, the footer and the SberMoney card appear only when both
        // flags are true; the else branch hides just the card, so the other three keep whatever
        // visibility the inflated layout gives them.
        if (isApp && integration) {
            sberCoins.setText(NumberFormatter.format(sberMoney));
            sberCoinsLogo.setVisibility(View.VISIBLE);
            sberCoins.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
            menuItemSbermoney.setVisibility(View.VISIBLE);
        } else {
            menuItemSbermoney.setVisibility(View.GONE);
        }

        // Every init starts on the main page, whichever card was highlighted before.
        loadFragment(new GrandBankV2MainFragment());

        isShow = true;

        ViewUtils.attach(this.rootView);
        // Anti-pause stays on while the screen is shown; onDestroy turns it off again.
        NvEventQueueActivity.setAntiPause(true);
    }

    /**
     * Each call replaces the container's content and pushes a back-stack entry, so switching tabs
     * repeatedly piles up entries; commit schedules the change rather than applying it at once.
     */
    public void loadFragment(BankFragment fragment) {
        FragmentManager fm = FragmentHost.getManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        currentFragment = fragment;
        fragmentTransaction.replace(R.id.fragmentContainer, currentFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        // binding is null when onDestroy runs before init, for example if close is called before
        // any open.
        if (binding != null) {
            binding.unbind();
        }
        // Clearing isShow makes the next open inflate and init a fresh view.
        isShow = false;
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.detach(rootView);
    }

    /**
     * The parameter order differs from the field order (orgMoney comes before familyMoney, days
     * come before consumption), so a caller must match this signature. If the screen is already
     * shown, the new values are stored but the header is not restyled and currentFragment is not
     * refreshed.
     */
    @Subscribe
    public void open(int money, int bankMoney, int mobileMoney, int orgMoney, int familyMoney, int houseDays, int houseMaxDays, int apartmentDays, int apartmentMaxDays, int businessDays, int businessMaxDays, int houseConsumption, int apartmentConsumption, int businessConsumption, int sberMoney, int additionalMoney, boolean isApp, boolean integration, int phoneNumber) {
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

        this.sberMoney = sberMoney;
        // A raw value of 12 is stored as 12000.
        this.additionalMoney = toUnsignedLong(additionalMoney);
        this.isApp = isApp;
        this.integration = integration;
        this.phoneNumber = phoneNumber;

        Log.d("BANK v2", "open isApp " + isApp);
        Log.d("BANK v2", "open integration " + integration);
        Log.d("BANK v2", "open orgMoney" + ":" + orgMoney);

        if (isShow) return;

        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * questId picks the page: 0 loads the auto quest, 1 loads the buyer quest, and any other
     * value, such as -1 or 5, loads the welcome page; the new page replaces the current one
     * instead of getting an updateValues call.
     */
    @Subscribe
    public void questSetData(int questId, String questTitle, int progressCurrent, int progressTarget, List<BankQuest> quests) {

        CoinsFormatter.formatSigned(questId, "questSetData ", "questSetData");
        this.questId = questId;
        this.questTitle = questTitle;
        this.progressCurrent = progressCurrent;
        this.progressTarget = progressTarget;
        this.quests = quests;

        switch (questId) {
            case 0:
                loadFragment(new SberMoneyAutoQuest());
                break;
            case 1:
                loadFragment(new SberMoneyBuyerQuest());
                break;
            default:
                loadFragment(new SberMoneyWelcome());
                break;
        }
    }

    /**
     * id selects one field: 0 cash, 1 bank, 2 mobile, 3 org, 4 family, 5 to 7 the house, apartment
     * and business day counts, and 8 additionalMoney, scaled by toUnsignedLong. An unknown id such
     * as 9 changes nothing but still triggers a refresh. Consumption, max-day values and sberMoney
     * have no id, so only open sets them.
     */
    @Subscribe
    public void updateData(int id, int money) {
        Log.d("BANK v2", "updateData " + id + " " + money);

        switch (id) {
            case 0:
                this.money = money;
                break;
            case 1:
                bankMoney = money;
                break;
            case 2:
                mobileMoney = money;
                break;
            case 3:
                orgMoney = money;
                break;
            case 4:
                familyMoney = money;
                break;
            case 5:
                houseDays = money;
                break;
            case 6:
                apartmentDays = money;
                break;
            case 7:
                businessDays = money;
                break;
            case 8:
                additionalMoney = toUnsignedLong(money);
                break;
        }

        // The null check covers updates that arrive before init has loaded a page.
        if (currentFragment != null) currentFragment.updateValues();
    }
}
