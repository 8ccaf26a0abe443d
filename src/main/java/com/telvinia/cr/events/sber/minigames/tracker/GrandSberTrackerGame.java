/*
 * Runs the wire-connecting mini-game. init binds the drawing view and two lists of four points,
 * hands them and the root view to WireDrawingView, and gives each point a WirePointTouchListener.
 * WireDrawingView receives endGame as its callback. endGame sends sber_endMiniGame with the
 * integer 3 and true, then closes the screen through onDestroy.
 */
package com.telvinia.cr.events.sber.minigames.tracker;

import android.view.View;

import com.telvinia.cr.events.sber.minigames.tracker.view.WireDrawingView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import java.util.List;

import mp.WirePointTouchListener;

import ui.ViewUtils;

import rpc.RpcMessage;

import registry.ScreenRegistry;

import inject.BindView;

public class GrandSberTrackerGame implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.sber_wire_drawing)
    private WireDrawingView wireDrawingView;

    /**
     * Both lists name the same four colours in the same order: yellow, red, blue, green.
     */
    @BindView({
            R.id.sber_point_left_yellow,
            R.id.sber_point_left_red,
            R.id.sber_point_left_blue,
            R.id.sber_point_left_green
    })
    private List<View> leftPoints;

    @BindView({
            R.id.sber_point_right_yellow,
            R.id.sber_point_right_red,
            R.id.sber_point_right_blue,
            R.id.sber_point_right_green
    })
    private List<View> rightPoints;

    public GrandSberTrackerGame() {
        ScreenRegistry.instance.register(this);

        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Always reports success, because the only caller in this class is the callback handed to
     * WireDrawingView.
     */
    private void endGame() {
        RpcMessage message = new RpcMessage("sber_endMiniGame");
        message.addInt(3);
        message.addBoolean(true);
        NvEventQueueActivity.sendRPC(message);
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }


    @Override
    public void init(View view) {
        this.rootView = view;

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;

        // The point lists must be set on the drawing view before the loops below, because the
        // loops read them back from wireDrawingView.
        wireDrawingView.setRootView(rootView);
        wireDrawingView.setLeftPoints(leftPoints);
        wireDrawingView.setRightPoints(rightPoints);
        wireDrawingView.setEndGameCallback(this::endGame);
        for (View point : wireDrawingView.leftPoints) {
            // The Boolean tells each listener which side its point is on: true for left points and
            // false for right points.
            point.setOnTouchListener(new WirePointTouchListener(wireDrawingView, true));
        }
        for (View point : wireDrawingView.rightPoints) {
            point.setOnTouchListener(new WirePointTouchListener(wireDrawingView, false));
        }

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if(binding != null) {
            binding.unbind();
        }

        ViewUtils.hide(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_sber_tracker_minigame_game;
    }
}
