/*
 * Runs a drag-and-hold cannon mini-game. Dragging on the cannon moves the core horizontally. A
 * release counts as a hit only if some drag step put the core's x inside the band from 10% to 20%
 * of the cannon's width past the cannon's x, and the press lasted 1 to 2 seconds. A miss puts the
 * core back, uses up one of three attempts and refreshes the counter. A hit, or running out of
 * attempts, sends the result as a seaGame_end RPC and closes the screen.
 */
package com.telvinia.cr.events.pirates.arena;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.concurrent.atomic.AtomicInteger;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "seaGame")
public class GrandPiratesArenaSeaGame implements Screen, Closeable {
    private View rootView;
    @BindView(R.id.pirates_cannon)
    private View piratesCannon;
    @BindView(R.id.pirates_core)
    private View piratesCore;
    @BindView(R.id.pirates_attempts)
    private AppCompatTextView piratesAttempts;

    private ViewBinder binding;
    /**
     * Raw screen x at the moment of the press; each move is measured against it.
     */
    private int xDelta;
    private long startTime;
    private long endTime;
    /**
     * Stays true once any move has reached the target band, even if the core is later dragged out
     * of it again; only a new press or a miss clears it.
     */
    private boolean bulletMoved = false;

    public GrandPiratesArenaSeaGame() {
        EventBus.getDefault().register(this);
        ScreenRegistry.instance.register(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_sea_game;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init(View rootView) {
        this.rootView = rootView;
        // The root swallows every touch so input cannot reach views under the overlay.
        rootView.setOnTouchListener(GrandPiratesArenaSeaGame::consumeTouch);
        var binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // core_left holds the core's original left edge, captured on the first move. Zero marks it
        // as not yet captured. AtomicIntegers are used because the touch lambda can only capture
        // effectively final locals, yet both values must change.
        final int onDownCoreLeft = 0;
        final AtomicInteger core_left = new AtomicInteger(onDownCoreLeft);
        // Three attempts per opening of the screen; each init starts a fresh count.
        final AtomicInteger attempts = new AtomicInteger(3);

        piratesCannon.setOnTouchListener((view, event) -> {
            final int x = (int) event.getRawX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN -> {
                    xDelta = x;
                    bulletMoved = false;
                    // The hold time is measured from the press itself, so time spent dragging
                    // counts toward the 1-2 second window.
                    startTime = System.currentTimeMillis();
                    return true;
                }
                case MotionEvent.ACTION_UP -> {
                    endTime = System.currentTimeMillis();
                    long gameDuration = endTime - startTime;

                    // A hit needs the core dragged into the target zone and a hold of 1-2 seconds
                    if (bulletMoved && (gameDuration >= 1000) && (gameDuration <= 2000)) {
                        ViewUtils.notifyResult(-2146745317, rootView);
                        end(true);
                    } else {
                        bulletMoved = false;
                        // Puts the core back at its captured start. If no move ever happened,
                        // core_left is still 0 and the core goes to x 0.
                        piratesCore.setX(core_left.get());
                        attempts.getAndDecrement();
                        if (attempts.get() <= 0) {
                            end(false);
                        }
                        ViewUtils.notifyResult(-2141712364, rootView);
                        // The attempts text is updated through the activity's UI thread queue.
                        NvEventQueueActivity.getInstance().runOnUiThread(() -> updateAttemptsText(attempts));
                    }
                    return true;
                }
                case MotionEvent.ACTION_MOVE -> {
                    // Captures the start position only once, while core_left still holds the zero
                    // marker, so later moves do not overwrite it.
                    if (core_left.get() == onDownCoreLeft) core_left.set(piratesCore.getLeft());
                    final int deltaMove = x - xDelta;
                    // The offset is added to the core's layout left, not its current x, so the
                    // core tracks the finger's total drag. For example, a press at raw x 500, a
                    // move to 540 and a layout left of 100 give newX = 140.
                    final int newX = piratesCore.getLeft() + deltaMove;

                    final float w = piratesCannon.getWidth();
                    final float minX = piratesCannon.getX();

                    piratesCore.setX(newX);

                    // Target band example: with the cannon at x 200 and 400 wide, a hit needs newX
                    // between 240 and 280, inclusive at both ends.
                    final float targetStart = minX + w * 0.1f;
                    final float targetEnd = minX + w * 0.2f;
                    if (newX >= targetStart && newX <= targetEnd) {
                        bulletMoved = true;
                    }

                    return true;
                }
            }
            // Other actions, such as cancel, are not consumed and leave the state as it is.
            return false;
        });

        ViewUtils.showWithCallback(rootView, null);
    }

    @Override
    @Subscribe
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    @Subscribe
    public void show() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    private void updateAttemptsText(AtomicInteger attempts) {
        piratesAttempts.setText(String.valueOf(attempts.get()));
    }

    private static boolean consumeTouch(View v, MotionEvent event) { 
        return true;
    } 

    private void end(boolean success) {
        // The message carries only the success flag; closing afterwards unbinds and removes the
        // view.
        final var message = new RpcMessage("seaGame_end");
        message.writeBoolean(success);
        NvEventQueueActivity.sendRPC(message);
        close();
    }
}
