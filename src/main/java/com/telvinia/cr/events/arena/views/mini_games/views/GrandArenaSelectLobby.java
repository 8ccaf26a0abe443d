/*
 * Lists arena lobbies as tappable slots and passes the chosen lobby to onSelectLobby. init sends
 * an ArenaListRequest, and only its callback stores mapsList and builds one slot per lobby. Before
 * that callback arrives the list stays empty. Each slot takes its background and full name from
 * the map found at the lobby's map_id. Its progress colour depends on how full the lobby is. Slots
 * are stacked three per vertical column, and the columns are added side by side to the scroll
 * layout.
 */
package com.telvinia.cr.events.arena.views.mini_games.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import binder.ViewBinder;
import com.telvinia.cr.events.arena.data.LobbiesRequestData;
import com.telvinia.cr.events.arena.data.MapRequestData;
import com.telvinia.cr.events.arena.requests.ArenaListRequest;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.TextStyleUtils;
import com.nvidia.devtech.NvUtil;
import click.ClickHandler;
import inject.AnimRes;
import inject.BindView;
import lobbies.LobbySelectListener;
import strings.StringResources;
import rpc.Subscribe;
import screens.Screen;
import services.ServiceLocator;
import ui.ViewUtils;

import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Lobby list. Slots are built only when ArenaListRequest delivers the map list, since each slot's
 * background and full name come from its map.
 */
public class GrandArenaSelectLobby implements Screen {
    private View rootView;

    @BindView(R.id.rooms_layout_scroll_layout)
    LinearLayout roomsScrollLayout;

    private ViewBinder binding;

    private final List<LobbiesRequestData> lobbiesList;
    /**
     * This stays null until the request callback arrives. addLobby indexes into it, so slots must
     * not be built before loadMaps has set it.
     */
    private List<MapRequestData> mapsList;

    @BindView(R.id.arena_room_header)
    private AppCompatTextView titleView;

    private final LobbySelectListener onSelectLobby;

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    public GrandArenaSelectLobby(List<LobbiesRequestData> lobbiesList, LobbySelectListener onSelectLobby) {
        this.lobbiesList = lobbiesList;
        this.onSelectLobby = onSelectLobby;

        rootView = ViewUtils.inflate(getLayoutId());
        init(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_rooms;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init(View view) {
        rootView = view;

        view.setOnTouchListener(GrandArenaSelectLobby::consumeTouch);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;
        ViewUtils.attach(rootView);

        // The lobby slots are built once the map list has been loaded.
        ServiceLocator.get(ArenaListRequest.class).send(requestDataList -> loadMaps(this, requestDataList));

        TextStyleUtils.applyStyle(titleView, Color.WHITE, 1728053247);
    }

    @ClickHandler(R.id.arena_rooms_close)
    public void onCloseBackButton(View view) {
        close();
    }

    @Subscribe
    private void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * The map list is stored before any slot is built, because addLobby reads it for every lobby.
     */
    public static void loadMaps(GrandArenaSelectLobby lobby, List<MapRequestData> requestDataList) {
        lobby.mapsList = requestDataList;
        lobby.lobbiesList.forEach(lobbiesRequestData -> addLobbyItem(lobby, lobbiesRequestData));
    }

    public static void addLobbyItem(GrandArenaSelectLobby lobby, LobbiesRequestData lobbiesRequestData) {
        // The slot number comes from indexOf. If the list holds two equal entries, both get the
        // first one's position and share the same number.
        int index = lobby.lobbiesList.indexOf(lobbiesRequestData);
        lobby.addLobby(index + 1, lobbiesRequestData);
    }

    /**
     * i is the 1-based slot number, so the first lobby is shown as "#1".
     */
    public void addLobby(int i, LobbiesRequestData lobbiesRequestData) {
        int players = lobbiesRequestData.players;
        // Integer division splits capacity into thirds. For max_players 30 the chunk is 10: 20 or
        // more players give the first colour, 10 to 19 the second, and under 10 the third. If
        // max_players is below 3 the chunk is 0, so every player count gets the first colour.
        int lobChunk = lobbiesRequestData.max_players / 3;

        int progressColor;
        if (players >= 2 * lobChunk) {
            progressColor = -2604199;
        } else if (players >= lobChunk) {
            progressColor = -878262;
        } else {
            progressColor = -8331181;
        }

        // map_id is used directly as a position in mapsList, so the lobby data relies on it
        // matching that list's order.
        MapRequestData mapData = mapsList.get(lobbiesRequestData.map_id);

        View slot = ViewUtils.createView(R.layout.grand_arena_room_slot);
        slot.setBackgroundResource(ViewUtils.getDrawableId(mapData.icon_name));

        TextView indexView = slot.findViewById(R.id.arena_room_index);
        TextView onlineView = slot.findViewById(R.id.arena_room_online);
        TextView nameView = slot.findViewById(R.id.arena_room_name);
        TextView fullNameView = slot.findViewById(R.id.arena_room_full_name);
        ZzHorizontalProgressBar progressView = slot.findViewById(R.id.arena_room_online_progress);

        indexView.setText("#" + i);
        onlineView.setText(lobbiesRequestData.players + " / " + lobbiesRequestData.max_players);
        progressView.setMax(lobbiesRequestData.max_players);
        progressView.setProgress(lobbiesRequestData.players);
        progressView.setProgressColor(progressColor);
        progressView.invalidate();
        nameView.setText(StringResources.format(R.string.arena_room_number, i));
        fullNameView.setText(mapData.name);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewUtils.getDimen(R.dimen._160sdp),
                ViewUtils.getDimen(R.dimen._60sdp)
        );

        params.rightMargin = ViewUtils.getDimen(R.dimen._10sdp);

        // Slots are grouped three to a column.
        if ((i - 1) % 3 == 0) {
            LinearLayout linearLayout = new LinearLayout(NvUtil.getInstance().getActivity());
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            linearLayout.addView(slot, params);

            roomsScrollLayout.addView(linearLayout, layParams);
        } else {
            LinearLayout linearLayout = (LinearLayout) roomsScrollLayout.getChildAt(roomsScrollLayout.getChildCount() - 1);

            params.topMargin = ViewUtils.getDimen(R.dimen._25sdp);

            linearLayout.addView(slot, params);
        }
        // A tap plays the click animation, reports the lobby, and then closes the screen. The
        // listener holds on to the data of its own slot.
        slot.setOnClickListener(v -> {
            slot.startAnimation(btnClickAnim);

            onSelectLobby.accept(lobbiesRequestData);

            close();
        });
    }
}
