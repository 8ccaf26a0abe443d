/*
 * Runs the barcode-checking step of the mail job. init binds the layout's views and builds a
 * barcode string plus a copy with one to three positions replaced, and shows both side by side in
 * two halves each. The player taps cells in the input row to mark misprinted positions, and each
 * tap flips the cell's Boolean tag and background. The package button compares the marks with
 * barcodeMisprintPositions. A match shows the result screen with the slot-1 reward and bonus. A
 * mismatch builds a hidden replacement game and shows an error dialog, and the static handlers
 * then send RPCs and close screens.
 */
package com.telvinia.cr.jobs.mail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.impl.sdk.MailButtonAnimationTask;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import av.GameFinishListener;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import animation.AnimationHelper;

import ui.ViewUtils;

import rpc.EventBus;
import rpc.RpcMessage;

import java.util.Arrays;
import java.util.Random;

public class GrandMailCheckingGame implements Screen, Closeable {

    /**
     * Holds the misprinted indexes, each in 0–7, with one to three entries. Entries are drawn
     * independently, so they may repeat and there can be fewer distinct misprints than entries.
     */
    int[] barcodeMisprintPositions;

    private View rootView;

    /**
     * Each child is a TextView cell for one barcode position. Its tag holds a Boolean that is true
     * while the cell is marked as a misprint.
     */
    @BindView(R.id.mail_checking_input_layout)
    LinearLayout mailCheckingLayout;
    /**
     * Injected by ViewBinder. It is shared by the package button and the static click handler.
     */
    @AnimRes(R.anim.btn_click) public Animation btnClickAnim;
    /**
     * The left pair shows the original barcode, with characters 0–3 in the first view and the rest
     * in the second.
     */
    @BindView(R.id.mail_checking_left_text_1) TextView mailCheckingLeftText1TextView;
    @BindView(R.id.mail_checking_left_text_2) TextView mailCheckingLeftText2TextView;
    /**
     * The right pair shows the misprinted copy, split at the same index.
     */
    @BindView(R.id.mail_checking_right_text_1) TextView mailCheckingRightText1TextView;
    @BindView(R.id.mail_checking_right_text_2) TextView mailCheckingRightText2TextView;

    /**
     * Null until init runs. It is kept so that onDestroy can unbind the injected views.
     */
    private ViewBinder binding;

    /**
     * Registers on both event buses when the object is built, before init has bound any views.
     */
    public GrandMailCheckingGame() {
        registry.ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    /**
     * Clicks on the package button go through ClickGuard with a cooldown of 1000. Index 1 of the
     * job's reward and bonus lists matches the slot index that showCheckingGame passes to
     * createGameView.
     */
    @ClickHandler(cooldown = 1000, value = R.id.twix_package_button)
    public void packageButtonClick(View view) {
        view.startAnimation(btnClickAnim);

        if ( ! checkBarcode()) {
            showErrorScreen();
        } else {
            GrandMailJob job = GrandMailJob.instance;
            NvEventQueueActivity activity = job.activity;
            AnimationHelper.showResult(
                    getView(), false, job.level,
                    (Integer)job.rewards.get(1),
                    (Integer)job.bonuses.get(1),
                    null,
                    new GameFinishListener(1, this, activity));
        }
    }

    /**
     * Calls showCheckingGame first, which replaces GrandMailJob.checkingGame with a fresh game
     * that has a new barcode. That game is hidden, and the error dialog is attached over this
     * game's view. Both dialog listeners capture this game and the replacement.
     */
    private void showErrorScreen() {
        GrandMailJob.instance.showCheckingGame();

        GrandMailCheckingGame game =
                GrandMailJob.instance.checkingGame;

        game.getView().setVisibility(View.GONE);
        AnimationHelper.showErrorDialog(getView(), NvUtil.getInstance().getActivity().getString(R.string.mail_job_error_1), 
                new ErrorRetryListener(0, this, game),  
                new ErrorExitListener(0, this, game));
    }

    /**
     * Clearing the listener first stops a second tap from running the exit twice. The hidden
     * replacement and this game are both closed, a grandMailJob_gameEnd event goes to the game,
     * and the dialog's parent is faded out.
     */
    public static void $_lambda_packageButtonClickErrorExit(
            GrandMailCheckingGame game, GrandMailCheckingGame retryGame, View v) {
        v.setOnClickListener(null);

        retryGame.close();

        RpcMessage event = new RpcMessage();
        event.setName("grandMailJob_gameEnd");
        NvEventQueueActivity.sendRPC(event);

        game.close();

        GrandMailJob.fadeOutAndRemove(v);
    }

    /**
     * Reveals the replacement game, which keeps its own new barcode, and closes the failed one. No
     * RPC is sent, so the job carries on.
     */
    public static void $_lambda_packageButtonClickErrorRetry(
            GrandMailCheckingGame game, GrandMailCheckingGame retryGame, View v) {
        v.setOnClickListener(null);

        retryGame.getView().setVisibility(View.VISIBLE);

        game.close();
        GrandMailJob.fadeOutAndRemove(v);
    }

    /**
     * Posts MailButtonAnimationTask to the UI thread, then sends grandMailJob_gameFinish with the single parameter 1.
     * Afterwards it closes this game and fades out the result view's parent.
     */
    public static void $_lambda_packageButtonClickResult(
            GrandMailCheckingGame game, Activity activity, View v) {
        activity.runOnUiThread(
                new MailButtonAnimationTask(3, game, v));

        String tc = "grandMailJob_gameFinish";
        RpcMessage rm = new RpcMessage(tc);
        rm.addParam(1);

        NvEventQueueActivity.sendRPC(rm);

        game.close();

        GrandMailJob.fadeOutAndRemove(v);
    }

    public static void $_lambda_packageButtonClickAnimation(GrandMailCheckingGame game, View v) {
        v.startAnimation(game.btnClickAnim);
    }

    // Toggles a barcode cell between selected and unselected.
    public static void $_lambda_barcodeCellClick(View v) {
        // The tag must already be a Boolean, which initBarcode sets. A null tag would throw when
        // it is unboxed.
        if ((Boolean) v.getTag()) {
            v.setBackgroundResource(R.drawable.mail_checking_number_dis);
            v.setTag(false);
            return;
        }

        v.setBackgroundResource(R.drawable.mail_checking_number_en);
        v.setTag(true);
    }

    // Every selected cell must be a misprint and every misprint must be selected.
    public boolean checkBarcode() {
        // For example, with positions {2,5}, marking exactly cells 2 and 5 passes. Also marking
        // cell 3 fails at index 3, and leaving cell 5 unmarked fails at index 5.
        for (int i = 0; i < mailCheckingLayout.getChildCount(); i++) {
            final int index = i;

            boolean isMisprint =
                    Arrays.stream(barcodeMisprintPositions).anyMatch((e) ->
                            e == index);

            boolean isSelectedCell =
                    (Boolean) ((TextView) mailCheckingLayout.getChildAt(i)).getTag();

            // This acts as an exclusive-or, so the check fails wherever the selected state differs
            // from the misprint state.
            if (isSelectedCell ? ! isMisprint : isMisprint) {
                return false;
            }
        }

        return true;
    }

    private void initBarcode() {
        String barcode = com.google.android.gms.common.api.internal.LocaleApplier.randomCode(8);

        Random random = new Random();

        // nextInt(3) yields 0–2, so the count is 1–3.
        int misprintCount = random.nextInt(3) + 1;

        barcodeMisprintPositions = new int[misprintCount];
        for (int i = 0; i < misprintCount; i++) {
            // nextInt(8) keeps every position inside the eight characters that are read below.
            barcodeMisprintPositions[i] = random.nextInt(8);
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < 8; i++) {

            final int index = i;

            boolean isMispring =
                    Arrays.stream(barcodeMisprintPositions).anyMatch((e) ->
                            e == index);

            if (isMispring) {
                char lastChar = barcode.charAt(i);

                char newChar = lastChar;

                // Pick a random char that differs from the original one.
                while (newChar == lastChar) {
                    // The loop exits only once the first character of a new string differs from
                    // the original one.
                    newChar = com.google.android.gms.common.api.internal.LocaleApplier.randomCode(1).charAt(0);
                }

                sb.append(newChar);
            } else {
                sb.append(barcode.charAt(i));
            }
        }

        String misprintBarcode = sb.toString();

        // The cells show the original characters, not the misprinted ones. The tags are reset to
        // false so that the first tap selects the cell. The row needs no more children than the
        // barcode has characters.
        for (int i = 0; i < mailCheckingLayout.getChildCount(); i++) {
            TextView view = (TextView) mailCheckingLayout.getChildAt(i);
            view.setText(String.valueOf(barcode.charAt(i)));
            view.setTag(false);
            view.setOnClickListener(new BarcodeCellListener());
        }

        // For example, "ABCDEFGH" is split into "ABCD" and "EFGH".
        mailCheckingLeftText1TextView.setText(barcode.substring(0, 4));
        mailCheckingLeftText2TextView.setText(barcode.substring(4));

        mailCheckingRightText1TextView.setText(misprintBarcode.substring(0, 4));
        mailCheckingRightText2TextView.setText(misprintBarcode.substring(4));
    }

    /**
     * Unbinds first, then runs transition 1 on the root and removes the root from its parent only
     * once that animation ends.
     */
    @Override
    public void close() {
        onDestroy();

        AnimationHelper.animate(rootView, 1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                super.onAnimationEnd(anim);

                ViewUtils.remove(rootView);
            }
        });

        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_mail_checking;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * rootView must be set before anything calls getView. Binding must come before initBarcode,
     * which uses the injected layout and text views.
     */
    @Override
    public void init(View view) {
        rootView = view;

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        initBarcode();
    }

    /**
     * The null check lets close run safely before init has bound anything.
     */
    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
    }
}
