/*
 * Keeps the donate shop state that its pages share and builds each page's view with a common
 * header. Events from EventBus set the balance, level and flag fields and forward changes to every
 * page that exists; initGrandDonateMenu creates the main menu, and the case events build a
 * CaseInfo that openCase passes to a new open-case page. createPageView reads balance, level and
 * the two flags when it builds a header, so those fields must be set before a page is created. The
 * constructor publishes the newest object in the static instance field.
 */
package com.telvinia.cr.donate;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.HudUiTask;

import strings.StringResources;

import formatting.NumberFormatter;

import touch.ConsumeTouchListener;

import com.telvinia.cr.donate.lottery.GrandLottery;
import com.telvinia.cr.hud.GrandNewUserMenu;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import screen.Closeable;
import screens.Screen;

import animation.AnimationHelper;

import ui.ViewUtils;

@RpcNamespace(namespace = "grandDonate")
public class GrandDonate implements Closeable {

    /**
     * Set by each constructor call, so it holds the most recently created object.
     */
    public static GrandDonate instance;

    /**
     * Page objects stay null until created; the forwarding methods below skip null pages.
     */
    public GrandDonateMenu menu;
    public GrandDonateVehicles vehicles;
    public GrandDonateServices services;
    public GrandDonateSkins skins;
    public GrandDonateSelectCase selectCase;
    public GrandDonateOpenCase openCase;
    public GrandDonateFreeCase freeCase;
    public GrandDonateBuyCurrency buyCurrency;
    public GrandDonateBuyPrime buyPrime;
    public GrandDonateExclusiveOffers exclusiveOffers;
    public GrandDonateAuctionInfo auctionInfo;

    public int balance = 0;
    public int donateLevel = 0;
    public int levelProgress = 0;
    public int levelMax = 0;
    public int extraLevel = 0;

    public boolean switchType;
    public boolean eventBannerVisible;

    /**
     * Built by setCaseInfo and filled by addCaseItem; openCase hands it to the open-case page.
     */
    public GrandDonateSelectCase.CaseInfo caseInfo;

    public final NvEventQueueActivity activity;

    public GrandDonate() {
        EventBus.getInstance().register(this);
        registry.ScreenRegistry.instance.register(this);

        GrandDonate.instance = this;
        activity  = NvUtil.getInstance().getActivity();
    }

    @Subscribe
    public void initGrandDonateMenu(int balance, int switchType, int donateLevel, int levelProgress, int levelMax, int interfaceType, int events, int extraLevel, boolean auction) {
        // setBalance runs before the new menu is assigned, so only pages that already exist
        // receive it; the new menu gets the balance from its header in createPageView.
        setBalance(balance);
        // Non-zero int flags become true.
        this.switchType = switchType != 0;
        this.eventBannerVisible = events != 0;

        this.donateLevel = donateLevel;
        this.levelProgress = levelProgress;
        this.levelMax = levelMax;
        this.extraLevel = extraLevel;

        // Level and flag fields are set above because createPageView reads them to build this
        // page's header.
        menu = new GrandDonateMenu();
        menu.init(createPageView(menu, R.string.donate_title_0));
        AnimationHelper.animateVisibility(menu.getView(), View.VISIBLE, null);
    }

    @Subscribe
    public void showInterface(int type) {
        View menu = null;
        // Type 0 selects the vehicles page and 1 the skins page; any other type, or a page not yet
        // created, leaves menu null and nothing is shown.
        switch (type) {
            case 0:
                menu = vehicles == null ? null : vehicles.getView();
                break;
            case 1:
                menu = skins == null ? null : skins.getView();
                break;
        }
        if (menu != null) {
            GrandNewUserMenu.getInstance().open();
            // The main menu view is animated visible together with the selected page.
            AnimationHelper.animateVisibility(this.menu.getView(), View.VISIBLE, null);
            AnimationHelper.animateVisibility(menu, View.VISIBLE, null);
        }
    }

    @Subscribe
    public void hideInterface(int type) {
        View menu = null;
        // Uses the same type mapping as showInterface, but hides the user menu and passes 1 as the
        // visibility value.
        switch (type) {
            case 0:
                menu = vehicles == null ? null : vehicles.getView();
                break;
            case 1:
                menu = skins == null ? null : skins.getView();
                break;
        }
        if (menu != null) {
            GrandNewUserMenu.getInstance().hide();
            AnimationHelper.animateVisibility(this.menu.getView(), 1, null);
            AnimationHelper.animateVisibility(menu, 1, null);
        }
    }

    @Subscribe
    public void updateLevel(int donateLevel, int levelProgress, int levelMax) {
        this.donateLevel = donateLevel;
        this.levelProgress = levelProgress;
        this.levelMax = levelMax;
        // Stored first so pages created later read the new values in createPageView.
        if (menu != null) {
            menu.setLevel(donateLevel, levelProgress, levelMax);
        }
        if (vehicles != null) {
            vehicles.setLevel(donateLevel, levelProgress, levelMax);
        }
        if (services != null) {
            services.setLevel(donateLevel, levelProgress, levelMax);
        }
        if (skins != null) {
            skins.setLevel(donateLevel, levelProgress, levelMax);
        }
        if (selectCase != null) {
            selectCase.setLevel(donateLevel, levelProgress, levelMax);
        }
        if (openCase != null) {
            openCase.setLevel(donateLevel, levelProgress, levelMax);
        }
        if (freeCase != null) {
            freeCase.setLevel(donateLevel, levelProgress, levelMax);
        }
        if (buyCurrency != null) {
            buyCurrency.setLevel(donateLevel, levelProgress, levelMax);
        }
        if (buyPrime != null) {
            buyPrime.setLevel(donateLevel, levelProgress, levelMax);
        }
        if (auctionInfo != null) {
            auctionInfo.setLevel(donateLevel, levelProgress, levelMax);
        }
        if (exclusiveOffers != null) {
            exclusiveOffers.setLevel(donateLevel, levelProgress, levelMax);
        }
    }

    @Subscribe
    public void setBalance(int balance) {
        this.balance = balance;
        if (menu != null) {
            menu.setBalance(balance);
        }
        if (vehicles != null) {
            vehicles.setBalance(balance);
        }
        if (services != null) {
            services.setBalance(balance);
        }
        if (skins != null) {
            skins.setBalance(balance);
        }
        if (selectCase != null) {
            selectCase.setBalance(balance);
        }
        if (openCase != null) {
            openCase.setBalance(balance);
        }
        if (freeCase != null) {
            freeCase.setBalance(balance);
        }
        if (buyCurrency != null) {
            buyCurrency.setBalance(balance);
        }
        if (buyPrime != null) {
            buyPrime.setBalance(balance);
        }
        if (auctionInfo != null) {
            auctionInfo.setBalance(balance);
        }
        if (exclusiveOffers != null) {
            exclusiveOffers.setBalance(balance);
        }
        // The lottery screen is reached through its own static instance rather than a field here.
        if (GrandLottery.getInstance() != null) {
            GrandLottery.getInstance().setBalance();
        }
    }

    @Subscribe
    public void setCaseInfo(String name, String bg) {
        // Replaces any earlier CaseInfo, so items added before this event are dropped.
        caseInfo = new GrandDonateSelectCase.CaseInfo(
                -1,
                0,
                0,
                name,
                bg,
                -1
        );
    }

    @Subscribe
    public void openCase(int caseId) {
        // caseId is passed as the page type; caseInfo is whatever setCaseInfo and addCaseItem last
        // built.
        openCaseMenu(caseId, caseInfo);
    }

    @Subscribe
    public void updateBattlePoints(int sum, int collected) {
        if (selectCase != null) {
            selectCase.updateBattlePoints(sum, collected);
        }
    }

    @Subscribe
    public void addCaseItem(int rarity, String icon, String translate) {
        // rarity is an ordinal into CaseRarity.values(), so a value outside the enum throws, and
        // setCaseInfo must have run first or caseInfo is null.
        caseInfo.items.add(new GrandDonateSelectCase.CaseItem(icon, translate, GrandDonateSelectCase.CaseRarity.values()[rarity]));
    }

    public final void openCaseMenu(int type, GrandDonateSelectCase.CaseInfo info) {
        // Replaces the openCase field, so setBalance and updateLevel then reach only the newest
        // open-case page.
        openCase = new GrandDonateOpenCase(info, type);
        openCase.init(createPageView(openCase, R.string.donate_title_3));
        AnimationHelper.animateVisibility(openCase.getView(), View.VISIBLE, null);
    }

    @Override
    public final void close() {
        // The work is posted to the UI thread through a HudUiTask wrapping this object.
        activity.runOnUiThread(new HudUiTask(this, 4));
    }

    @SuppressLint("SetTextI18n")
    public final View createPageView(Screen page, int titleId) {
        View view = ViewUtils.inflate(page.getLayoutId());
        view.setOnTouchListener(new ConsumeTouchListener(7));

        // The event banner is shown only when initGrandDonateMenu received a non-zero events
        // value.
        view.findViewById(R.id.donate_11_11_banner).setVisibility(eventBannerVisible ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.donate_header_cb).setOnClickListener(new HeaderButtonClickListener());

        if (page instanceof GrandDonateOpenCase) {
            ((GrandDonateOpenCase) page).setSwitchType(switchType);
        }

        // These two pages show two tab buttons instead of a title. On the menu page the shop tab
        // gets the background, underline and no listener while the exclusive tab is clickable; on
        // the exclusive-offers page the roles swap.
        if (page instanceof GrandDonateMenu || page instanceof GrandDonateExclusiveOffers) {
            view.findViewById(R.id.donate_header_title).setVisibility(View.GONE);
            view.findViewById(R.id.donate_header_btns).setVisibility(View.VISIBLE);
            ui.ViewUtils.applyGradient(view.findViewById(R.id.donate_exclusive_title), -2569, -45064);

            LinearLayoutCompat mainMenu = view.findViewById(R.id.donate_exclusive_btn);
            LinearLayoutCompat shopMenu = view.findViewById(R.id.donate_shop_btn);

            if (page instanceof GrandDonateMenu) {
                mainMenu.setBackground(null);
                mainMenu.setOnClickListener(new ExclusiveButtonClickListener(this, 0));

                view.findViewById(R.id.donate_exlusive_line).setVisibility(View.GONE);

                shopMenu.setBackgroundResource(R.drawable.ic_donate_auction_user_bg);
                shopMenu.setOnClickListener(null);

                view.findViewById(R.id.donate_shop_line).setVisibility(View.VISIBLE);
            } else {
                shopMenu.setBackground(null);
                shopMenu.setOnClickListener(new ShopButtonClickListener(this, view, page));

                view.findViewById(R.id.donate_shop_line).setVisibility(View.GONE);

                mainMenu.setBackgroundResource(R.drawable.ic_donate_auction_user_bg);
                mainMenu.setOnClickListener(null);

                view.findViewById(R.id.donate_exlusive_line).setVisibility(View.VISIBLE);
            }
        } else {
            view.findViewById(R.id.donate_header_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.donate_header_btns).setVisibility(View.GONE);
        }

        // Header title
        AppCompatTextView headerTitle = view.findViewById(R.id.donate_header_title);
        headerTitle.setText(StringResources.getString(titleId));

        // Header balance
        AppCompatTextView headerBalance = view.findViewById(R.id.donate_header_balance);
        // Balance is formatted by NumberFormatter and suffixed with GC.
        headerBalance.setText(NumberFormatter.format(balance) + " GC");

        // Header donate level
        AppCompatTextView headerDonateLevel = view.findViewById(R.id.donate_header_donate_level);
        headerDonateLevel.setText(String.valueOf(donateLevel));

        ZzHorizontalProgressBar progressBar = view.findViewById(R.id.donate_header_donate_level_progress);
        // The bar shows levelProgress out of levelMax as last stored by initGrandDonateMenu or
        // updateLevel.
        progressBar.setMax(levelMax);
        progressBar.setProgress(levelProgress);
        progressBar.invalidate();

        // Header top up button
        view.findViewById(R.id.donate_header_top_up_btn).setOnClickListener(new TopUpButtonClickListener(this, 0));

        // Close button
        AppCompatImageView closeBtn = view.findViewById(R.id.donate_close_btn);
        // The close listener gets this object, the view and the page it belongs to.
        closeBtn.setOnClickListener(new CancelClickListener(this, view, page));

        NvEventQueueActivity.setAntiPause(true);

        return view;
    }
    /**
     * Same result as createPageView, which it calls directly.
     */
    public final View inflateScreen(Screen page, int titleId) { return createPageView(page, titleId); }
}
