/*
 * Runs a two-player dice screen driven by bridge calls in the bones namespace. show inflates and
 * binds a fresh layout, records both players' results and names, the bet and who moves first, and
 * then starts a per-move countdown. roll animates a die for player 0 (left) or 1 (right) on a
 * background timer, and updateGameResult decides whether the other player moves next or the game
 * is over. Timer callbacks run off the main thread, so every view change is posted through
 * runOnUiThread. The local player is the left side: pressing roll sends a bones_roll message and
 * animates the left die at once.
 */
package com.telvinia.cr.casino;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import binder.ViewBinder;

import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.EventBus;
import rpc.RpcNamespace;

import casinoevents.RollFinishRunnable;

import casinoevents.RollFaceRunnable;
import com.applovin.impl.NumberText;
import com.applovin.mediation.nativeAds.adPlacer.DiceRolledTask;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.TimerTickRunnable;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import touch.ConsumeTouchListener;

import inject.AnimRes;
import inject.BindView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import click.ClickHandler;

import strings.StringResources;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "bones")
public class GrandNewBones implements Screen, Closeable {

    private View view;
    private ViewBinder binding;

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    @BindView(R.id.bones_timer)
    public AppCompatTextView timerView;
    @BindView(R.id.bones_roll)
    public AppCompatTextView rollBtn;

    @BindView(R.id.bones_left_player_name)
    public AppCompatTextView leftPlayerName;
    @BindView(R.id.bones_right_player_name)
    public AppCompatTextView rightPlayerName;
    @BindView(R.id.bones_left_player_status)
    public AppCompatTextView leftPlayerStatus;
    @BindView(R.id.bones_right_player_status)
    public AppCompatTextView rightPlayerStatus;
    @BindView(R.id.bones_left_player_bone)
    public AppCompatImageView leftPlayerBone;
    @BindView(R.id.bones_right_player_bone)
    public AppCompatImageView rightPlayerBone;

    /**
     * Length in seconds of each move countdown; the countdown ticks once a second.
     */
    private static final int BONES_MOVE_TIME = 15;

    /**
     * Countdown timer for the current move; null after stopTimer, cancelled once it reaches 0, and
     * replaced on every startTimer call.
     */
    private Timer timer = null;
    /**
     * Seconds left in the current move, decremented on the timer thread.
     */
    public int timerLength;

    public final int[] boneDrawables = new int[] {
            R.drawable.grand_bone_1,
            R.drawable.grand_bone_2,
            R.drawable.grand_bone_3,
            R.drawable.grand_bone_4,
            R.drawable.grand_bone_5,
            R.drawable.grand_bone_6
    };

    /**
     * True when the local (left) player moves first; updateGameResult uses it to tell whether the
     * game is over.
     */
    private boolean myFirstMove = false;
    public int rightPlayerResult;
    public int leftPlayerResult;
    /**
     * Stake shown in the result text; a draw shows half of it.
     */
    private int bet;

    /**
     * Set by show and cleared by close; roll returns early while it is false.
     */
    private boolean isShowed = false;

    /**
     * Registers on the EventBus when constructed, apart from show and close.
     */
    public GrandNewBones() {
        EventBus.getDefault().register(this);
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Always returns true, reporting every touch as handled.
     */
    public static boolean consumeTouchEvent(View view, MotionEvent event) {
        return consumeTouch(view, event);
    }

    /**
     * Tells the native side the player left, then tears down the screen locally.
     */
    @ClickHandler(R.id.bones_exit)
    public void onExitBtnClick(View v) {
        sendExitEvent();
        close();
    }

    /**
     * The same button acts as Close once the game ends, so its label is compared with the close
     * string to choose between exiting and rolling. It is disabled first so a second tap cannot
     * send a second roll; updateGameResult enables it again when it is the local player's turn or
     * the game is over.
     */
    @ClickHandler(R.id.bones_roll)
    public void onRollBtnClick(View v) {
        v.startAnimation(btnClickAnim);
        v.setEnabled(false);
        if (rollBtn.getText().toString().equals(StringResources.getString(R.string.close))) {
            sendExitEvent();
            close();
            return;
        }
        RpcMessage rpcMessage = new RpcMessage();
        rpcMessage.setEvent("bones_roll");
        NvEventQueueActivity.sendRPC(rpcMessage);
        // Animates the left die right away instead of waiting for a roll call from the native
        // side.
        roll(0);
    }

    private void sendExitEvent() {
        RpcMessage rpcMessage = new RpcMessage();
        rpcMessage.setEvent("bones_exit");
        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    /**
     * Cancels any running countdown first so only one timer ticks. It then counts down from 15
     * once a second, with the first tick at once: that tick shows 14, and the 15th tick, about 14
     * seconds in, reaches 0 and cancels the timer.
     */
    private void startTimer() {
        stopTimer();
        timerLength = BONES_MOVE_TIME;
        final Timer countdown = new Timer();
        timer = countdown;
        timer.scheduleAtFixedRate(new TimerTask() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                if (timerLength > 0)
                    --timerLength;
                if (timerLength == 0) {
                    countdown.cancel();
                }
                // Views may only be changed on the UI thread, so each tick posts its update there.
                NvUtil.getInstance().getActivity().runOnUiThread(new TimerTickRunnable(GrandNewBones.this, 4));
            }
        }, 0, 1000);
    }

    /**
     * Does nothing when no countdown is running; clearing the field lets startTimer and close call
     * it in any order.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Picks the next step from the player index passed in and who moved first. Index 0 with
     * myFirstMove means the opponent moves next. Index 1 without myFirstMove means the local
     * player moves next and the button is enabled again. Both of these restart the countdown.
     * Every other combination ends the game: the button becomes Close and the timer text shows the
     * result.
     */
    public final void updateGameResult(int winner) {
        if (winner == 0)
            NumberText.show(new StringBuilder().append(StringResources.getString(R.string.casino_dropped_out)), leftPlayerResult, leftPlayerStatus);
        else
            NumberText.show(new StringBuilder().append(StringResources.getString(R.string.casino_dropped_out)), rightPlayerResult, rightPlayerStatus);

        if (winner == 0 && myFirstMove) {
            rollBtn.setText(R.string.casino_opponents_turn);
            rightPlayerStatus.setText(R.string.casino_walks);
            startTimer();
        } else if (winner == 1 && !myFirstMove) {
            rollBtn.setText(R.string.bones_roll);
            rollBtn.setEnabled(true);
            leftPlayerStatus.setText(R.string.casino_walks);
            startTimer();
        } else {
            rollBtn.setText(R.string.close);
            rollBtn.setEnabled(true);
            String playerName = leftPlayerName.getText().toString();
            if (leftPlayerResult < rightPlayerResult)
                playerName = rightPlayerName.getText().toString();
            // A tie splits the stake by integer division, so a bet of 1001 shows 500; otherwise
            // the higher result wins, and the left name is kept when the left result is greater.
            if (leftPlayerResult == rightPlayerResult) {
                timerView.setText(StringResources.format(R.string.casino_draw, bet / 2));
            } else {
                timerView.setText(StringResources.format(R.string.casino_won, playerName, bet));
            }
        }
    }

    /**
     * Stops the countdown before unbinding, so ticks stop being posted before the views are
     * released, then removes the view.
     */
    @Override
    public void close() {
        stopTimer();
        isShowed = false;
        onDestroy();
        ViewUtils.removeView(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_new_bones;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Binds the annotated fields to views in the given layout; every bound field is null until
     * this runs.
     */
    @Override
    public void init(View view) {
        this.view = view;
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        view.setOnTouchListener(new ConsumeTouchListener(6));
    }

    @Override
    public void onDestroy() {
        ViewBinder binding = this.binding;
        if(binding != null) {
            binding.unbind();
        }
    }

    /**
     * Animates a die for player 0 (left) or 1 (right); any other index falls outside rollCount and
     * throws. The move countdown is stopped, then a timer fires every 200 ms starting at once and
     * posts a face change on each tick. On the tenth tick, about 1.8 seconds in, the count reaches
     * 0, the timer cancels itself and the two completion runnables are posted in order.
     */
    @Subscribe
    public void roll(int player) {
        if (!isShowed)
            return;
        final AppCompatImageView boneView = player == 0 ? leftPlayerBone : rightPlayerBone;
        final Timer rollTimer = new Timer();
        final Random random = new Random();
        stopTimer();
        // Each player has a separate counter, so a roll for one side does not reset the other
        // side's count.
        rollCount[player] = 10;
        rollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (rollCount[player] > 0)
                    --rollCount[player];

                NvUtil.getInstance().getActivity().runOnUiThread(new RollFaceRunnable(GrandNewBones.this, boneView, random, 2));
                if (rollCount[player] == 0) {
                    rollTimer.cancel();
                    NvUtil.getInstance().getActivity().runOnUiThread(new RollFinishRunnable(GrandNewBones.this, boneView, player));
                    NvUtil.getInstance().getActivity().runOnUiThread(new DiceRolledTask(player, 1, GrandNewBones.this));
                }
            }
        }, 0, 200);
    }

    /**
     * Any screen already showing is closed first, so its countdown and binding are released before
     * a new layout is inflated and bound. The roll button is enabled only when the local player
     * moves first, and the status labels mark which side is walking.
     */
    @Subscribe
    public void show(int leftPlayerResult, int rightPlayerResult, String leftPlayerName, String rightPlayerName, boolean myFirstMove, int bet) {
        if (isShowed) {
            close();
        }

        final View bonesLayout = ViewUtils.inflate(getLayoutId());
        init(bonesLayout);

        this.myFirstMove = myFirstMove;
        isShowed = true;
        this.leftPlayerName.setText(leftPlayerName);
        this.leftPlayerResult = leftPlayerResult;
        this.rightPlayerName.setText(rightPlayerName);
        this.rightPlayerResult = rightPlayerResult;
        rollBtn.setEnabled(this.myFirstMove);
        if (this.myFirstMove) {
            leftPlayerStatus.setText(R.string.casino_walks);
            rightPlayerStatus.setText(R.string.casino_awating);
            rollBtn.setText(R.string.bones_roll);
        } else {
            leftPlayerStatus.setText(R.string.casino_awating);
            rightPlayerStatus.setText(R.string.casino_walks);
            rollBtn.setText(R.string.casino_opponents_turn);
        }
        this.bet = bet;
        startTimer();
    }

    /**
     * Remaining animation ticks per player, indexed 0 for left and 1 for right; as a field
     * initialiser it exists before any show or roll call.
     */
    private int[] rollCount = new int[2];
}
