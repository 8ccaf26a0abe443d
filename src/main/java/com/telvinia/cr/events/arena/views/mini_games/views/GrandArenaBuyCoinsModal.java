/*
 * Lets the user type a coin amount, checks it, and then opens a GrandArenaBuyCoinsConfirmation for
 * that amount. Each text change parses the input into sum and redraws the price and coin labels.
 * Tapping next with a positive sum animates this modal out and opens the confirmation. Confirming
 * destroys the modal and passes sum to onSuccessBuy. Cancelling animates the modal back to full
 * opacity and scale and makes it visible again. The close button only destroys the modal and never
 * calls the callback.
 */
package com.telvinia.cr.events.arena.views.mini_games.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import binder.ViewBinder;
import callbacks.IntCallback;
import coins.CoinsFormatter;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.TextStyleUtils;
import com.nvidia.devtech.NvUtil;
import dialogs.ConfirmationListener;
import formatting.NumberFormatter;
import click.ClickHandler;
import handlers.OnTextChanged;
import inject.BindView;
import strings.StringResources;
import screens.Screen;
import toast.ToastHelper;
import ui.ViewUtils;

public class GrandArenaBuyCoinsModal implements Screen {
    /**
     * Holds the last parsed input value. It stays 0 until the first text change, and that 0 is
     * what the next button rejects.
     */
    private int sum = 0;
    private View rootView;
    private ViewBinder binding;
    private final IntCallback onSuccessBuy;

    @BindView(R.id.arena_top_up_coins)
    public AppCompatTextView coinsView;

    @BindView(R.id.arena_top_up_price)
    public AppCompatTextView priceView;

    @BindView(R.id.arena_top_up_title)
    public AppCompatTextView titleView;

    public GrandArenaBuyCoinsModal(IntCallback onSuccessBuy) {
        this.onSuccessBuy = onSuccessBuy;
        rootView = ViewUtils.inflate(getLayoutId());
        init(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_buy_coins_modal;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        rootView.setOnTouchListener(GrandArenaBuyCoinsModal::consumeTouch);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;
        ViewUtils.attach(rootView);

        // The price label starts by showing the formatted value 1000, even though sum is 0. The
        // coin label is only set once the input text changes.
        priceView.setText(StringResources.format(R.string.arena_shop_buy_coins_format, NumberFormatter.format(1000)));

        TextStyleUtils.applyStyle(titleView, Color.WHITE, 1728053247);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @OnTextChanged(R.id.arena_top_up_input)
    public void onInputStartingHealth(CharSequence text, int start, int count, int after) {
        // An empty field counts as "0", so clearing the input resets sum to zero instead of
        // leaving the previous value.
        String input = text.toString().isEmpty() ? "0" : text.toString();
        try {
            // Input that is not a number, or that overflows int (for example "99999999999"), falls
            // back to 0. A typed "-5" parses to -5 and is only turned away later by the sum <= 0
            // check.
            sum = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            sum = 0;
        }
        priceView.setText(StringResources.format(R.string.arena_shop_buy_coins_format, NumberFormatter.format(sum)));
        CoinsFormatter.apply(sum, 2, coinsView);
    }

    @ClickHandler(value = R.id.arena_top_up_cancel, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        onDestroy();
    }

    @ClickHandler(value = R.id.arena_buy_coins_next, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // Zero and negative amounts show an error toast and stop here, so the confirmation is only
        // ever opened with a positive sum.
        if (sum <= 0) {
            ToastHelper.show(R.string.arena_incorrect_sum_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }

        // The modal is hidden rather than destroyed, so that a cancel can bring it back with its
        // input still in place.
        ViewUtils.animateOut(rootView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rootView.setVisibility(View.GONE);
            }
        });

        // The listener reads the field sum when it fires, not a copy. The modal stays hidden while
        // the confirmation is open, so the value is the one that was checked above.
        new GrandArenaBuyCoinsConfirmation(sum, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                // The modal tears itself down before reporting the purchase, so the callback runs
                // with this screen already detached.
                onDestroy();
                onSuccessBuy.accept(sum);
            }

            @Override
            public void onCancel() {
                // Any animation still running on the view is stopped first, so the restore does
                // not fight with it. The restore brings alpha and scale back to 1 over 500 ms and
                // then sets the view to VISIBLE.
                rootView.animate().cancel();
                rootView.animate()
                        .alpha(1f)
                        .scaleY(1f)
                        .scaleX(1f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                rootView.setVisibility(View.VISIBLE);
                            }
                        })
                        .setDuration(500)
                        .start();
            }
        });
    }
}
