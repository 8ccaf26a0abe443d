/*
 * Drives the client side of the arena event through @Subscribe handlers that the constructor
 * registers with the event bus under the grandArena RPC namespace. Six mini-game menus share one
 * life cycle held in the fields below. An init handler builds and registers a menu that starts
 * hidden, a show handler makes it visible, and a close handler fades it out and only then
 * detaches, unregisters, unbinds and clears it. Static helpers handle duel error codes, switching
 * to a duel lobby and joining a duel through an API request. They reach the last constructed
 * instance through a static field.
 */
package com.telvinia.cr.events.arena;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.applovin.impl.GunOrTipCallback;
import com.applovin.impl.DuelLobbyJoinCallback;
import com.telvinia.cr.events.arena.requests.DuelsJoinRequest;
import com.telvinia.cr.events.arena.views.GrandArenaLoading;
import com.telvinia.cr.events.arena.views.GrandArenaResult;
import com.telvinia.cr.events.arena.views.mini_games.GrandArenaArmsRace;
import com.telvinia.cr.events.arena.views.mini_games.GrandArenaDerby;
import com.telvinia.cr.events.arena.views.mini_games.GrandArenaFight;
import com.telvinia.cr.events.arena.views.mini_games.GrandArenaKarting;
import com.telvinia.cr.events.arena.views.mini_games.GrandArenaPlatform;
import com.telvinia.cr.events.arena.views.mini_games.GrandArenaPumpkinsWar;
import com.telvinia.cr.events.arena.views.mini_games.duels.GrandArenaDuel;
import com.telvinia.cr.events.arena.views.mini_games.duels.GrandArenaSelectDuelLobby;
import com.telvinia.cr.events.arena.views.mini_games.views.GrandArenaSelectGun;
import com.telvinia.cr.hud.GrandConnectionScreen;
import com.telvinia.cr.hud.notifications.GrandRightNotification;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import arenaresults.ArenaPlayerResult;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import model.ArenaType;

import services.ServiceLocator;

import player.NickNameProvider;

import api.ApiRequest;

import connection.ServerConnector;

import registry.ScreenRegistry;

import touch.ConsumeTouchListener;

import screen.Closeable;

import animation.AnimationHelper;

import ui.ViewUtils;

@RpcNamespace(namespace = "grandArena")
public class GrandArena implements Closeable {

    /**
     * Written only by setServerId and read only by getServerId; nothing else in this class uses
     * it.
     */
    private int serverId;

    /**
     * Each menu field is null until its init handler runs and goes back to null once its close
     * animation ends. Its show and close handlers do nothing while it is null.
     */
    GrandArenaFight grandArenaFightMenu;
    GrandArenaDuel grandArenaDuelMenu;
    GrandArenaDerby grandArenaDerbyMenu;
    GrandArenaArmsRace grandArenaArmsRaceMenu;
    GrandArenaKarting grandArenaKartingMenu;
    GrandArenaPumpkinsWar grandArenaPumpkinsWar;
    GrandArenaLoading grandArenaLoading;

    /**
     * This holds the last constructed GrandArena and is null until the constructor first runs.
     * onDuelsSwitch dereferences it without a check.
     */
    static GrandArena instance;

    public GrandArena() {
        instance = this;

        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);

        new GrandArenaPlatform();

        grandArenaLoading = new GrandArenaLoading();
    }

    @Subscribe
    public void initFightMenu() {
        // This early return makes init idempotent. A repeated call keeps the existing menu instead
        // of building and registering a second one whose predecessor would lose its only
        // reference.
        if (grandArenaFightMenu != null)
            return;

        grandArenaFightMenu = new GrandArenaFight();

        EventBus.getInstance().register(grandArenaFightMenu);
        // The layout is inflated and init is run on the menu, then its root is set to GONE.
        // showFightMenu is the only step here that makes it visible.
        grandArenaFightMenu.init(ViewUtils.inflate(grandArenaFightMenu.getLayoutId()));
        grandArenaFightMenu.getRootView().setVisibility(View.GONE);
    }

    @Subscribe
    public void showFightMenu() {
        if (grandArenaFightMenu == null)
            return;

        grandArenaFightMenu.getRootView().setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void closeFightMenu() {
        if (grandArenaFightMenu == null)
            return;

        // The right-side notification is shown as soon as the fade starts, not when it ends.
        GrandRightNotification.getInstance().tempShow();

        // Teardown happens only in onAnimationEnd, so the field stays non-null while the animation
        // plays. Calling closeFightMenu again in that window starts another animation on the same
        // view.
        AnimationHelper.animate(grandArenaFightMenu.getRootView(), 1,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // This second null check covers overlapping closes: when two animations
                        // were started, the first one to end tears the menu down and clears the
                        // field, and the second one stops here.
                        if (grandArenaFightMenu == null)
                            return;

                        // Teardown order: the view is detached and the menu unregistered from the
                        // bus before its binding is released. The field is cleared last, so later
                        // init, show and close calls see no menu.
                        ViewUtils.detachView(grandArenaFightMenu.getRootView());

                        EventBus.getInstance().unregister(grandArenaFightMenu);
                        grandArenaFightMenu.getBinding().unbind();
                        grandArenaFightMenu = null;
                    }
                });
    }

    /**
     * Same build-once, start-hidden pattern as initFightMenu, applied to the duel menu.
     */
    @Subscribe
    public void initDuelMenu() {
        if (grandArenaDuelMenu != null)
            return;

        grandArenaDuelMenu = new GrandArenaDuel();

        EventBus.getInstance().register(grandArenaDuelMenu);
        grandArenaDuelMenu.init(ViewUtils.inflate(grandArenaDuelMenu.getLayoutId()));
        // Of the six menus, only the duel menu gets a ConsumeTouchListener on its root in this
        // class.
        grandArenaDuelMenu.getRootView().setOnTouchListener(new ConsumeTouchListener(2));
        grandArenaDuelMenu.getRootView().setVisibility(View.GONE);
    }

    @Subscribe
    public void showDuelMenu() {
        if (grandArenaDuelMenu == null)
            return;

        grandArenaDuelMenu.getRootView().setVisibility(View.VISIBLE);
    }

    /**
     * Same deferred teardown as closeFightMenu: the duel menu stays in its field until the fade
     * ends.
     */
    @Subscribe
    public void closeDuelMenu() {
        if (grandArenaDuelMenu == null)
            return;

        GrandRightNotification.getInstance().tempShow();

        AnimationHelper.animate(grandArenaDuelMenu.getRootView(), 1,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        if (grandArenaDuelMenu == null)
                            return;

                        ViewUtils.detachView(grandArenaDuelMenu.getRootView());

                        EventBus.getInstance().unregister(grandArenaDuelMenu);
                        grandArenaDuelMenu.getBinding().unbind();
                        grandArenaDuelMenu = null;
                    }
                });
    }

    /**
     * The derby, arms race, karting and pumpkins war handlers below repeat the fight-menu pattern,
     * each guarding and clearing only its own field.
     */
    @Subscribe
    public void initDerbyMenu() {
        if (grandArenaDerbyMenu != null)
            return;

        grandArenaDerbyMenu = new GrandArenaDerby();

        EventBus.getInstance().register(grandArenaDerbyMenu);
        grandArenaDerbyMenu.init(ViewUtils.inflate(grandArenaDerbyMenu.getLayoutId()));
        grandArenaDerbyMenu.getRootView().setVisibility(View.GONE);
    }

    @Subscribe
    public void showDerbyMenu() {
        if (grandArenaDerbyMenu == null)
            return;

        grandArenaDerbyMenu.getRootView().setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void closeDerbyMenu() {
        if (grandArenaDerbyMenu == null)
            return;

        GrandRightNotification.getInstance().tempShow();

        AnimationHelper.animate(grandArenaDerbyMenu.getRootView(), 1,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        if (grandArenaDerbyMenu == null)
                            return;

                        ViewUtils.detachView(grandArenaDerbyMenu.getRootView());

                        EventBus.getInstance().unregister(grandArenaDerbyMenu);
                        grandArenaDerbyMenu.getBinding().unbind();
                        grandArenaDerbyMenu = null;
                    }
                });
    }

    @Subscribe
    public void initArmsRaceMenu() {
        if (grandArenaArmsRaceMenu != null)
            return;

        grandArenaArmsRaceMenu = new GrandArenaArmsRace();

        EventBus.getInstance().register(grandArenaArmsRaceMenu);
        grandArenaArmsRaceMenu.init(ViewUtils.inflate(grandArenaArmsRaceMenu.getLayoutId()));
        grandArenaArmsRaceMenu.getRootView().setVisibility(View.GONE);
    }

    @Subscribe
    public void showArmsRaceMenu() {
        if (grandArenaArmsRaceMenu == null)
            return;

        grandArenaArmsRaceMenu.getRootView().setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void closeArmsRaceMenu() {
        if (grandArenaArmsRaceMenu == null)
            return;

        GrandRightNotification.getInstance().tempShow();

        AnimationHelper.animate(grandArenaArmsRaceMenu.getRootView(), 1,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        if (grandArenaArmsRaceMenu == null)
                            return;

                        ViewUtils.detachView(grandArenaArmsRaceMenu.getRootView());

                        EventBus.getInstance().unregister(grandArenaArmsRaceMenu);
                        grandArenaArmsRaceMenu.getBinding().unbind();
                        grandArenaArmsRaceMenu = null;
                    }
                });
    }

    @Subscribe
    public void initKartingMenu() {
        if (grandArenaKartingMenu != null)
            return;

        grandArenaKartingMenu = new GrandArenaKarting();

        EventBus.getInstance().register(grandArenaKartingMenu);
        grandArenaKartingMenu.init(ViewUtils.inflate(grandArenaKartingMenu.getLayoutId()));
        grandArenaKartingMenu.getRootView().setVisibility(View.GONE);
    }

    @Subscribe
    public void showKartingMenu() {
        if (grandArenaKartingMenu == null)
            return;

        grandArenaKartingMenu.getRootView().setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void closeKartingMenu() {
        if (grandArenaKartingMenu == null)
            return;

        GrandRightNotification.getInstance().tempShow();

        AnimationHelper.animate(grandArenaKartingMenu.getRootView(), 1,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        if (grandArenaKartingMenu == null)
                            return;

                        ViewUtils.detachView(grandArenaKartingMenu.getRootView());

                        EventBus.getInstance().unregister(grandArenaKartingMenu);
                        grandArenaKartingMenu.getBinding().unbind();
                        grandArenaKartingMenu = null;
                    }
                });
    }

    /**
     * This setter stores the id without any check.
     */
    public void setServerId(int id) {
        this.serverId = id;
    }

    public int getServerId() {
        return this.serverId;
    }

    @Subscribe
    public void initPumpkinsWar() {
        if (grandArenaPumpkinsWar != null)
            return;

        grandArenaPumpkinsWar = new GrandArenaPumpkinsWar();

        EventBus.getInstance().register(grandArenaPumpkinsWar);
        grandArenaPumpkinsWar.init(ViewUtils.inflate(grandArenaPumpkinsWar.getLayoutId()));
        grandArenaPumpkinsWar.getRootView().setVisibility(View.GONE);
    }

    @Subscribe
    public void showPumpkinsWar() {
        if (grandArenaPumpkinsWar == null)
            return;

        grandArenaPumpkinsWar.getRootView().setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void closePumpkinsWar() {
        if (grandArenaPumpkinsWar == null)
            return;

        GrandRightNotification.getInstance().tempShow();

        AnimationHelper.animate(grandArenaPumpkinsWar.getRootView(), 1,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        if (grandArenaPumpkinsWar == null)
                            return;

                        ViewUtils.detachView(grandArenaPumpkinsWar.getRootView());

                        EventBus.getInstance().unregister(grandArenaPumpkinsWar);
                        grandArenaPumpkinsWar.getBinding().unbind();
                        grandArenaPumpkinsWar = null;
                    }
                });
    }

    /**
     * Each call builds a new result screen from the winning team and the per-player results. No
     * reference to it is kept here, so repeated calls create separate screens.
     */
    @Subscribe
    public void openResult(int winnerTeam, ArrayList<ArenaPlayerResult> results) {
        new GrandArenaResult(winnerTeam, results);
    }

    @Subscribe
    public void reconnectToMainServer() {
        NvEventQueueActivity.reconnectToMainServer();
    }

    @Subscribe
    public void openSelectGun() {
        // A new gun picker is created on every call, with true and a new callback object.
        new GrandArenaSelectGun(true, new GunOrTipCallback(3));
    }

    /**
     * This method opens no view. It forwards slot to sendSelectGunRequest, which passes it to
     * BetSender under the grandArena_selectGun name.
     */
    public static void showSelectGun(int slot) {
        sendSelectGunRequest(slot);
    }

    @Subscribe
    public void showLoading() {
        // grandArenaLoading is set in the constructor and never cleared in this class, so on any
        // constructed instance these handlers always reach show and close.
        if (grandArenaLoading == null)
            return;

        grandArenaLoading.show();
    }

    @Subscribe
    public void hideLoading() {
        if (grandArenaLoading == null)
            return;

        grandArenaLoading.close();
    }

    private static void sendSelectGunRequest(int selectedGun) {
        BetSender.send(selectedGun, "grandArena_selectGun");
    }

    /**
     * Returns the last constructed instance, or null if no GrandArena has been built yet.
     */
    public static GrandArena getInstance() {
        return instance;
    }

    /**
     * Reports every touch as consumed, whatever the view or event.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return consumeDuelTouch(view, event);
    }

    private static boolean consumeDuelTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    @Subscribe
    public void close() {
        // This only starts the close animation of each open menu. The menus are torn down later,
        // as their animations end, so the fields can still be non-null right after close returns.
        // An exception from one close is printed and skips the closes after it.
        try {
            if (grandArenaFightMenu != null) {
                closeFightMenu();
            }

            if (grandArenaDuelMenu != null) {
                closeDuelMenu();
            }

            if (grandArenaDerbyMenu != null) {
                closeDerbyMenu();
            }

            if (grandArenaArmsRaceMenu != null) {
                closeArmsRaceMenu();
            }

            if (grandArenaKartingMenu != null) {
                closeKartingMenu();
            }

            if (grandArenaPumpkinsWar != null) {
                closePumpkinsWar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean handleDuelsError(String errorCode) {
        return onDuelsError(errorCode);
    }

    public static void switchDuelsLobby(String id, int serverId, Boolean allowedReconnect) {
        onDuelsSwitch(id, serverId, allowedReconnect);
    }

    private static boolean onDuelsError(String errorCode) {
        // Returns true for every code, and errorCode must be non-null because equals is called on
        // it. maxPlayers shows its toast and returns before the second check, notEnoughArenaCoins
        // shows its own toast, and any other code shows nothing.
        if (errorCode.equals("maxPlayers")) {
            ToastHelper.show(R.string.arena_max_players, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);

            return true;
        }

        if (errorCode.equals("notEnoughArenaCoins")) {
            ToastHelper.show(R.string.arena_not_enough_arena_coins, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
        }

        return true;
    }

    private static void onDuelsSwitch(String lobbyId, int serverId, Boolean allowedReconnect) {
        // allowedReconnect is unboxed here, so it must not be null; when it is false, the method
        // does nothing at all.
        if (allowedReconnect) {
            // The loading view is shown before the address is parsed, so a malformed lobbyId
            // leaves it showing when the exception propagates.
            GrandArena.getInstance().showLoading();

            // The lobby address comes as "ip:port"
            String[] split = lobbyId.split(":");

            // For example, "host:7777" gives IP "host" and port 7777. A value without a colon
            // fails on split[1], and a non-numeric port throws NumberFormatException, both before
            // any screen is closed.
            String lobbyIP = split[0];
            int lobbyPort = Integer.parseInt(split[1]);

            // Any open arena, lobby-selection or connection screen is closed before connecting;
            // each step is skipped when that screen's instance is null.
            if (GrandArenaMain.getInstance() != null) GrandArenaMain.getInstance().close();
            if (GrandArenaSelectDuelLobby.getInstance() != null) GrandArenaSelectDuelLobby.getInstance().close();
            if (GrandConnectionScreen.getInstance() != null) GrandConnectionScreen.getInstance().close();

            // The server is told about the switch, with the target server id and the DUELS
            // ordinal, only while an arena is active. The connection below is made either way.
            if (ScreenRegistry.instance.arenaActive) {
                RpcMessage gamePacket = new RpcMessage("grandArena_switchLobby");
                gamePacket.addInt(serverId);
                gamePacket.addInt(ArenaType.DUELS.ordinal());
                NvEventQueueActivity.sendRPC(gamePacket);
            }

            ServerConnector.connect(lobbyPort, lobbyIP);
        }
    }

    public static void connectToDuels(int serverId, String netName) {
        // The nick name is read once here, and the get below returns that same value.
        AtomicReference<String> nickName = new AtomicReference<>(NickNameProvider.getNickName());

        ApiRequest apiRequest = ServiceLocator.get(DuelsJoinRequest.class);
        // Failures go to the error handler set here; results go to a DuelLobbyJoinCallback built
        // from netName and serverId.
        apiRequest.errorHandler = new com.applovin.adview.DuelJoinErrorHandler(4);
        // Form fields: gserver_id is the server of the onlineServers entry looked up with the
        // session's pendingAuthMethod, lobby_id is the serverId argument, type_id is the DUELS
        // ordinal, and nick_name is the name read above.
        apiRequest.post(new DuelLobbyJoinCallback(netName, serverId),
                new Pair<>("gserver_id", GameServerManager.onlineServers.get(SessionManager.getInstance().pendingAuthMethod).server),
                new Pair<>("lobby_id", serverId),
                new Pair<>("type_id", ArenaType.DUELS.ordinal()),
                new Pair<>("nick_name", nickName.get()));
    }
}
