/*
 * Shows an account screen where the user types a code and sends it as an RPC named
 * nationalLottery_sendAuthCode. The confirm button is enabled only while the field has text, and
 * it is disabled after each submit until the text changes. GrandNationalLottery.authResult
 * delivers results through result while this screen is shown. Status 0 shows the message as an
 * error, and status 1 closes this screen and the code screen.
 */
package com.telvinia.cr.events.nat_lottery;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import binder.ViewBinder;

import rpc.RpcMessage;

import registry.ScreenRegistry;

import click.ClickHandler;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import inject.AnimRes;
import inject.BindView;

import screen.Closeable;
import screens.Screen;

import java.util.Objects;

import ui.ViewUtils;

public class GrandNationalLotteryAccount implements Screen, Closeable {

    private String erid;
    private ViewBinder binding;
    private @BindView(R.id.text_view_erid) AppCompatTextView textERID;
    private @BindView(R.id.edit_text_code) AppCompatEditText editTextCode;
    private @BindView(R.id.btn_confirm) MaterialCardView btnConfirm;
    private @BindView(R.id.image_view_confirm) AppCompatImageView imageConfirm;
    private @BindView(R.id.text_view_error) AppCompatTextView textError;
    private @AnimRes(R.anim.btn_click) Animation btnClickAnim;

    private View rootView;
    private boolean isShow = false;
    /**
     * The gate checked by onConfirmBtnClick. The text watcher sets it, and both submit and
     * onDestroy clear it.
     */
    private boolean enabledBtnConfirm = false;

    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private static GrandNationalLotteryAccount instance;

    public static GrandNationalLotteryAccount getInstance() {
        if (instance == null) instance = new GrandNationalLotteryAccount();
        return instance;
    }

    public GrandNationalLotteryAccount() {
        ScreenRegistry.instance.register(this);
        instance = this;
    }

    public void open(String erid) {
        this.erid = erid;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.back_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onBackBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.btn_confirm, cooldown = 1000)
    private void onConfirmBtnClick(View view) {
        // Disabling before sending blocks a second submit of the same code until the text changes.
        if (!enabledBtnConfirm) return;
        view.startAnimation(btnClickAnim);
        enabledBtnConfirm = false;
        updateBtnConfirm();
        // requireNonNull throws if the field returns no Editable.
        String number = Objects.requireNonNull(editTextCode.getText()).toString();

        RpcMessage message = new RpcMessage("nationalLottery_sendAuthCode");
        message.putString(number);
        NvEventQueueActivity.sendRPC(message);
    }

    private void updateBtnConfirm() {
        // Uses the single flag to switch between the gold and silver button images and the
        // matching card colors.
        imageConfirm.setImageResource(enabledBtnConfirm ? R.drawable.nloto_gold_btn : R.drawable.nloto_silver_btn);
        btnConfirm.setCardBackgroundColor(enabledBtnConfirm ? 0xFFFFDE79 : 0xFFABABB3);
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(GrandNationalLotteryAccount::consumeTouch);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        textERID.setText(erid);
        updateBtnConfirm();
        // A new watcher is attached on each init, to the field inflated by that open.
        editTextCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text, even one space, enables the button, and clearing the field
                // disables it.
                enabledBtnConfirm = !charSequence.toString().isEmpty();
                updateBtnConfirm();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ViewUtils.show(rootView);
        isShow = true;
    }

    public boolean isShow() {
        return isShow;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_nloto_account;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        enabledBtnConfirm = false;
        isShow = false;
        ViewUtils.hide(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    public void result(int status, String message) {
        // Results that arrive after close are ignored.
        if (!isShow) return;

        // Status values other than 0 and 1 change nothing.
        if (status == 0) {
            textError.setText(message);
            textError.setVisibility(View.VISIBLE);
        }
        if (status == 1) {
            close();
            GrandNationalLotteryCode.getInstance().close();
        }
    }
}
