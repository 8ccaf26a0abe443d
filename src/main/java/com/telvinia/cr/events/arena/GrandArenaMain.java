/*
 * Shows the arena lobby menu, keeps per-type online counts up to date and joins a chosen lobby or
 * the fullest open one. The constructor builds an ordered map from arena type to menu item,
 * registers the screen for bus events and calls init. init binds the views, attaches the menu
 * adapter and starts a timer that polls online counts. Every lobby lookup reads the public
 * lobbiesList, and updateOnline turns that list into the totals shown on screen. Joining goes
 * through connectToSelectedLobby, whose confirmed answer closes this screen and connects to the
 * lobby's host and port. onDestroy stops the timer and releases the screen.
 */
package com.telvinia.cr.events.arena;

import android.annotation.SuppressLint;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinia.cr.events.arena.data.LobbiesRequestData;
import com.telvinia.cr.events.arena.requests.DuelsJoinRequest;
import com.telvinia.cr.events.arena.requests.OnlineCountRequest;
import com.telvinia.cr.events.arena.views.GrandArenaCloseConfirmation;
import com.telvinia.cr.events.arena.views.mini_games.duels.GrandArenaSelectDuelLobby;
import com.telvinia.cr.events.arena.views.mini_games.views.GrandArenaSelectLobby;
import com.telvinia.cr.hud.GrandConnectionScreen;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import adapters.MenuAdapter;

import binder.ViewBinder;

import callbacks.LobbiesListCallback;

import click.ClickHandler;

import connection.ServerConnector;

import inject.AnimRes;
import inject.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import listeners.DismissListener;

import models.MenuItemInfo;

import player.NickNameProvider;

import registry.ScreenRegistry;

import services.ServiceLocator;

import strings.StringResources;

import toast.ToastHelper;

import model.ArenaType;
import rating.RatingType;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "arenaMain")
public class GrandArenaMain implements Screen, Closeable {
    /**
     * Returns true for every touch, so the root view consumes it and touches do not reach the
     * views behind this screen.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private View rootView;
    private ViewBinder binding;

    private final boolean isArenaServer;
    /**
     * Holds the most recently constructed screen. The constructor sets it and onDestroy clears it,
     * so getInstance returns null once the screen is closed.
     */
    private static GrandArenaMain instance;

    /**
     * Every lobby lookup works on this snapshot: the totals, the per-type counts, the best-lobby
     * search and the lobby pickers. While it is empty, counts are 0 and best-lobby searches give
     * null.
     */
    public List<LobbiesRequestData> lobbiesList = new ArrayList<>();

    /**
     * Keeps insertion order, so the menu order follows the order of the puts in the constructor.
     */
    private final Map<ArenaType, MenuItemInfo> menuItems;
    /**
     * Sorts by player count, highest first. For lobbies with 7 and 3 players it returns 3 - 7 =
     * -4, so the lobby with 7 players comes first.
     */
    private static int compareByPlayers(LobbiesRequestData li1, LobbiesRequestData li2) {
        return li2.players - li1.players;
    }

    private MenuAdapter menuAdapter; // Адаптер для элементов меню

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    @BindView(R.id.arena_fast_search)
    public ConstraintLayout arenaFastSearch;

    @BindView(R.id.fast_search_text_online)
    public TextView arenaFastSearchOnlineTextView;

    @BindView(R.id.arena_menu)
    public RecyclerViewWithoutSwipe arenaMenu;

    @BindView(R.id.arena_inv_img)
    public AppCompatImageView invImgView;

    @BindView(R.id.arena_rating_img)
    public AppCompatImageView ratingImgView;

    @BindView(R.id.arena_shop_img)
    public AppCompatImageView shopImgView;

    /**
     * Polls online counts in the background. At most one timer is kept: init replaces it and
     * onDestroy cancels it.
     */
    private Timer updateOnlineTimer;


    public GrandArenaMain(boolean isArenaServer) {
        // The order of these puts fixes each type's position in the menu.
        final Map<ArenaType, MenuItemInfo> menuItemInfos = new MenuItemMap();
        menuItemInfos.put(ArenaType.COLORED_FLOOR, new MenuItemInfo(R.string.arena_cf_title, R.drawable.arena_cf_background, false));
        menuItemInfos.put(ArenaType.PIRATES, new MenuItemInfo(R.string.arena_pirates_title, R.drawable.arena_pirates_background, false));
        menuItemInfos.put(ArenaType.ZOMBIE, new MenuItemInfo(R.string.arena_zombie_title, R.drawable.arena_zombie_background, false));
        menuItemInfos.put(ArenaType.MAZE, new MenuItemInfo(R.string.arena_maze_title, R.drawable.arena_maze_background, false));
        menuItemInfos.put(ArenaType.SURVIVAL, new MenuItemInfo(R.string.arena_surv_title, R.drawable.arena_surv_background, false));
        menuItemInfos.put(ArenaType.DUCHESS_1, new MenuItemInfo(R.string.duchess_arena_1, R.drawable.arena_duchess_1_background, false));
        menuItemInfos.put(ArenaType.DUCHESS_2, new MenuItemInfo(R.string.duchess_arena_2, R.drawable.arena_duchess_2_background, true));
        menuItemInfos.put(ArenaType.HALLOWEEN, new MenuItemInfo(R.string.arena_halloween_title, R.drawable.arena_halloween_background, false));
        menuItemInfos.put(ArenaType.FIGHT, new MenuItemInfo(R.string.arena_sort_fight, R.drawable.arena_fight_background, true));
        menuItemInfos.put(ArenaType.DUELS, new MenuItemInfo(R.string.arena_duels_title, R.drawable.arena_duel_background, true));
        menuItemInfos.put(ArenaType.ARMS_RACE, new MenuItemInfo(R.string.arena_arms_race_title, R.drawable.arena_arms_race_background, true));
        menuItemInfos.put(ArenaType.DERBY, new MenuItemInfo(R.string.arena_derby_title, R.drawable.arena_derby_background, true));
        menuItemInfos.put(ArenaType.KARTING, new MenuItemInfo(R.string.arena_karting_title, R.drawable.arena_karting_background, true));
        this.menuItems = menuItemInfos;

        instance = this;

        this.isArenaServer = isArenaServer;
        ScreenRegistry.INSTANCE.add(this);
        // Registered before init, so the @Subscribe status setters receive bus events from here
        // on; onDestroy unregisters the screen.
        EventBus.getInstance().register(this);
        // Runs init last, so the bound views, the adapter and the timer all exist once the
        // constructor returns.
        init(ViewUtils.inflate(this.getLayoutId()));
    }

    private void findAndConnectToBiggerLobby(ArenaType arenaType) {
        LobbiesRequestData bigLobby = null;
        int findLobbyTry = 0;
        while (bigLobby == null) {
            findLobbyTry++;
            bigLobby = randomLobby(arenaType);
            if (findLobbyTry >= 20) {
                break;
            }
        }
        if (bigLobby == null) {
            ToastHelper.show(R.string.arena_connect_to_random_lobby_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
        } else {
            connectToSelectedLobby(bigLobby);
        }
    }

    private static void sumPlayers(AtomicInteger all, LobbiesRequestData lobbiesData) {
        all.addAndGet(lobbiesData.players);
    }

    /**
     * Sums players over every lobby. An AtomicInteger is used because the lambda cannot reassign a
     * local variable. An empty list gives 0.
     */
    private int getAllOnline() {
        final AtomicInteger all = new AtomicInteger();
        lobbiesList.forEach(li -> sumPlayers(all, li));
        return all.get();
    }

    public static GrandArenaMain getInstance() {
        return instance;
    }

    /**
     * Sums players only over lobbies of the given type; a type with no lobbies gets 0. For
     * example, lobbies of that type with 3 and 5 players give 8.
     */
    private int getOnlineByType(ArenaType arenaType) {
        final AtomicInteger all = new AtomicInteger();
        lobbiesList.forEach(v -> {
            if (v.type_id == arenaType) {
                all.addAndGet(v.players);
            }
        });
        return all.get();
    }

    /**
     * Writes the type's current player total into its menu item.
     */
    private static void refreshOnlineCount(GrandArenaMain main, ArenaType key, MenuItemInfo value) {
        value.onlineCount = main.getOnlineByType(key);
    }

    /**
     * Sends a join request for the lobby. Error codes go to handleConnectError, which is set
     * before execute so errors from this call reach it. The answer goes to onSwitchLobbyConfirmed.
     */
    public static void connectToSelectedLobby(LobbiesRequestData li) {
        final AtomicReference<String> nickName = new AtomicReference<>(NickNameProvider.getNickName());

        final DuelsJoinRequest joinRequest = ServiceLocator.get(DuelsJoinRequest.class);
        joinRequest.errorHandler = GrandArenaMain::handleConnectError;
        // Sends four parameters: the game server from the online-server entry keyed by the
        // session's pendingAuthMethod, the lobby id, the arena type as its ordinal and the
        // player's nick name.
        joinRequest.execute(
                isConfirmed -> onSwitchLobbyConfirmed(li, isConfirmed),
                new Pair<>("gserver_id", GameServerManager.onlineServers.get(SessionManager.getInstance().pendingAuthMethod).server),
                new Pair<>("lobby_id", li.lobby_id),
                new Pair<>("type_id", li.type_id.ordinal()),
                new Pair<>("nick_name", nickName.get())
        );
    }

    private static boolean isDuelLobby(LobbiesRequestData data) {
        return data.type_id == ArenaType.DUELS;
    }

    /**
     * Collects the enabled types in map order, so a type's index among the enabled items is the
     * adapter position to refresh. A disabled type gets no single-item refresh.
     */
    private void updateMenuItemByType(ArenaType type) {
        ArrayList<ArenaType> enabledMenuItems = new ArrayList<>();
        menuItems.forEach((k,v) -> {
            if (v.enabled) {
                enabledMenuItems.add(k);
            }
        });
        menuAdapter.updateItems(menuItems);
        if (enabledMenuItems.contains(type)) {
            menuAdapter.notifyItemChanged(enabledMenuItems.indexOf(type));
        }
        final ViewGroup.LayoutParams layoutParams = arenaMenu.getLayoutParams();
        // The width grows by one _170sdp step for every two enabled items. For example, 7 enabled
        // items give ceil(3.5) = 4 steps, and 8 items also give 4 steps.
        layoutParams.width = (int) (Math.ceil((double) enabledMenuItems.size() / 2) * (double) ViewUtils.getDimenPx(R.dimen._170sdp));
        arenaMenu.requestLayout();
    }

    /**
     * Sets the total online text, writes each type's count into its item, then refreshes the whole
     * adapter because any item's count may have changed. For example, type A lobbies with 3 and 5
     * players and a type B lobby with 2 give a total of 10, 8 on A and 2 on B.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void updateOnline(){
        arenaFastSearchOnlineTextView.setText(StringResources.format(R.string.arena_online, getAllOnline()));
        menuItems.forEach((k,v) -> refreshOnlineCount(this, k, v));
        menuAdapter.notifyDataSetChanged(); // Обновляем адаптер, чтобы применить изменения
    }

    @Override
    public void close() {
        // Closing and destroying share one teardown path.
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_main;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(GrandArenaMain::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        // Fills this object's @BindView and @AnimRes fields from rootView. Those fields stay null
        // until this call.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = viewBinder;


        // A tap on a menu item reaches onMenuItemClick with the tapped arena type.
        menuAdapter = new MenuAdapter(menuItems, arenaType -> onMenuItemClick(arenaType));
        arenaMenu.setAdapter(menuAdapter); // Устанавливаем адаптер в RecyclerView


        ViewUtils.show(this.rootView);

        // Запуск таймера для обновления онлайна каждые 15 секунд
        if(updateOnlineTimer != null) {
            updateOnlineTimer.cancel();
            updateOnlineTimer = null;
        }
        updateOnlineTimer = new Timer();
        // The first run starts at once (delay 0) and later runs repeat at a fixed rate. All runs
        // happen on the Timer's own thread, not the UI thread.
        updateOnlineTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                final OnlineCountRequest onlineRequest = ServiceLocator.get(OnlineCountRequest.class);
                onlineRequest.execute(new LobbiesListCallback(this, 3), new Pair<>("nick_name", NickNameProvider.getNickName()));
            }
        }, 0, 15000);

        // Sends one argument-free check message for each event.
        NvEventQueueActivity.sendRPC(new RpcMessage("arenaMain_checkHalloween"));
        NvEventQueueActivity.sendRPC(new RpcMessage("grandArena_checkDuchess"));
        NvEventQueueActivity.sendRPC(new RpcMessage("grandArena_checkAnniversary"));
        NvEventQueueActivity.sendRPC(new RpcMessage("grandArena_checkNewYear"));
        NvEventQueueActivity.sendRPC(new RpcMessage("grandArena_checkZombie"));
        NvEventQueueActivity.sendRPC(new RpcMessage("grandArena_checkPirates"));
        NvEventQueueActivity.sendRPC(new RpcMessage("grandArena_checkHideAndSeek"));
        // Anti-pause stays on while the screen is open; onDestroy turns it off.
        NvEventQueueActivity.setAntiPause(true);
    }

    @ClickHandler(value = R.id.close_back_button, cooldown = 1000)
    public void onCloseBackButton(View view) {
        // Closes the menu first. On an arena server it then asks for confirmation, and confirming
        // reconnects to the main server through ReconnectCallback.
        close();

        if (isArenaServer) {
            new GrandArenaCloseConfirmation(new ReconnectCallback());
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: stop polling, turn off anti-pause, stop bus events, unbind
        // the views, clear the static instance, then detach the root view.
        if(updateOnlineTimer != null) {
            updateOnlineTimer.cancel();
            updateOnlineTimer = null;
        }
        NvEventQueueActivity.setAntiPause(false);
        EventBus.getInstance().unregister(this);
        if (binding != null) binding.unbind();
        instance = null;
        ViewUtils.detach(rootView);
    }

    /**
     * Tries up to 20 random non-DUELS arena types and joins the fullest open lobby of the first
     * type that has one. If all 20 tries find nothing, it shows an error toast.
     */
    @ClickHandler(value = R.id.arena_fast_search, cooldown = 1000)
    public void onFastSearchBtnClick(View view) {
        arenaFastSearch.startAnimation(btnClickAnim);

        // переход на случайную арену
        LobbiesRequestData bigLobby = null;
        int findLobbyTry = 0;
        // Each try draws a new type, so the tries can cover different types, though the same type
        // may be drawn again.
        while (bigLobby == null) {
            findLobbyTry++;
            bigLobby = randomLobby();
            if (findLobbyTry >= 20) {
                break;
            }
        }
        if (bigLobby == null) {
            ToastHelper.show(R.string.arena_connect_to_random_lobby_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
        } else {
            connectToSelectedLobby(bigLobby);
        }
    }

    /**
     * Draws arena types uniformly and draws again whenever it gets DUELS. It returns the fullest
     * non-full lobby of the drawn type, or null when that type has none.
     */
    private LobbiesRequestData randomLobby() {
        // Получаем все арены
        ArenaType[] allArenas = ArenaType.values();

        // Создаем генератор случайных чисел
        Random random = new Random();

        // Цикл для получения случайного типа арены, не равного DUELS
        ArenaType randomType;
        do {
            int randomIndex = random.nextInt(allArenas.length);
            randomType = allArenas[randomIndex];
        } while (randomType == ArenaType.DUELS);

        // Вызываем метод randomLobby с полученным типом арены
        return GrandArenaMain.this.randomLobby(randomType);
    }

    @ClickHandler(value = R.id.arena_inv_btn, cooldown = 1000)
    public void onInvBtnClick(View view) {
        // Animates both the button and its icon, then opens the inventory screen.
        view.startAnimation(btnClickAnim);

        invImgView.startAnimation(btnClickAnim); //анимация нажатия иконки
        new GrandArenaInventory();
    }

    @ClickHandler(value = R.id.arena_rating_btn, cooldown = 1000)
    public void onRatingBtnClick(View view) {
        // Animates the button and its icon, then opens the rating screen on the DAY rating type.
        view.startAnimation(btnClickAnim);

        ratingImgView.startAnimation(btnClickAnim); //анимация нажатия иконки
        new GrandArenaRating(RatingType.DAY);
    }

    @ClickHandler(value = R.id.arena_shop_btn, cooldown = 1000)
    public void onShopBtnClick(View view) {
        // Animates the button and its icon, then opens the shop screen.
        view.startAnimation(btnClickAnim);

        shopImgView.startAnimation(btnClickAnim); //анимация нажатия иконки
        new GrandArenaShop();
    }

    /**
     * Passes every lobby of the type to the lobby picker, full lobbies included.
     */
    private void openSelectLobby(ArenaType type) {
        ArrayList<LobbiesRequestData> lobbies = lobbiesList.stream()
                .filter(li -> li.type_id == type).collect(Collectors.toCollection(ArrayList::new));

        new GrandArenaSelectLobby(lobbies, new DismissListener());
    }

    /**
     * Does nothing unless the join is confirmed. When confirmed, it shows loading, closes this
     * menu and the connection screen, and sends a switch-lobby message if an arena is already
     * active. It then connects to the lobby's host and port.
     */
    private static void onSwitchLobbyConfirmed(LobbiesRequestData li, Boolean isConfirmed) {
        if (isConfirmed) {
            GrandArena.getInstance().showLoading();

            // ip has the form host:port. The first part is the host and the second is parsed as
            // the port, so "host:7777" gives port 7777.
            String[] splitAddress = li.ip.split(":");
            String ip = splitAddress[0];
            int port = Integer.parseInt(splitAddress[1]);

            // Checked because the menu may already be closed, and closing clears the instance.
            if (getInstance() != null) {
                getInstance().close();
            }
            if (GrandConnectionScreen.getInstance() != null) {
                GrandConnectionScreen.getInstance().close();
            }

            if (ScreenRegistry.instance.arenaActive) {
                RpcMessage msg = new RpcMessage("grandArena_switchLobby");
                msg.add(li.lobby_id);
                msg.add(li.type_id.ordinal());
                NvEventQueueActivity.sendRPC(msg);
            }
            ServerConnector.connect(port, ip);
        }
    }

    /**
     * Keeps lobbies of the type that are below max_players, sorts them fullest first and returns
     * the first. An empty list makes get(0) throw, which is caught and turned into null. For
     * example, lobbies at 3/10, 7/10 and 10/10 give the 7/10 lobby.
     */
    private LobbiesRequestData randomLobby(ArenaType arenaType) {
        final ArrayList<LobbiesRequestData> lobbies = lobbiesList.stream().filter(li -> ((li.type_id == arenaType && li.players < li.max_players))).collect(Collectors.toCollection(ArrayList::new));
        try {
            lobbies.sort(GrandArenaMain::compareByPlayers);
            return lobbies.get(0);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Dispatches on the type's ordinal. Ordinal 4 opens the duel picker with every DUELS lobby.
     * Ordinal 10 joins the fullest open lobby of the type or shows a no-lobbies toast. Every other
     * type opens the regular lobby picker.
     */
    private void onMenuItemClick(ArenaType arenaType) {
        switch (arenaType.ordinal()) {
            case 4:
                final ArrayList<LobbiesRequestData> lobbies = lobbiesList.stream()
                        .filter(GrandArenaMain::isDuelLobby)
                        .collect(Collectors.toCollection(ArrayList::new));
                new GrandArenaSelectDuelLobby(lobbies);
                break;
            case 10:
                LobbiesRequestData bigLobby = null;
                int findLobbyTry = 0;
                while (bigLobby == null) {
                    findLobbyTry++;
                    bigLobby = randomLobby(arenaType);
                    if (findLobbyTry >= 20) {
                        break;
                    }
                }
                if (bigLobby == null) {
                    ToastHelper.show(R.string.arena_no_lobbies_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
                } else {
                    connectToSelectedLobby(bigLobby);
                }
                break;
            default:
                openSelectLobby(arenaType);
        }
    }

    /**
     * Bus handler: sets the COLORED_FLOOR item's enabled flag, then refreshes that item's position
     * and the menu width.
     */
    @Subscribe
    public void setAnniversaryStatus(boolean data) {
        // The containsKey guard keeps a type missing from the map from causing a null dereference.
        if (menuItems.containsKey(ArenaType.COLORED_FLOOR)) menuItems.get(ArenaType.COLORED_FLOOR).enabled = data;
        updateMenuItemByType(ArenaType.COLORED_FLOOR);
    }

    /**
     * Both duchess items share one flag, and each gets its own refresh.
     */
    @Subscribe
    public void setDuchessStatus(boolean data) {
        if (menuItems.containsKey(ArenaType.DUCHESS_1)) menuItems.get(ArenaType.DUCHESS_1).enabled = data;
        if (menuItems.containsKey(ArenaType.DUCHESS_2)) menuItems.get(ArenaType.DUCHESS_2).enabled = data;
        updateMenuItemByType(ArenaType.DUCHESS_1);
        updateMenuItemByType(ArenaType.DUCHESS_2);
    }

    @Subscribe
    public void setHalloweenStatus(boolean data) {
        if (menuItems.containsKey(ArenaType.HALLOWEEN)) menuItems.get(ArenaType.HALLOWEEN).enabled = data;
        updateMenuItemByType(ArenaType.HALLOWEEN);
    }

    @Subscribe
    public void setHideAndSeek(boolean data){
        if (menuItems.containsKey(ArenaType.DUCHESS_1)) menuItems.get(ArenaType.DUCHESS_1).enabled = data;
        updateMenuItemByType(ArenaType.DUCHESS_1);
    }

    @Subscribe
    public void setNewYearStatus(boolean data) {
        if (menuItems.containsKey(ArenaType.MAZE)) menuItems.get(ArenaType.MAZE).enabled = data;
        updateMenuItemByType(ArenaType.MAZE);
    }

    @Subscribe
    public void setZombieStatus(boolean data) {
        if (menuItems.containsKey(ArenaType.ZOMBIE)) menuItems.get(ArenaType.ZOMBIE).enabled = data;
        updateMenuItemByType(ArenaType.ZOMBIE);
    }

    @Subscribe
    public void setPiratesStatus(boolean data) {
        if (menuItems.containsKey(ArenaType.PIRATES)) menuItems.get(ArenaType.PIRATES).enabled = data;
        updateMenuItemByType(ArenaType.PIRATES);
    }

    /**
     * Only the maxPlayers code shows a message; every code, known or not, returns true.
     */
    private static boolean handleConnectError(String data){
        switch (data){
            case "maxPlayers":
                ToastHelper.show(R.string.arena_max_players, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
                break;
        }
        return true;
    }

}
