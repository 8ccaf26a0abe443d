package com.telvinia.cr.businesses.onexbet;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.Match;
import registry.ScreenRegistry;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;
import screen.Closeable;
import screens.Screen;
import ui.ViewUtils;
import xbet.XBetScreen;

/**
 * The 1xBet bookmaker's office: the engine opens it with the player's balance and the count and sum
 * of the player's live and line bets; its main menu leads to the live and line match lists, the
 * player's bets (profile) and the bettors' rating. Each section is a screen of its own, put on top of
 * the main menu while it is open; closing the main menu closes the office. The match lists ask for
 * their matches through {@link #loadMatches}, and the engine answers with the list (the line list
 * takes it as {@code oneXBetLine_complete}, the section shown as {@code oneXBet_complete}).
 */
@RpcNamespace(namespace = "oneXBet")
public class GrandOneXBet implements Closeable {

    /** The sections of the office; a match list's bet button opens the bet form for its match. */
    public enum MenuSection {
        NONE,
        MAIN,
        LINE,
        LIVE,
        PROFILE,
        RATING;

        /** Opens the bet form for the match of this match list. */
        public void fromMatchesToProfile(Match match) {
            new GrandOneXBetMakeBetModal(this, match);
        }
    }

    /** The sports of the match lists and the rating, in the order of their tabs. */
    public enum SportType {
        FOOTBALL,
        HOCKEY,
        BASKETBALL
    }

    /** The office the sections talk to. */
    public static GrandOneXBet controller;

    public int balance;
    public int liveCount;
    public int liveSum;
    public int lineCount;
    public int lineSum;

    private final Map<MenuSection, Screen> sections = new EnumMap<>(MenuSection.class);
    private final Set<MenuSection> open = EnumSet.noneOf(MenuSection.class);

    public GrandOneXBet() {
        controller = this;
        sections.put(MenuSection.MAIN, new GrandOneXBetMain());
        sections.put(MenuSection.LINE, new GrandOneXBetLine());
        sections.put(MenuSection.LIVE, new GrandOneXBetLive());
        sections.put(MenuSection.PROFILE, new GrandOneXBetProfile());
        sections.put(MenuSection.RATING, new GrandOneXBetRating());
        EventBus.getInstance().register(this);
        for (Screen section : sections.values()) {
            EventBus.getInstance().register(section);
        }
        ScreenRegistry.instance.register(this);
    }

    /** Opens the office on its main menu; a second open while it is shown only updates the figures. */
    @Subscribe
    public void open(int balance, int liveCount, int liveSum, int lineCount, int lineSum) {
        this.balance = balance;
        this.liveCount = liveCount;
        this.liveSum = liveSum;
        this.lineCount = lineCount;
        this.lineSum = lineSum;
        if (open.contains(MenuSection.MAIN)) {
            return;
        }
        NvEventQueueActivity.setAntiPause(true);
        openSection(MenuSection.MAIN);
    }

    /** The matches the engine sends for the match list shown on top (live or line). */
    @Subscribe
    public void complete(List<Match> matches) {
        for (MenuSection section : new MenuSection[]{MenuSection.LIVE, MenuSection.LINE}) {
            if (open.contains(section)) {
                ((XBetScreen) sections.get(section)).complete(matches);
                return;
            }
        }
    }

    /** Asks the engine for the matches of the sport, live or on the line (oneXBet_getMatches sport live). */
    public void loadMatches(SportType sport, boolean live) {
        RpcMessage message = new RpcMessage("oneXBet_getMatches");
        message.putInt(sport.ordinal());
        message.putBoolean(live);
        NvEventQueueActivity.sendRPC(message);
    }

    /** Puts the section on top; a section already open stays as it is. */
    public void openSection(MenuSection section) {
        Screen screen = sections.get(section);
        if (screen == null || open.contains(section)) {
            return;
        }
        open.add(section);
        screen.init(ViewUtils.inflate(screen.getLayoutId()));
    }

    /** Takes the section off (its screen has unbound itself); closing the main menu closes the office. */
    public void closeSection(MenuSection section) {
        Screen screen = sections.get(section);
        if (screen == null || !open.remove(section)) {
            return;
        }
        ViewUtils.detach(screen.getView());
        if (section == MenuSection.MAIN) {
            close();
        }
    }

    @Override
    @Subscribe
    public void close() {
        for (MenuSection section : EnumSet.copyOf(sections.keySet())) {
            if (open.remove(section)) {
                Screen screen = sections.get(section);
                screen.onDestroy();
                ViewUtils.detach(screen.getView());
            }
        }
        NvEventQueueActivity.setAntiPause(false);
    }
}
