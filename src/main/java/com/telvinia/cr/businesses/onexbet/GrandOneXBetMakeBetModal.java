/*
 * Shows a modal for placing a bet on one match. The constructor registers the screen, then
 * inflates and initialises the layout with the team names, logos, time and the player's balance.
 * Checking one of three radio buttons sets coeffType, and typing in the amount field sets betSum;
 * both paths end in calculateWinSum, which shows the potential payout. The make-bet button
 * requires both values, sends an RPC with the amount, match id, match name and coefficient
 * ordinal, then closes. Closing releases the root view and unbinds the injected fields.
 */
package com.telvinia.cr.businesses.onexbet;

import strings.StringResources;

import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import toast.ToastHelper;

import com.telvinia.launcher.R;
import com.nvidia.devtech.HeightProvider;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import java.util.List;
import java.util.Objects;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.AnimRes;
import inject.BindView;

import xh.CoeffType;
import model.Match;

import ui.ViewUtils;

public class GrandOneXBetMakeBetModal implements Screen, Closeable, HeightProvider.HeightListener {
    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    @BindView(R.id.xbet_make_bet_btn)
    private AppCompatTextView makeBetView;
    @BindView(R.id.xbet_radio_group)
    private RadioGroup radioGroupView;
    /**
     * The list follows the order of the three ids, and resetAllViews restyles each entry.
     */
    @BindView({R.id.xbet_coeff_1, R.id.xbet_coeff_2, R.id.xbet_coeff_3})
    private List<RadioButton> rbViews;

    @BindView(R.id.xbet_left_player_logo)
    private AppCompatImageView leftLogoView;
    @BindView(R.id.xbet_right_player_logo)
    private AppCompatImageView rightLogoView;

    @BindView(R.id.xbet_left_player_name)
    private AppCompatTextView leftNameView;
    @BindView(R.id.xbet_right_player_name)
    private AppCompatTextView rightNameView;

    @BindView(R.id.xbet_time)
    private AppCompatTextView timeView;

    @BindView(R.id.xbet_bet_text)
    private AppCompatEditText betTextView;

    @BindView(R.id.xbet_bet)
    private AppCompatTextView betView;

    @BindView(R.id.xbet_modal_container)
    private LinearLayoutCompat modalContainerView;

    /**
     * Bound to the same id as timeView: init makes the view visible through this field and sets
     * its text through timeView.
     */
    @BindView(R.id.xbet_time)
    public AppCompatTextView timerView;
    @BindView(R.id.xbet_title)
    public AppCompatTextView titleView;

    private ViewBinder binding;
    private View rootView;
    private final GrandOneXBet.MenuSection type;
    private final Match data;

    /**
     * Stays NONE until a radio button is checked; onMakeBetBtnClick refuses to send while it is
     * NONE.
     */
    private CoeffType coeffType = CoeffType.NONE;
    /**
     * Holds the last amount parsed by onInputCurrency; 0 stands for an empty field, an unparseable
     * field or a typed 0.
     */
    private int betSum = 0;

    public GrandOneXBetMakeBetModal(GrandOneXBet.MenuSection type, Match data) {
        this.type = type;
        this.data = data;

        // Registration happens before the layout is inflated, bound and filled by init.
        ScreenRegistry.instance.register(this);

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.xbet_make_bet_modal;
    }

    /**
     * The close and back buttons share this handler, with a cooldown of 1000 between clicks.
     */
    @ClickHandler(cooldown = 1000, value = {R.id.xbet_close_btn, R.id.xbet_back_btn})
    private void onCloseBtnClick(View v) {
        v.startAnimation(btnClickAnim);

        close();
    }

    @ClickHandler(cooldown = 1000, value = R.id.xbet_make_bet_btn)
    private void onMakeBetBtnClick(View v) {
        v.startAnimation(btnClickAnim);

        // The coefficient is checked before the amount; each failing check shows its own toast and
        // sends nothing.
        if (coeffType == CoeffType.NONE) {
            ToastHelper.make(NvUtil.getInstance().getActivity(), R.string.punch_select_coeff, Toast.LENGTH_SHORT).show();

            return;
        }

        if (betSum == 0) {
            ToastHelper.make(NvUtil.getInstance().getActivity(), R.string.tablet_aucs_error_1, Toast.LENGTH_SHORT).show();

            return;
        }

        // The payload is written in this order: amount, match id, match name, then coefficient
        // ordinal.
        var message = new RpcMessage();
        message.setMethod("oneXBet_makeBet");
        // The amount is parsed again from the field text rather than taken from betSum. An empty
        // field, or one too long for an int, never gets here because it already made betSum 0.
        message.putInt(Integer.parseInt(Objects.requireNonNull(betTextView.getText()).toString()));
        message.putInt(data.id);
        message.putString(data.name);
        // calculateWinSum switches on the same ordinal, so reordering CoeffType changes both the
        // payload and the displayed payout.
        message.putInt(coeffType.ordinal());
        NvEventQueueActivity.sendRPC(message);

        // The modal closes right after sending and does not wait for any reply.
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    /**
     * Every button is first put back to its unchecked style and text; then the checked one is
     * drawn with inverted colours and the alternate string. For example, checking xbet_coeff_2
     * sets DRAW and shows drawCoeff in the selected string.
     */
    private void onCoeffChecked(RadioGroup group, int i) {
        resetAllViews();

        var radioButton = ((RadioButton) group.findViewById(i));
        radioButton.setTextColor(0x66FFFFFF);
        radioButton.setBackgroundColor(0xFF000000);

        // An id other than the three coefficient buttons leaves coeffType unchanged.
        switch (i) {
            case R.id.xbet_coeff_1 -> {
                coeffType = CoeffType.WIN_ONE;
                radioButton.setText(Html.fromHtml(StringResources.format(R.string.onex_bet_left_suffix_1, data.leftCoeff), Html.FROM_HTML_MODE_LEGACY));
            }
            case R.id.xbet_coeff_2 -> {
                coeffType = CoeffType.DRAW;
                radioButton.setText(Html.fromHtml(StringResources.format(R.string.onex_bet_draw_suffix_1, data.drawCoeff), Html.FROM_HTML_MODE_LEGACY));
            }
            case R.id.xbet_coeff_3 -> {
                coeffType = CoeffType.WIN_SECOND;
                radioButton.setText(Html.fromHtml(StringResources.format(R.string.onex_bet_right_suffix_1, data.rightCoeff), Html.FROM_HTML_MODE_LEGACY));
            }
        }

        // The payout is recomputed because the coefficient changed while the amount stayed the
        // same.
        calculateWinSum();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init(View rootView) {
        this.rootView = rootView;

        // Binding must happen first, because every @BindView field used below is null until bind
        // fills it.
        final var binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        binding = binder;

        // Returning true consumes the touch, so taps on empty parts of the modal do not fall
        // through to views underneath.
        this.rootView.setOnTouchListener(GrandOneXBetMakeBetModal::consumeTouch);
        // Height changes of the root view are reported to onHeightChanged.
        new HeightProvider(NvEventQueueActivity.getInstance()).init(this.rootView).setHeightListener(this);

        ((AppCompatTextView) this.rootView.findViewById(R.id.xbet_header_balance)).setText(NumberFormatter.format(GrandOneXBet.controller.balance));
        ((AppCompatTextView) this.rootView.findViewById(R.id.xbet_punch_balance)).setText(NumberFormatter.format(GrandOneXBet.controller.balance));

        // The back button is shown in place of the close button; both go to onCloseBtnClick.
        this.rootView.findViewById(R.id.xbet_close_btn).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.xbet_back_btn).setVisibility(View.VISIBLE);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.onex_make_bet);

        timerView.setVisibility(View.VISIBLE);

        // The buttons get their unchecked text before the listener is attached, so this first
        // restyle never runs onCoeffChecked.
        resetAllViews();
        radioGroupView.setOnCheckedChangeListener(this::onCoeffChecked);

        ViewUtils.loadImage(leftLogoView, data.leftLogo);
        ViewUtils.loadImage(rightLogoView, data.rightLogo);

        leftNameView.setText(data.leftPlayerName);
        rightNameView.setText(data.rightPlayerName);
        timeView.setText(data.time);

        ViewUtils.setup(this.rootView);
    }

    @Override
    public void onHeightChanged(int rotation, int heightDiff) {
        // The container gets a bottom margin equal to heightDiff and zero on the other sides. For
        // example, a heightDiff of 600 lifts it by 600 pixels, and 0 restores it.
        final var layoutParams = ((ConstraintLayout.LayoutParams) modalContainerView.getLayoutParams());
        layoutParams.setMargins(0, 0, 0, heightDiff);

        modalContainerView.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        ViewUtils.release(getView());

        if (binding != null) {
            binding.unbind();
        }
    }

    @OnTextChanged(value = R.id.xbet_bet_text)
    public void onInputCurrency(CharSequence text, int start, int before, int count) {
        // An empty field, or a number too long for an int, counts as 0, so clearing the input
        // does not throw and the make-bet button refuses the amount.
        try {
            // For example, "5000" gives 5000, and "" gives 0.
            betSum = Integer.parseInt(text.toString().isEmpty() ? "0" : text.toString());
        } catch (NumberFormatException e) {
            betSum = 0;
        }
        // The payout refreshes on every text change, using whatever coeffType is current.
        calculateWinSum();
    }

    /**
     * Ordinals 0, 1 and 2 pick the left, draw and right coefficient; any other ordinal keeps the
     * sum at 0. The int cast truncates, so an amount of 333 at 1.5 shows 499.
     */
    private void calculateWinSum() {
        int sum = 0;

        sum = switch (coeffType.ordinal()) {
            case 0 -> (int) (betSum * data.leftCoeff);
            case 1 -> (int) (betSum * data.drawCoeff);
            case 2 -> (int) (betSum * data.rightCoeff);
            default -> sum;
        };

        betView.setText(NumberFormatter.format(sum));
    }

    /**
     * Used as the root view's touch listener; it marks every event as handled.
     */
    private static boolean consumeTouch(View v, MotionEvent motionEvent) {
        return true;
    }

    private void resetAllViews() {
        rbViews.forEach(this::resetButton);
    }

    /**
     * An id outside the three buttons gets an empty text, but it still receives the unchecked
     * colours.
     */
    private void resetButton(RadioButton button) {
        String text = switch (button.getId()) {
            case R.id.xbet_coeff_1 -> StringResources.format(R.string.onex_bet_left_suffix, data.leftCoeff);
            case R.id.xbet_coeff_2 -> StringResources.format(R.string.onex_bet_draw_suffix, data.drawCoeff);
            case R.id.xbet_coeff_3 -> StringResources.format(R.string.onex_bet_right_suffix, data.rightCoeff);
            default -> "";
        };

        button.setTextColor(0x66000000);
        button.setBackgroundColor(0xFFFFFFFF);
        button.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }
}
