/*
 * Shows a speed radar overlay carrying a maximum speed given through the subscribed show call.
 * show stores the value, discards any overlay still present and inflates a new one. The layout
 * depends on whether GrandHud reports the new HUD, and init writes the stored speed into the
 * label. update rebuilds an overlay that is already up with the same speed.
 */
package com.telvinia.cr.hud;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import pause.PauseDispatcher;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;
import screen.Pausable;

import binder.ViewBinder;
import inject.BindView;
import ui.ViewUtils;
import uiutils.HudState;

@RpcNamespace(namespace = "speedRadar")
public class GrandSpeedRadar implements Screen, Closeable, Pausable {
    private static GrandSpeedRadar instance;

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.radar_max_speed) private AppCompatTextView maxSpeedView;

    /**
     * Stays -1 until show supplies a value; close leaves it unchanged, so update can rebuild with
     * the same number.
     */
    private int maxSpeed = -1;

    public static GrandSpeedRadar getInstance() { return instance; }

    public GrandSpeedRadar() {
        instance = this;
        EventBus.getInstance().register(this);
        PauseDispatcher.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @Override public int getLayoutId() {
        // Evaluated on every inflate, so each update asks GrandHud again; GrandHud.getInstance()
        // must not be null here.
        return GrandHud.getInstance().isNewHud() ? R.layout.grand_speed_radar_new : R.layout.grand_speed_radar;
    }

    @Override
    public void init(View root) {
        rootView = root;
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = viewBinder;
        // Runs after binding, so the label is written only once bind has processed the annotated
        // field; for example, show(90) leads to 90 here.
        maxSpeedView.setText(String.valueOf(maxSpeed));
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void update() {
        if (rootView == null) return;

        // close nulls rootView, so show does the re-inflating; the null check above keeps update
        // from creating a radar that was never shown.
        this.close();
        this.show(maxSpeed);
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();

        ViewUtils.removeView(rootView);
        rootView = null;
    }

    @Subscribe
    @Override public void close() { onDestroy(); }

    @Subscribe
    public void show(int maxSpeed) {
        if (rootView != null) onDestroy();

        this.maxSpeed = maxSpeed;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void onPause() {
        if (rootView == null) return;

        rootView.setVisibility(HudState.hidden ? View.GONE : View.VISIBLE);
    }
}
