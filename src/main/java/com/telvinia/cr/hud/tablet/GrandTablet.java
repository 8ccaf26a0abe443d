package com.telvinia.cr.hud.tablet;

import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import host.FragmentHost;
import ls.Route;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;
import screens.Screen;
import ui.ViewUtils;

/**
 * The player's tablet: the home screen with the app icons (GrandTabletMain) and the apps it opens.
 * The apps of the tablet itself (phone, messages, contacts, auctions, settings, ads, radio) are
 * made here once, registered on the EventBus, and put on the HUD when opened, one app at a time
 * over the home screen; an app of another part (bank, trading platform, arena ...) is asked of the
 * engine (tablet_openApp with the section), which opens that part's screen. An app asks the engine
 * for its data with show(section) when it opens; the engine answers through the app's namespace.
 * The taxi and taxi driver screens take the engine's data when they are made, so the engine opens
 * them (tablet_openTaxi, tablet_openTaxiDriver), as it opens the drom with the balance (tablet_openDrom).
 */
@RpcNamespace(namespace = "tablet")
public class GrandTablet {

    /** The home screen and the apps, in the order of the home screen's icons; the ordinal goes to the engine. */
    public enum Section {
        MAIN,
        PHONE,
        MESSAGES,
        BALANCE,
        CONTACTS,
        AUCTIONS,
        SETTINGS,
        ADS,
        ARENA,
        SOS,
        TOW_TRUCK,
        TRADING_PLATFORM,
        TAXI,
        TAXI_DRIVER,
        DROM,
        BANK,
        MUSIC
    }

    /** The wallpaper the tablet has until the engine says which one the player chose. */
    static final int DEFAULT_WALLPAPER = 6;

    public static GrandTablet instance;

    /** The sections on the screen, the last opened last; empty while the tablet is closed. */
    public final Deque<Section> queue = new ArrayDeque<>();

    /** The wallpaper shown, and the one the tablet was opened with (what the settings send until another is picked). */
    public int wallpaper = DEFAULT_WALLPAPER;
    public int defaultWallpaperId = DEFAULT_WALLPAPER;

    private final Map<Section, Screen> panels = new EnumMap<>(Section.class);
    private final Map<Section, View> views = new EnumMap<>(Section.class);
    /** Sections opened whose first show() is still to come: that one asks for their data. */
    private final Set<Section> fresh = EnumSet.noneOf(Section.class);
    /** The section whose init is running, or null. */
    private Section opening;
    /** The taxi or taxi driver screen on the HUD, or null. */
    private Screen screen;
    /** Whether the engine was told that the tablet is open over the game (setAntiPause). */
    private boolean shown;

    public GrandTablet() {
        instance = this;
        panels.put(Section.MAIN, new GrandTabletMain());
        panels.put(Section.PHONE, new GrandTabletPhone());
        panels.put(Section.MESSAGES, new GrandTabletMessages());
        panels.put(Section.CONTACTS, new GrandTabletContacts());
        panels.put(Section.AUCTIONS, new GrandTabletAuctions());
        panels.put(Section.SETTINGS, new GrandTabletSettings());
        panels.put(Section.ADS, new GrandTabletAds());
        panels.put(Section.MUSIC, new GrandTabletRadio());
        for (Screen panel : panels.values()) {
            EventBus.getInstance().register(panel);
        }
    }

    // ---- from the engine ----

    /** Opens the tablet on its home screen, with the player's wallpaper. */
    @Subscribe
    public void open(int wallpaper) {
        this.wallpaper = wallpaper;
        this.defaultWallpaperId = wallpaper;
        openSection(Section.MAIN);
    }

    /** Opens one section (by ordinal), e.g. the radio, which has no icon. */
    @Subscribe
    public void openApp(int section) {
        openSection(Section.values()[section]);
    }

    /** Closes the tablet: its taxi screen and every section on the screen. */
    @Subscribe
    public void close() {
        closeScreen(screen);
        while (!queue.isEmpty()) {
            hide(queue.peekLast());
        }
    }

    /** The taxi app in the state the engine gives (0 main, 1 confirm, 2 find, 3 wait). */
    @Subscribe
    public void openTaxi(int interfaceType, int balance, int driversOnTheLine, int price, int selectedLevel, int beforeArrival,
                         String driverName, List<Route> routes) {
        putOnScreen(new GrandTabletTaxi(interfaceType, balance, driversOnTheLine, price, selectedLevel, beforeArrival, driverName, routes));
    }

    /** The taxi driver app: balance, earnings, class (CarClass ordinal) and the km towards the next class. */
    @Subscribe
    public void openTaxiDriver(int balance, int earned, int level, int km, int needKm) {
        putOnScreen(new GrandTabletTaxiDriver(balance, earned, level, km, needKm));
    }

    /** The drom classifieds, which the drom icon asks of the engine (tablet_openApp 14): with the player's balance. */
    @Subscribe
    public void openDrom(int balance) {
        new com.telvinia.cr.drom.GrandDrom().open(balance);
    }

    // ---- from the apps ----

    /**
     * Puts the section on the screen: the home screen under the apps, an app in place of the app
     * shown before. A section of another part is asked of the engine. A section already on the
     * screen stays as it is.
     */
    public void openSection(Section section) {
        Screen panel = panels.get(section);
        if (panel == null) {
            request(section);
            return;
        }
        if (views.containsKey(section)) {
            return;
        }
        if (section != Section.MAIN) {
            for (Section open : new ArrayList<>(queue)) {
                if (open != Section.MAIN) {
                    closePanel(open);
                }
            }
        }
        if (!shown) {
            shown = true;
            NvEventQueueActivity.setAntiPause(true);
        }
        View view = ViewUtils.inflate(panel.getLayoutId());
        ViewUtils.show(view);
        views.put(section, view);
        queue.addLast(section);
        fresh.add(section);
        Section outer = opening;
        opening = section;
        try {
            panel.init(view);
        } finally {
            opening = outer;
        }
    }

    /**
     * An app shows the section: called while an app opens, it asks the engine for the section's
     * data (the contacts the phone looks numbers up in, the dialogs of the messages ...); called
     * later, it puts the section on the screen afresh, e.g. the contact list after a contact was
     * added or edited.
     */
    public static void show(Section section) {
        GrandTablet tablet = instance;
        if (tablet.fresh.remove(section) || (tablet.opening != null && !tablet.views.containsKey(section))) {
            tablet.request(section);
            return;
        }
        if (tablet.views.containsKey(section)) {
            tablet.closePanel(section);
        }
        tablet.openSection(section);
    }

    /** Closes the section (an app's back button); the tablet is closed when nothing of it is left. */
    public void hide(Section section) {
        if (!views.containsKey(section)) {
            return;
        }
        closePanel(section);
        if (queue.isEmpty() && shown) {
            shown = false;
            NvEventQueueActivity.setAntiPause(false);
        }
    }

    /** Takes the section off the screen to make room for another view in its place. */
    public void detach(Section section) {
        if (views.containsKey(section)) {
            closePanel(section);
        }
    }

    /** The app of the section (the same object while the game screen lives), null for another part's. */
    public Screen getPanel(Section section) {
        return panels.get(section);
    }

    public boolean isOnScreen(Section section) {
        return views.containsKey(section);
    }

    /** Takes a screen the tablet put on the HUD (the taxi's) off it. */
    public void closeScreen(Screen closing) {
        if (closing == null) {
            return;
        }
        View view = closing.getView();
        closing.onDestroy();
        removeFragments(view);
        ViewUtils.detach(view);
        if (screen == closing) {
            screen = null;
        }
    }

    private void putOnScreen(Screen next) {
        closeScreen(screen);
        screen = next;
        View view = ViewUtils.inflate(next.getLayoutId());
        ViewUtils.show(view);
        next.init(view);
    }

    private void closePanel(Section section) {
        View view = views.remove(section);
        queue.remove(section);
        fresh.remove(section);
        panels.get(section).onDestroy();
        removeFragments(view);
        ViewUtils.detach(view);
    }

    private void request(Section section) {
        RpcMessage message = new RpcMessage("tablet_openApp");
        message.putInt(section.ordinal());
        NvEventQueueActivity.sendRPC(message);
    }

    /** Removes the fragments shown inside root, so that none outlives the view it was put in. */
    private static void removeFragments(View root) {
        if (root == null) {
            return;
        }
        FragmentManager manager = FragmentHost.getFragmentManager();
        FragmentTransaction transaction = null;
        for (Fragment fragment : manager.getFragments()) {
            if (isInside(fragment.getView(), root)) {
                if (transaction == null) {
                    transaction = manager.beginTransaction();
                }
                transaction.remove(fragment);
            }
        }
        if (transaction != null) {
            transaction.commit();
        }
    }

    private static boolean isInside(View view, View root) {
        if (view == null) {
            return false;
        }
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == root) {
                return true;
            }
        }
        return false;
    }
    public Screen getFragment(Section section) { return getPanel(section); }
    public Screen get(Section section) { return getPanel(section); }
    public void closeTaxi(Screen taxi) { closeScreen(taxi); }
}
