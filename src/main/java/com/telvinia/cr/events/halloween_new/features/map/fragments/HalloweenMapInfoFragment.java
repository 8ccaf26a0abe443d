/*
 * Shows the info panel for a map point. GrandHalloweenMap hands it the clicked point through
 * setMapPoint, then the RPC bridge calls setData with stage, point, type and counts, and the panel
 * opens only if the held point's status is 0 or 2. The panel shows a marker picture at a fixed
 * child index, a title and button text chosen by type, and energy and lockpick counts that are
 * hidden when not positive. Go sends halloween_clickBuyMapBtn for the stored point id; both
 * buttons hide the panel.
 */
package com.telvinia.cr.events.halloween_new.features.map.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.applovin.impl.sdk.ad.NicknamesSwitchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;

import java.util.List;

import mappoints.MapPointView;
import strings.StringResources;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import mapdata.MapTheme;
import mapdata.MapPoint;
import mapdata.TimerPoint;

@RpcNamespace(namespace = "halloweenMapInfo")
public class HalloweenMapInfoFragment extends Fragment {

    /**
     * Child index in viewInfo that updateTexture replaces, so the layout must already have a child
     * there.
     */
    private static final int TEXTURE_INDEX = 1;

    private ViewBinder binding;

    private int stageId;
    private int pointId;
    private int pointType;
    private int energy;
    private int lockpicks;

    private MapPoint mapPoint;

    @BindView(R.id.view_info)
    private LinearLayoutCompat viewInfo;

    @BindView(R.id.text_view_title)
    private AppCompatTextView textTitle;

    @BindView(R.id.text_view_button)
    private AppCompatTextView textButton;

    @BindView({
            R.id.text_view_energy,
            R.id.image_view_energy
    })
    private List<View> energyViews;

    @BindView({
            R.id.text_view_lockpick,
            R.id.image_view_lockpick
    })
    private List<View> lockPickViews;

    /**
     * The layout id goes to the Fragment constructor, which inflates it; views are bound later, in
     * onViewCreated.
     */
    public HalloweenMapInfoFragment() {
        super(R.layout.halloween_map_info_fragment);
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.button_cancel)
    private void onCancelClick(View view) {
        hideInfo();
    }

    /**
     * Sends the pointId from the last setData, not the id of the point passed to setMapPoint.
     */
    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.button_go)
    private void onGoClick(View view) {
        hideInfo();

        final RpcMessage rpcMessage = new RpcMessage("halloween_clickBuyMapBtn");
        rpcMessage.setPointId(pointId);

        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    /**
     * All fields are stored even when the panel stays hidden; only statuses 0 and 2 of the held
     * point reach showInfo.
     */
    @Subscribe
    private void setData(int stageId, int pointId, int pointType, int energy, int lockpicks) {
        this.stageId = stageId;
        this.pointId = pointId;
        this.pointType = pointType;
        this.energy = energy;
        this.lockpicks = lockpicks;

        switch (mapPoint.getStatus()) {
            case 0:
            case 2:
                break;
            default:
                return;
        }

        showInfo();
    }

    private void showInfo() {
        updateGravity();
        updateTexture();
        updateData();

        viewInfo.setVisibility(View.VISIBLE);

        // The zero-length animation jumps to transparent at 1.5 scale, so the second one animates
        // in from that state to full size over 500 ms.
        viewInfo.animate().alpha(0f).scaleX(1.5f).scaleY(1.5f).setDuration(0).start();
        viewInfo.animate().alpha(1f).scaleY(1f).scaleX(1f).setDuration(500).start();
    }

    private void updateData() {
        // Types other than 2, 3 and 4 keep whatever title and button text were set before.
        switch (pointType) {
            case 2: {
                textTitle.setText(StringResources.getString(R.string.hw_map_info_title_monster));
                textButton.setText(StringResources.getString(R.string.hw_map_btn_fight));
                break;
            }
            case 3: {
                textTitle.setText(StringResources.getString(R.string.hw_map_info_title_location));
                textButton.setText(StringResources.getString(R.string.hw_map_btn_unlock));
                break;
            }
            case 4: {
                textTitle.setText(StringResources.getString(R.string.hw_map_info_title_boss));
                textButton.setText(StringResources.getString(R.string.hw_map_btn_fight));
                break;
            }
        }

        // Relies on the text view being listed first in each BindView id list.
        final AppCompatTextView energyText =
                (AppCompatTextView) energyViews.get(0);

        NicknamesSwitchListener.showNumberText(new StringBuilder(), energy, "", energyText);

        final AppCompatTextView lockpickText =
                (AppCompatTextView) lockPickViews.get(0);
        NicknamesSwitchListener.showNumberText(new StringBuilder(), lockpicks, "", lockpickText);

        // Counts of 0 or below hide both the number and its icon.
        for (View view : energyViews) {
            view.setVisibility(energy > 0 ? View.VISIBLE : View.GONE);
        }

        for (View view : lockPickViews) {
            view.setVisibility(lockpicks > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void updateGravity() {
        final FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) viewInfo.getLayoutParams();

        layoutParams.gravity = Gravity.END;

        viewInfo.setLayoutParams(layoutParams);
    }

    private void updateTexture() {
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

        // A throwaway point built from pointId and pointType with zeros for its other values and
        // an empty timer, used only for its picture; every child but the label is then hidden.
        final MapPoint point = new MapPoint(pointId, pointType, 0, 0);
        final TimerPoint timerPoint = new TimerPoint();

        final MapPointView pointView = MapPointView.create(getContext(), theme, point, timerPoint);

        for (int i = 0; i < pointView.getChildCount(); i++) {
            pointView.getChildAt(i).setVisibility(View.GONE);
        }

        pointView.label.setVisibility(View.VISIBLE);

        // Replacing the child at the fixed index keeps repeated showInfo calls from stacking
        // pictures.
        viewInfo.removeViewAt(TEXTURE_INDEX);
        viewInfo.addView(pointView, TEXTURE_INDEX);
    }

    /**
     * Only fades and shrinks to zero, leaving the view VISIBLE; showInfo resets alpha and scale
     * before animating back in.
     */
    public void hideInfo() {
        viewInfo.animate().alpha(0f).scaleY(0f).scaleX(0f).setDuration(500).start();
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);

        super.onDestroyView();

        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers with the RPC EventBus so the bridge can call setData on this fragment.
        EventBus.getInstance().register(this);

        final ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binder;
    }

    /**
     * Must be called before setData, which reads this point's status.
     */
    public void setMapPoint(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
    }

}
