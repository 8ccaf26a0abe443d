/*
 * Runs a scratch-card cleaning minigame. The constructor registers the screen for closing,
 * inflates the layout and hands it to init, which binds the views, wires the scratch card and
 * attaches the root. While the player drags, a mop image follows the finger. When the card fires
 * its end listener, endGame closes the screen, sends the current GrandPrison.gameType ordinal over
 * RPC and resets the field to NONE.
 */
package com.telvinia.cr.prison.cleaning_the_cell;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.cr.donate.lottery.views.ScratchCardView;
import com.telvinia.cr.prison.GrandPrison;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import xs.GameType;

import ui.ViewUtils;

public class GrandCleaningTheCellGame implements Screen, Closeable {
    private View rootView;

    private ViewBinder binding;

    @BindView(R.id.pctc_scratch)
    private ScratchCardView scratchView;

    @BindView(R.id.pctc_mop)
    private AppCompatImageView mopView;

    public GrandCleaningTheCellGame() {
        // Registration comes before init, so the registry can close this screen even if setup
        // fails later on.
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    private void endGame() {
        close();

        // The view is closed before this check, so it always goes away. Once gameType is NONE the
        // game has already been reported or was never set, so no second RPC is sent.
        if (GrandPrison.gameType == GameType.NONE) return;

        RpcMessage message = new RpcMessage("prison_endGame");
        message.putInt(GrandPrison.gameType.ordinal());
        NvEventQueueActivity.sendRPC(message);
        GrandPrison.gameType = GameType.NONE;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_cleaning_the_cell_game;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View view) {
        rootView = view;
        // Поглощаем все тапы по фону, чтобы не передавались дальше
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Passing 0.7f means the card counts as finished at seventy percent rather than when it is
        // fully scratched.
        scratchView.setEndPercent(0.7f);
        scratchView.setOnEndListener(() -> endGame());
        scratchView.setOnTouchListener((view1, motionEvent) -> {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE: {
                    // The mop is centred horizontally on the touch point and sits 15% of its
                    // height above it. For a 100×200 mop touched at (300, 400), it moves to x 250,
                    // y 370.
                    mopView.setX(x - (mopView.getWidth() / 2f));
                    mopView.setY(y - (mopView.getHeight() * 0.15f));
                    break;
                }
            }
            return true;
        });

        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        // The binding is set in init. The null check covers an onDestroy that runs before binding
        // finished.
        if (binding != null) binding.unbind();
        ViewUtils.detach(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }
}
