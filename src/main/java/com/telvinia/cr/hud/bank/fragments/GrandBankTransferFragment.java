/*
 * Lets the player send an amount to a nickname. The input sets sum, and the transfer button checks
 * sum and then the nickname. It then hands a confirmation built from both to
 * GrandBankUniversalConfirmation, whose onConfirm sends the bank_transfer RPC. Balances are always
 * read from GrandBank and shown once in onViewCreated. The fragment then registers for BALANCE
 * updates, and updateBalance, setMoney and setBankMoney redraw the two figures.
 */
package com.telvinia.cr.hud.bank.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.viewmodel.CreationExtras;

import strings.StringResources;
import formatting.NumberFormatter;

import dialogs.ConfirmationListener;

import coins.CoinsFormatter;

import com.telvinia.cr.hud.bank.BankBaseFragment;
import com.telvinia.cr.hud.bank.GrandBank;
import com.telvinia.cr.hud.bank.views.GrandBankUniversalConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

import rpc.RpcMessage;

import mp.BankUpdateType;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.AnimRes;
import inject.BindView;

import ts.BackCallback;

public class GrandBankTransferFragment extends BankBaseFragment {

    @AnimRes(R.anim.btn_click)                          private Animation       btnClickAnim;
    @BindView(R.id.bank_balance)                        private AppCompatTextView   bankBalanceView;
    @BindView(R.id.bank_money_balance)                  private AppCompatTextView   moneyBalanceView;
    @BindView(R.id.bank_transfer_nick)                  private AppCompatEditText   nickInputView;

    private BackCallback onBackBtnListener;

    private ViewBinder binding;

    /**
     * Amount parsed from the transfer input; 0 blocks the transfer. It is read again when the user
     * confirms.
     */
    private int sum = 0;

    /** {@inheritDoc} */
    @Override
    public int getLayoutId() {
        return R.layout.grand_bank_transfer_fragment;
    }

    @ClickHandler(value = R.id.bt_back_btn, cooldown = 1000)
    private void onBackBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        // onBackBtnListener must be set through setOnBackListener first; the call has no null
        // check.
        onBackBtnListener.onBack();
    }

    @OnTextChanged(R.id.bank_transfer_input)
    public void onInputStartingHealth(CharSequence charSequence, int start, int before, int count) {
        // An empty field counts as 0. Text outside int range makes parseInt throw
        // NumberFormatException.
        final String string = charSequence.toString().isEmpty() ? "0" : charSequence.toString();
        sum = Integer.parseInt(string);
    }

    @ClickHandler(value = R.id.bank_transfer_btn, cooldown = 1000)
    private void onBankToBtnClick(View view) {
        view.startAnimation(btnClickAnim);

        // The amount check comes first, so with both fields empty only the amount error toast is
        // shown.
        if(sum == 0) {
            ToastHelper.show(R.string.sct_price_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }

        // A null Editable returns without a message, while an empty nickname shows its own toast.
        if(nickInputView.getText() == null) return;
        // The nickname is captured as a final local, so the RPC sends the name shown in the
        // dialog, while sum comes from the field at confirm time.
        final String nick = nickInputView.getText().toString();
        if(nick.isEmpty()) {
            ToastHelper.show(R.string.bank_transfer_nick_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }

        Spanned title = Html.fromHtml(StringResources.getString(R.string.bank_c_transfer_title), Html.FROM_HTML_MODE_LEGACY);
        // The message takes the formatted amount first and the nickname second, filling the
        // string's placeholders in that order.
        Spanned info  = Html.fromHtml(StringResources.getFormatted(R.string.bank_c_transfer_info, NumberFormatter.format(sum), nick), Html.FROM_HTML_MODE_LEGACY);

        // Html.fromHtml on a non-null string does not return null, so this check only stops the
        // click in unusual cases.
        if((title == null) || (info == null)) return;

        new GrandBankUniversalConfirmation(title, info, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                // The payload is the nickname string and then sum as an int, with no interface
                // flag, unlike the replenishment and withdrawal RPCs.
                RpcMessage msg = new RpcMessage("bank_transfer");
                msg.addString(nick);
                msg.addInt(sum);
                NvEventQueueActivity.sendRPC(msg);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        // The first figures use NumberFormatter plus the currency string directly; later updates
        // go through CoinsFormatter in setMoney and setBankMoney.
        bankBalanceView.setText(NumberFormatter.format(GrandBank.getInstance().getBankMoney()) + " " + StringResources.getString(R.string.currency_0));
        moneyBalanceView.setText(NumberFormatter.format(GrandBank.getInstance().getMoney()) + " " + StringResources.getString(R.string.currency_0));

        // Registration here is unconditional, since this fragment has no interface type.
        GrandBank.getInstance().addFragment(BankUpdateType.BALANCE, this);

    }

    /** {@inheritDoc} */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // binding is null if the view was never created.
        if(binding != null) {
            binding.unbind();
        }
    }

    /**
     * <p>Setter for the field <code>onBackBtnListener</code>.</p>
     *
     * @param listener a {@link ts.BackCallback} object.
     */
    public void setOnBackListener(BackCallback listener)      { onBackBtnListener = listener;}

    /**
     * <p>Shows the given bank balance, if the view is bound.</p>
     *
     * @param num a int.
     */
    public void setBankMoney(int num) {
        // When bankBalanceView is null, such as before binding, the value is dropped.
        if(bankBalanceView != null) {
            CoinsFormatter.setFormatted(num, new StringBuilder(), " ", R.string.currency_0, bankBalanceView);
        }
    }

    /**
     * <p>Shows the given cash balance, if the view is bound.</p>
     *
     * @param num a int.
     */
    public void setMoney(int num) {
        // Same guard for the cash figure.
        if(moneyBalanceView != null) {
            CoinsFormatter.setFormatted(num, new StringBuilder(), " ", R.string.currency_0, moneyBalanceView);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void updateBalance() {
        // Redraws both figures from GrandBank through the guarded setters, so nothing is drawn
        // while the views are unbound.
        setMoney(GrandBank.getInstance().getMoney());
        setBankMoney(GrandBank.getInstance().getBankMoney());
    }

    /** {@inheritDoc} */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Gives view model factories no extras from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }
}
