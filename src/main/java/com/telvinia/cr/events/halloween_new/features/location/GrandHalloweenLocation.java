/*
 * Shows a Halloween event location screen driven by bridge calls in the "halloweenLocation"
 * namespace. A show call records the stage, interior type and room list, then either inflates and
 * initialises the screen or, if it is already visible, rebuilds only the location view.
 * initLocation picks a location view by interior type, fills its five room slots with views chosen
 * by room type, and routes clicks back to onRoomClick. onRoomClick either opens a skip dialog or
 * sends an RPC naming the room. onDestroy undoes the listener registrations made in init, and the
 * static helpers send the skip RPCs for a given room.
 */
package com.telvinia.cr.events.halloween_new.features.location;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.RoomSkipOrStripResetTask;

import com.adjust.sdk.EventRunnable;
import com.applovin.exoplayer2.ui.RoomSkipConfirmTask;
import com.telvinia.cr.events.halloween_new.GrandHalloween;
import com.telvinia.cr.events.halloween_new.GrandHalloweenSkip;
import com.telvinia.cr.events.halloween_new.GrandHalloweenSkipConfirmation;
import com.telvinia.cr.events.halloween_new.features.location.fragments.HalloweenLocationInfoFragment;
import com.telvinia.cr.events.halloween_new.views.HalloweenTopBarView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import balance.BalanceListener;

import listener.RoomClickListener;

import locationview.CaveLocationView;
import locationview.DefaultLocationView;
import locationview.ForestLocationView;
import locationview.LocationView;
import locationview.TowerLocationView;

import registry.ScreenRegistry;

import strings.StringResources;

import room.RoomData;

import roomview.DefaultRoomItemView;
import roomview.MonsterRoomItemView;
import roomview.RoomItemView;
import roomview.RoomType3ItemView;
import roomview.SkippableRoomItemView;
import roomview.TimerRoomItemView;
import roomview.TimerTickTask;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.RpcMessage;
import rpc.Subscribe;

import touch.ConsumeTouchListener;

import ui.ViewUtils;

/**
 * Acts as balance, top bar and location-view listener at once, so onDestroy must detach it from
 * all three to stop callbacks after the screen closes.
 */
@RpcNamespace(namespace = "halloweenLocation")
public class GrandHalloweenLocation implements Screen, Closeable, BalanceListener, HalloweenTopBarView.TopBarClickListener, LocationView.LocationListener {
    /**
     * Filled by ViewBinder.bind in init, so it is null before the first init and must not be
     * touched earlier.
     */
    @BindView(R.id.layout_location)
    private FrameLayout layoutLocation;
    @BindView(R.id.top_bar)
    private HalloweenTopBarView tobBar;

    private View rootView;
    private ViewBinder binding;

    private HalloweenLocationInfoFragment locationInfoFragment;

    /**
     * Stays -1 until the first show call, which always overwrites it and interiorType before
     * initLocation reads them.
     */
    private int stageId = -1;
    private int interiorType = -1;
    /**
     * Replaced as a whole by show. initLocation reads entries 0 to 4, so the list must hold at
     * least five rooms or get throws IndexOutOfBoundsException.
     */
    private List<RoomData> rooms = new ArrayList<>();
    private LocationView locationView;

    /**
     * Set in init and cleared in onDestroy. show uses it to choose between a full inflate and a
     * location-only rebuild.
     */
    private boolean isShow = false;

    public GrandHalloweenLocation() {
        ScreenRegistry.INSTANCE.register(this);
        EventBus.getInstance().register(this);
    }

    /**
     * Each showInterior variant fixes stageId at 0 and varies only the interior type. For example,
     * showInterior2 yields a ForestLocationView whose monster rooms get the stage1 drawable.
     */
    private void showInterior0(List<RoomData> rooms) {
        this.show(0, 0, rooms);
    }

    private void showInterior1(List<RoomData> rooms) {
        this.show(0, 1, rooms);
    }

    private void showInterior2(List<RoomData> rooms) {
        this.show(0, 2, rooms);
    }

    private void showInterior3(List<RoomData> rooms) {
        this.show(0, 3, rooms);
    }

    /**
     * When the screen is already visible, only initLocation runs. That swaps the location view in
     * place without re-inflating, rebinding or adding another info fragment.
     */
    @Subscribe
    private void show(int stageId, int interiorType, List<RoomData> rooms) {
        this.stageId = stageId;
        this.interiorType = interiorType;
        this.rooms = rooms;

        if (isShow) {
            initLocation();
            return;
        }

        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_location;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Binding must come before the top bar calls and initLocation, because tobBar and
     * layoutLocation are null until ViewBinder fills them. The root is made visible only after the
     * location and info fragment are in place.
     */
    @Override
    public void init(View view) {
        isShow = true;
        rootView = view;

        rootView.setOnTouchListener(new ConsumeTouchListener(6));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Balance changes reach onUpdateBalance from here until onDestroy removes this listener.
        GrandHalloween.getInstance().addUpdateBalanceListener(this);

        tobBar.setListener(this);

        tobBar.setTitle(StringResources.getString(R.string.hw_location));

        initLocation();

        addLocationInfo();

        ViewUtils.show(rootView);
    }

    /**
     * Listeners are detached before the animated hide. closeImmediately does the same but hides
     * without animation.
     */
    @Override
    public void close() {
        onDestroy();
        ViewUtils.hideAnimated(rootView);
    }

    public void closeImmediately() {
        onDestroy();
        ViewUtils.hide(rootView);
    }

    /**
     * The null checks let this run even if init never bound the views or built a location view.
     * stageId, interiorType and rooms are kept, and the next show overwrites them.
     */
    @Override
    public void onDestroy() {
        isShow = false;

        if (tobBar != null) {
            tobBar.setListener(null);
        }

        if (locationView != null) {
            locationView.setListener(null);
        }

        GrandHalloween.getInstance().removeUpdateBalanceListener(this);

        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * Builds a new location view on every call and replaces whatever layoutLocation held, so
     * repeated show calls never stack views.
     */
    private void initLocation() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        NvEventQueueActivity activity = NvUtil.getInstance().getActivity();

        LocationView layout = null;

        // Interior types outside 0 to 3 fall back to DefaultLocationView, the same as type 0.
        switch (interiorType) {
            case 0:
                layout = new DefaultLocationView(activity);
                break;
            case 1:
                layout = new CaveLocationView(activity);
                break;
            case 2:
                layout = new ForestLocationView(activity);
                break;
            case 3:
                layout = new TowerLocationView(activity);
                break;
            default:
                layout = new DefaultLocationView(activity);
                break;
        }

        layout.stageId = stageId;
        layout.rooms = rooms;

        // Slots are matched to rooms by index, so rooms.get(0) goes into layout1 and rooms.get(4)
        // into layout5. Rooms past the fifth are never shown.
        FrameLayout[] roomLayouts = {layout.layout1, layout.layout2, layout.layout3, layout.layout4, layout.layout5};

        for (int i = 0; i < 5; i++) {
            FrameLayout roomLayout = roomLayouts[i];
            RoomData roomData = layout.rooms.get(i);
            FrameLayout.LayoutParams itemLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Context context = layout.getContext();
            int stage = layout.stageId;

            // Pick the room view by the room type
            RoomItemView view;
            switch (roomData.getType()) {
                case 1:
                    view = new SkippableRoomItemView(context);
                    break;
                case 2:
                    MonsterRoomItemView monsterView = new MonsterRoomItemView(context);
                    view = monsterView;
                    // The monster view's image reference is stored here so that the stage switch
                    // below can set its drawable.
                    monsterView.imageView = view.findViewById(R.id.image_view);
                    break;
                case 3:
                    view = new RoomType3ItemView(context);
                    break;
                default:
                    view = new DefaultRoomItemView(context);
                    break;
            }

            // Only TimerRoomItemView subclasses get a countdown. Any timer already on the view is
            // cancelled first, so at most one TimerTickTask runs per view.
            if (view instanceof TimerRoomItemView) {
                TimerRoomItemView timerView = (TimerRoomItemView) view;
                timerView.endTime = roomData.getEndTime();
                Timer timer = timerView.timer;
                if (timer != null) {
                    timer.cancel();
                    timerView.timer = null;
                }
                // Refresh the countdown every second
                timerView.timer = new Timer();
                // A zero delay makes the first tick run at once instead of after one second.
                timerView.timer.schedule(new TimerTickTask(timerView), 0L, 1000L);
            }

            if (view instanceof MonsterRoomItemView) {
                MonsterRoomItemView monster = (MonsterRoomItemView) view;
                // Stages 0, 1 and 2 map to the stage1, stage2 and stage3 drawables. Any other
                // stage leaves the image unchanged.
                switch (stage) {
                    case 0:
                        monster.imageView.setImageResource(R.drawable.hw_spot_monster_stage1);
                        break;
                    case 1:
                        monster.imageView.setImageResource(R.drawable.hw_spot_monster_stage2);
                        break;
                    case 2:
                        monster.imageView.setImageResource(R.drawable.hw_spot_monster_stage3);
                        break;
                }
            }

            view.setLayoutParams(itemLayout);
            // Clearing the slot first leaves the new room view as its only child.
            roomLayout.removeAllViews();
            roomLayout.addView(view);

            // The click handler sits on the slot container, not the room view, and carries that
            // slot's RoomData.
            roomLayout.setOnClickListener(new RoomClickListener(4, layout, roomData));
        }

        // The listener is attached only after all five slots are filled, so onRoomClick fires from
        // the view holding the current rooms.
        locationView = layout;
        locationView.setListener(this);
        locationView.setLayoutParams(layoutParams);
        layoutLocation.removeAllViews();
        layoutLocation.addView(locationView);
    }

    /**
     * Creates a new info fragment and adds it into R.id.location_container through a transaction
     * on the manager from a_2.a(). This runs only from init, so a rebuild through show keeps the
     * existing fragment.
     */
    private void addLocationInfo() {
        locationInfoFragment = new HalloweenLocationInfoFragment();

        FragmentManager manager = android.support.v4.media.session.EventScreenHelper.fragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.location_container, locationInfoFragment);
        transaction.commit();
    }

    /**
     * Hides any open info panel first. Type 1 rooms open a GrandHalloweenSkip dialog built from
     * the room's getGc value and two callbacks holding the room. Every other type sends
     * halloween_clickRoomBtn with the room id.
     */
    @Override
    public void onRoomClick(RoomData room) {
        if (locationInfoFragment != null) {
            locationInfoFragment.hideInfo();
        }

        if (room.getType() == 1) {
            new GrandHalloweenSkip(room.getGc(), new RoomSkipConfirmTask(room, 13), new EventRunnable(room, 7), true);
        } else {
            RpcMessage message = new RpcMessage("halloween_clickRoomBtn");
            message.setRoomId(room.getId());
            NvEventQueueActivity.sendRPC(message);
        }
    }

    /**
     * Opens a confirmation dialog for the room's getGc value, with a callback that holds the room.
     */
    public static void showSkipConfirmation(RoomData room) {
        new GrandHalloweenSkipConfirmation(room.getGc(), new RoomSkipOrStripResetTask(room, 12));
    }

    /**
     * Always returns true, so any touch handed to it is reported as consumed.
     */
    public static boolean consumeTouch(View v, MotionEvent ev) {
        return true;
    }

    /**
     * Both skip senders put only the room id into the message. They differ just in the RPC name,
     * GC or Ad.
     */
    public static void sendSkipGcRpc(RoomData room) {
        RpcMessage message = new RpcMessage("halloween_clickRoomSkipGC");
        message.setRoomId(room.getId());
        NvEventQueueActivity.sendRPC(message);
    }

    public static void sendSkipAdRpc(RoomData room) {
        RpcMessage message = new RpcMessage("halloween_clickRoomSkipAd");
        message.setRoomId(room.getId());
        NvEventQueueActivity.sendRPC(message);
    }

    /**
     * pr and eco are dropped. The other four values reach the top bar in the order hw, et, ps, hm.
     */
    @Override
    public void onUpdateBalance(int hm, int pr, int ps, int hw, int et, int eco) {
        tobBar.updateBalance(hw, et, ps, hm);
    }

    /**
     * Back goes through close, so listeners are detached before the animated hide.
     */
    @Override
    public void onTopBarClickBack() {
        close();
    }
}
