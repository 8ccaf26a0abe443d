/*
 * Runs the tablet's settings screen. It keeps local copies of the airplane-mode, dark-theme and
 * notifications flags plus a wallpaper id, and updateData sends all four to the server together.
 * The server pushes the flags back through setData, which updates the airplane switch and the
 * general fragment. Two side buttons swap the settings container between the general fragment made
 * in init and a new wallpapers fragment.
 */
package com.telvinia.cr.hud.tablet;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;

import host.FragmentHost;

import com.telvinia.cr.hud.tablet.fragments.settings.GeneralFragment;
import com.telvinia.cr.hud.tablet.fragments.settings.WallpapersFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.List;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnCheckedChanged;

import inject.BindView;

// tabletSettings screen
@RpcNamespace(namespace = "tabletSettings")
public class GrandTabletSettings implements Screen {
    @BindView(R.id.tablet_sub_window_title) private AppCompatTextView titleView;
    /**
     * The two page buttons; their backgrounds mark which page is open.
     */
    @BindView({R.id.settings_bg, R.id.settings_main}) private List<LinearLayoutCompat> typeViews;
    @BindView(R.id.settings_airplane) private Switch airplaneSwitchView;

    /**
     * Copies of the server's values. Only setData changes darkTheme here, and updateData just
     * sends it back.
     */
    private boolean darkTheme, airPlaneMode, disableNotifications;

    /**
     * Created once in init and reused whenever the general page is chosen; setData needs it, so
     * setData must not run before init.
     */
    private GeneralFragment generalFragment;

    private View rootView;
    private ViewBinder binding;

    ////////////////////////////////////////////////////////
    // Click listeners
    ////////////////////////////////////////////////////////

    @ClickHandler(R.id.tablet_close)
    public void onBackBtnClick(View view) {
        GrandTablet.instance.hide(GrandTablet.Section.SETTINGS);
    }

    @ClickHandler({R.id.settings_bg, R.id.settings_main})
    private void onTypeBtnClick(View view) {
        // reset dynamic backgrounds
        typeViews.forEach(GrandTabletSettings::resetBackground);

        FragmentManager supportFragmentManager = NvUtil.getInstance().getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        switch (view.getId()) {
            case R.id.settings_main -> {
                // general fragment
                titleView.setText(R.string.tablet_settings_general);
                // The same generalFragment instance is put back, so its state carries over between
                // page switches.
                fragmentTransaction.replace(R.id.settings_container, generalFragment);
                view.setBackgroundResource(R.drawable.tablet_settings_selected_top);
            }
            case R.id.settings_bg -> {
                // wallpapers fragment
                titleView.setText(R.string.tablet_settings_bgs);
                fragmentTransaction.replace(R.id.settings_container, WallpapersFragment.class, null);
                view.setBackgroundResource(R.drawable.tablet_settings_selected_bottom);
            }
        }
        fragmentTransaction.commit();
    }

    @OnCheckedChanged(R.id.settings_airplane)
    private void onAirplaneModeChanged(CompoundButton view, boolean isChecked) {
        // setData writes airPlaneMode before calling setChecked, so the listener fired by that
        // call sees equal values and returns without sending the server's own value back.
        if (airPlaneMode == isChecked) return;
        airPlaneMode = isChecked;
        updateData();
    }

    ////////////////////////////////////////////////////////
    // RPC from UI
    ////////////////////////////////////////////////////////

    public void updateData() {
        // -1 means no wallpaper was chosen; it is replaced by the tablet's default, which then
        // stays in the field.
        if (wallpaperId == -1) wallpaperId = GrandTablet.instance.defaultWallpaperId;

        // update options
        RpcMessage stream = new RpcMessage();
        // Order on the wire: name string, airplane mode, dark theme, notifications, wallpaper id.
        stream.writeString("tabletSettings_setData");
        stream.writeBoolean(airPlaneMode);
        stream.writeBoolean(darkTheme);
        stream.writeBoolean(disableNotifications);
        stream.writeInt(wallpaperId);
        NvEventQueueActivity.sendRPC(stream);
    }

    ////////////////////////////////////////////////////////
    // RPC from server
    ////////////////////////////////////////////////////////

    @Subscribe
    public void setData(boolean isAirLock, boolean isDarkTheme, boolean areNotificationsDisable) {
        this.airPlaneMode = isAirLock;
        this.darkTheme = isDarkTheme;
        this.disableNotifications = areNotificationsDisable;

        // update UI
        generalFragment.setArenaChecked(areNotificationsDisable);
        airplaneSwitchView.setChecked(isAirLock);
    }

    private static void resetBackground(LinearLayoutCompat view) {
        view.setBackground(null);
    }

    /**
     * Only stores the flag; nothing goes to the server until updateData runs.
     */
    public void setDisableNotifications(boolean isDisable) {
        this.disableNotifications = isDisable;
    }

    private int wallpaperId = -1;
    /**
     * Stores the id for the next updateData; -1 makes updateData use the default.
     */
    public void setWallpaperId(int id) {
        this.wallpaperId = id;
    }

    ////////////////////////////////////////////////////////
    // Main
    ////////////////////////////////////////////////////////

    @Override
    public int getLayoutId() {
        return R.layout.tablet_settings;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;
        GrandTablet.show(GrandTablet.Section.SETTINGS);

        // Init children
        generalFragment = GeneralFragment.newInstance(false);

        FragmentManager fragmentManager = FragmentHost.getFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Shows the general page first; onTypeBtnClick later replaces it.
        fragmentTransaction.add(R.id.settings_container, generalFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) {
            this.binding.unbind();
        }
    }
}
