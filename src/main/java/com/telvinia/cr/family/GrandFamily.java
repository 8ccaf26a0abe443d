package com.telvinia.cr.family;

import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumMap;
import java.util.Map;

import animation.AnimationHelper;
import rpc.EventBus;
import ui.ViewUtils;

/**
 * The family screens' container (missing from the sources; written from its pages): it makes the
 * pages (but the war standings, which the game screen makes), registers those with a namespace on the bridge, and opens and closes them on the HUD, one
 * over the other. It keeps the family's figures the pages show, which the engine hands over as it
 * opens the menu (grandFamilyMenu_open); the storage opens by its own call (familyInventory_open),
 * the other pages from the menu. The tabs the sources have no page for (the stars' top, the
 * control's members and ranks) open their section's page there is (achievements, vehicles).
 */
public class GrandFamily {

    /** The family's pages; NONE is no page. The members list, the ranks and the top have no page here. */
    public enum FamilyScreen {
        NONE, MAIN, MEMBERS, BANK, INVENTORY, ENTERPRISES, UPGRADE, STARS_TOP, STARS_ACHIEVEMENTS,
        STARS_AWARDS, STARS_PRIZE, CONTROL_MEMBERS, CONTROL_RANKS, CONTROL_VEHICLES, CONTROL_PERMISSIONS
    }

    public static GrandFamily instance;

    public final Map<FamilyScreen, FamilyPage> pages = new EnumMap<>(FamilyScreen.class);
    /** The open pages, the top one last opened. */
    private final Deque<FamilyScreen> open = new ArrayDeque<>();

    public String familyName = "";
    public int money;
    public int level, levelProgress;
    public int bankLevel, bankProgress, bankMax;
    public int memberCount, onlineCount;
    public int totalMembers, onlineMembers;
    public boolean hasLeaderAccess, hasOfficerAccess, hasManagerAccess;
    public boolean canControl;

    public GrandFamily() {
        instance = this;
        pages.put(FamilyScreen.MAIN, new GrandFamilyMenu());
        pages.put(FamilyScreen.BANK, new GrandFamilyBank());
        pages.put(FamilyScreen.INVENTORY, new GrandFamilyInventory());
        pages.put(FamilyScreen.ENTERPRISES, new GrandFamilyEnterprises());
        pages.put(FamilyScreen.UPGRADE, new GrandFamilyUpgrade());
        pages.put(FamilyScreen.STARS_ACHIEVEMENTS, new GrandFamilyStarsAchievements());
        pages.put(FamilyScreen.STARS_AWARDS, new GrandFamilyStarsAwards());
        pages.put(FamilyScreen.STARS_PRIZE, new GrandFamilyPrize());
        pages.put(FamilyScreen.CONTROL_VEHICLES, new GrandFamilyControlVehicles());
        pages.put(FamilyScreen.CONTROL_PERMISSIONS, new GrandFamilyControlPermissions());
        for (FamilyPage page : pages.values()) {
            EventBus.getInstance().register(page);
        }
    }

    /** A page the family screens make visible once built (the pages that build in steps call it). */
    public static void activate(FamilyScreen screen) {
        if (instance != null) {
            instance.onScreenReady(screen);
        }
    }

    /** Opens the page over the open ones (a page already open comes to the top); it takes the taps on it. */
    public void push(FamilyScreen screen) {
        screen = screen == FamilyScreen.STARS_TOP ? FamilyScreen.STARS_ACHIEVEMENTS
                : screen == FamilyScreen.CONTROL_MEMBERS || screen == FamilyScreen.CONTROL_RANKS ? FamilyScreen.CONTROL_VEHICLES : screen;
        FamilyPage page = pages.get(screen);
        if (page == null) {
            return;
        }
        View view = page.getView();
        if (view == null || view.getParent() == null) {
            page.init(ViewUtils.inflate(page.getLayoutId()));
        } else {
            ViewUtils.show(page.getView());
            page.getView().setVisibility(View.VISIBLE);
        }
        page.getView().setClickable(true);
        open.remove(screen);
        open.addLast(screen);
    }

    public void show(FamilyScreen screen) {
        push(screen);
    }

    public void open(FamilyScreen screen) {
        push(screen);
    }

    /** Takes the page down; the page under it shows again. */
    public void hide(FamilyScreen screen) {
        FamilyPage page = pages.get(screen);
        open.remove(screen);
        if (page != null && page.getView() != null) {
            ViewUtils.detach(page.getView());
        }
        FamilyScreen under = open.peekLast();
        if (under != null && pages.get(under).getView() != null) {
            pages.get(under).getView().setVisibility(View.VISIBLE);
        }
    }

    public void close(FamilyScreen screen) {
        FamilyPage page = pages.get(screen);
        if (page != null) {
            page.onDestroy();
        }
        hide(screen);
    }

    /** Leaves the page (its own exit): the same as closing it. */
    public void navigate(FamilyScreen screen) {
        close(screen);
    }

    /** The page is built: it fades in. */
    public void onScreenReady(FamilyScreen screen) {
        FamilyPage page = pages.get(screen);
        if (page != null && page.getView() != null) {
            AnimationHelper.animate(page.getView(), View.VISIBLE, null);
        }
    }
}
