/*
 * Runs the event map screen. open inflates the layout and init binds views, listens for balance
 * updates and attaches the info fragment. setData arrives over the RPC bridge under the
 * halloweenMap namespace: it rebuilds one marker per path point of the stage theme, scrolls the
 * map to the current point and updates the fog. Marker clicks reach onMapViewClick, which passes
 * the point to the info fragment and sends a click RPC, while the skip entry points send GC or ad
 * RPCs. One static instance is kept, and onDestroy detaches the listeners and bindings that init
 * set up.
 */
package com.telvinia.cr.events.halloween_new.features.map;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import listeners.MergedClickListener;

import com.adjust.sdk.MapSkipConfirmTask;
import com.applovin.impl.sdk.PointSkipOrPackCloseTask;
import com.applovin.impl.sdk.EventScreenTask;
import com.telvinia.cr.events.arena.CapturingPredicate;
import com.telvinia.cr.events.arena.SwitchPredicate;
import com.telvinia.cr.events.halloween_new.GrandHalloween;
import com.telvinia.cr.events.halloween_new.GrandHalloweenSkip;
import com.telvinia.cr.events.halloween_new.GrandHalloweenSkipConfirmation;
import com.telvinia.cr.events.halloween_new.features.map.fragments.HalloweenMapInfoFragment;
import com.telvinia.cr.events.halloween_new.features.map.views.HalloweenMapView;
import com.telvinia.cr.events.halloween_new.views.HalloweenTopBarView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import java.util.ArrayList;
import java.util.List;

import balance.BalanceListener;

import registry.ScreenRegistry;
import inject.BindView;
import mapdata.MapPoint;
import mapdata.MapTheme;
import mapdata.TimerPoint;
import mapoverlay.MapPointToInt;
import mappoints.CurrentMapPointView;
import mappoints.MapPointView;
import strings.StringResources;
import touch.ConsumeTouchListener;
import ui.ViewUtils;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "halloweenMap")
public class GrandHalloweenMap implements Screen, Closeable, BalanceListener, HalloweenMapView.OnMapViewClickListener, HalloweenTopBarView.TopBarClickListener {

    /**
     * Overwritten by every constructor call, so getInstance returns the most recently built
     * object, not only one it created itself.
     */
    private static GrandHalloweenMap instance;

    private ViewBinder binding;
    private View rootView;

    /**
     * -1 means no stage yet; generateTitle and setData treat any value outside 0..2 as having no
     * title and no theme.
     */
    private int stageId = -1;
    private boolean mapHasFog = false;
    private int currentPointId = -1;
    private List<MapPoint> points = new ArrayList<>();
    private List<TimerPoint> timerPoints = new ArrayList<>();

    @BindView(R.id.top_bar)
    private HalloweenTopBarView tobBar;

    @BindView(R.id.view_map)
    private HalloweenMapView mapView;

    private HalloweenMapInfoFragment mapInfoFragment;

    /**
     * Registers with both buses so bridge methods such as setData and close can be delivered to
     * this object.
     */
    public GrandHalloweenMap() {
        instance = this;

        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    // Entry points used by the generated lambda classes
    public static void confirmSkip(MapPoint point, TimerPoint timerPoint) {
        showSkipConfirmation(point, timerPoint);
    }

    public static void skipWithGc(MapPoint point) {
        sendSkipGcRpc(point);
    }

    public static void skipWithAd(MapPoint point) {
        sendSkipAdRpc(point);
    }

    public static boolean onRootTouch(View view, MotionEvent event) {
        return consumeTouch(view, event);
    }

    /**
     * The fragment reference is stored before the transaction so onMapViewClick can reach it; each
     * call adds a new fragment to map_container.
     */
    private void addMapInfo() {
        mapInfoFragment = new HalloweenMapInfoFragment();

        final FragmentManager fragmentManager = android.support.v4.media.session.EventScreenHelper.fragmentManager();
        final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.map_container, mapInfoFragment);
        transaction.commit();
    }

    /**
     * Stage ids 0, 1 and 2 map to the three city titles; any other id, including the initial -1,
     * gives an empty title.
     */
    private String generateTitle() {
        switch (stageId) {
            case 0:
                return StringResources.getString(R.string.hw_main_city_stage1);
            case 1:
                return StringResources.getString(R.string.hw_main_city_stage2);
            case 2:
                return StringResources.getString(R.string.hw_main_city_stage3);
        }

        return "";
    }

    public static GrandHalloweenMap getInstance() {
        if (instance == null) {
            instance = new GrandHalloweenMap();
        }

        return instance;
    }

    /**
     * Always returns true, so every touch it receives is reported as consumed.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void openFirstStage() {
        open(0);
    }

    private static void sendSkipGcRpc(MapPoint point) {
        final RpcMessage message = new RpcMessage("halloween_clickMapSkipGC");
        message.setPointId(point.getId());

        NvEventQueueActivity.sendRPC(message);
    }

    /**
     * Only the timer point's gc value goes into the dialog; the dialog object is not kept.
     */
    private static void showSkipConfirmation(MapPoint point, TimerPoint timer) {
        new GrandHalloweenSkipConfirmation(
                timer.getGc(), new PointSkipOrPackCloseTask(point, 10)
        );
    }

    private static void sendSkipAdRpc(MapPoint point) {
        final RpcMessage message = new RpcMessage("halloween_clickMapSkipAd");
        message.setPointId(point.getId());

        NvEventQueueActivity.sendRPC(message);
    }

    /**
     * State is stored first, so it is kept even when views are not yet bound or the stage has no
     * theme and the method returns early.
     */
    @Subscribe
    private void setData(int stageId, boolean hasFog, int pointId, List<MapPoint> points, List<TimerPoint> timer) {
        this.stageId = stageId;
        this.mapHasFog = hasFog;
        this.currentPointId = pointId;
        this.points = points;
        this.timerPoints = timer;

        if (tobBar != null) {
            tobBar.setTitle(generateTitle());
        }

        if (mapView == null) {
            return;
        }

        final MapTheme theme;

        switch (stageId) {
            case 0:
                theme = new MapTheme.Stage1();
                break;
            case 1:
                theme = new MapTheme.Stage2();
                break;
            case 2:
                theme = new MapTheme.Stage3();
                break;
            default:
                theme = null;
                break;
        }

        // An unknown stage id returns here, leaving the existing markers and fog unchanged.
        if (theme == null) {
            return;
        }

        mapView.setBackgroundResource(theme.getBackgroundResource());

        if (mapView.background != null) {
            mapView.background.pathPoints = theme.getPathPoints();
            mapView.background.bounds = theme.getBackgroundBounds();
            mapView.background.invalidate();
        }

        // Iterates backwards so removeViewAt does not shift children not yet visited; only
        // MapPointView children go, and their click listeners are cleared first so removed markers
        // stop forwarding clicks.
        for (int i = mapView.getChildCount() - 1; i >= 0; i--) {
            final View child = mapView.getChildAt(i);
            if (child instanceof MapPointView) {
                ((MapPointView) child).getImageView().setOnClickListener(null);
                mapView.removeViewAt(i);
            }
        }

        // Declared outside the loop so the check below can tell whether every path point got a
        // marker.
        int i = 0;
        // Markers number min(path points, map points): with 10 path points and 7 map points the
        // loop breaks at i = 7, and 7 < 10 skips the scroll.
        for (; i < theme.getPathPoints().size(); i++) {
            final PointF point = theme.getPathPoints().get(i);
            if (points.size() <= i) {
                break;
            }

            final MapPoint mapPoint = points.get(i);

            // When no timer entry matches this point an empty TimerPoint is used, so the marker
            // and its click listener never get null.
            final TimerPoint timerPoint = timer.stream()
                    .filter(new CapturingPredicate(mapPoint, 1))
                    .findFirst()
                    .orElse(new TimerPoint());

            final MapPointView pointView;
            // The point whose id equals currentPointId is drawn as CurrentMapPointView, except
            // when that id is 0, which always gets the regular marker.
            if (currentPointId != mapPoint.getId() || currentPointId == 0) {
                pointView = MapPointView.create(mapView.getContext(), theme, mapPoint, timerPoint);
            } else {
                pointView = new CurrentMapPointView(mapView.getContext());
            }

            pointView.getImageView().setOnClickListener(new MergedClickListener(mapView, mapPoint, timerPoint, 1));

            // Fixed 65 by 106 dp marker constrained to all four parent edges, so the biases place
            // it at a fraction of the free space: a horizontalBias of 0.5 centres it.
            final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(65.0f), ViewUtils.dpToPx(106.0f));

            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

            layoutParams.horizontalBias = point.x;
            layoutParams.verticalBias = point.y;

            pointView.setLayoutParams(layoutParams);
            mapView.addView(pointView);
        }

        // The map is only scrolled when every path point got a map point
        if (i >= theme.getPathPoints().size()) {
            PointF scrollPoint;
            try {
                // pointId is used as a 1-based index into the path: pointId 3 scrolls to path
                // point 2.
                scrollPoint = theme.getPathPoints().get(pointId - 1);
            } catch (Exception e) {
                // Falls back to the starting point when the current point has no path point
                scrollPoint = theme.getPathPoints().get(0);
            }

            final View mapParent = (View) mapView.getParent();

            final int mapParentWidth = mapParent.getWidth();
            final int mapParentHeight = mapParent.getHeight();
            final int mapWidth = mapView.getWidth();
            final int mapHeight = mapView.getHeight();

            // With the map larger than its parent these maxima are negative and the valid offset
            // range is maxOffset..0. Example: parent 1080, map 2000 gives maxOffsetX -920, and x =
            // 0.5 gives -460 + 32.5 = -427.5, inside the range.
            final float maxOffsetX = (float) (mapParentWidth - mapWidth);
            final float newOffsetX = maxOffsetX * scrollPoint.x + 32.5f;
            final float maxOffsetY = (float) (mapParentHeight - mapHeight);
            final float newOffsetY = maxOffsetY * scrollPoint.y - 53.0f;

            mapView.offsetX = newOffsetX;
            mapView.offsetY = newOffsetY;

            // Capped at 0 first and then raised to maxOffset, so if the map is smaller than its
            // parent (positive maxOffset) the second clamp wins.
            if (mapView.offsetX > 0) {
                mapView.offsetX = 0;
            }
            if (mapView.offsetX < maxOffsetX) {
                mapView.offsetX = maxOffsetX;
            }
            if (mapView.offsetY > 0) {
                mapView.offsetY = 0;
            }
            if (mapView.offsetY < maxOffsetY) {
                mapView.offsetY = maxOffsetY;
            }

            mapView.setTranslationX(mapView.offsetX);
            mapView.setTranslationY(mapView.offsetY);
        }

        // Takes the largest value MapPointToInt yields among points passing SwitchPredicate(1);
        // with none it uses 1, so fog reveals at least one point.
        final int numberOfRevealedPoints = points.stream()
                .filter(new SwitchPredicate(1))
                .mapToInt(new MapPointToInt())
                .max()
                .orElse(1);

        // The fog view gets the same path list as the markers, so its point count is measured
        // along the same path.
        mapView.fogOverlay.pathPoints = theme.getPathPoints();
        mapView.fogOverlay.pointCount = numberOfRevealedPoints;
        mapView.fogOverlay.hasFog = hasFog;
        mapView.fogOverlay.invalidate();
    }

    /**
     * Reached from the top bar back button and from the RPC bridge; teardown runs before the hide
     * animation starts.
     */
    @Override
    @Subscribe
    public void close() {
        onDestroy();
        ViewUtils.hideAnimated(rootView);
    }

    public void closeImmediately() {
        onDestroy();
        ViewUtils.hideImmediately(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_map;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * The binder must run before tobBar and mapView are used, since both stay null until bound.
     * The balance listener added here is removed in onDestroy.
     */
    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(14));

        final ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binder;

        GrandHalloween.getInstance().addUpdateBalanceListener(this);

        tobBar.setListener(this);
        tobBar.setTitle(generateTitle());

        mapView.setListener(this);

        addMapInfo();

        ViewUtils.show(rootView);
    }

    /**
     * The null checks let this run before init has bound the views; the static instance stays set
     * afterwards.
     */
    @Override
    public void onDestroy() {
        if (tobBar != null) {
            tobBar.setListener(null);
        }
        if (mapView != null) {
            mapView.setListener(null);
        }

        GrandHalloween.getInstance().removeUpdateBalanceListener(this);

        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * The fragment gets the point before the RPC goes out, because its setData reads the point's
     * status. Only status 3 also opens the skip dialog; other statuses just send the click RPC.
     */
    @Override
    public void onMapViewClick(MapPoint point, TimerPoint timerPoint) {
        final HalloweenMapInfoFragment fragment = mapInfoFragment;
        if (fragment != null) {
            fragment.hideInfo();
            fragment.setMapPoint(point);
        }

        final RpcMessage message = new RpcMessage("halloween_clickMapBtn");
        message.setPointId(point.getId());

        NvEventQueueActivity.sendRPC(message);

        switch (point.getStatus()) {
            case 3: {
                new GrandHalloweenSkip(timerPoint.getGc(),
                        new MapSkipConfirmTask(6, timerPoint, point),
                        new EventScreenTask(point, 7), true
                );
                break;
            }
        }
    }

    @Override
    public void onTopBarClickBack() {
        close();
    }

    /**
     * gc and health are ignored, and the four shown balances are passed in a different order from
     * the parameters.
     */
    @Override
    public void onUpdateBalance(int gold, int gc, int ruby, int gem, int silver, int health) {
        tobBar.setBalances(gem, silver, ruby, gold);
    }

    /**
     * stageId is set before init so the title built there matches; each call inflates a fresh
     * layout and adds a new info fragment.
     */
    public void open(int stageId) {
        this.stageId = stageId;
        init(ViewUtils.inflate(getLayoutId()));
    }

}
