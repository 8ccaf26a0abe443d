/*
 * Takes an amount from the player and, after confirmation, sends a withdrawal RPC for the
 * personal, organisation or family account chosen by orgType. The text-change handler keeps sum in
 * step with the input, and preset buttons set the input. The operation button validates sum,
 * builds a title and message per orgType and hands them, with a listener, to
 * GrandBankUniversalConfirmation, whose onConfirm sends the RPC. interfaceType picks GrandBank or
 * GrandAtm balances, hides the back button for ATM and sets the flag sent in the personal case.
 * Both types must be set before onViewCreated runs.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.viewmodel.CreationExtras;

import strings.StringResources;
import formatting.NumberFormatter;

import dialogs.ConfirmationListener;

import coins.CoinsFormatter;

import com.telvinia.cr.hud.bank.BankBaseFragment;
import com.telvinia.cr.hud.bank.GrandAtm;
import com.telvinia.cr.hud.bank.GrandBank;
import com.telvinia.cr.hud.bank.views.GrandBankUniversalConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

import rpc.RpcMessage;

import mp.BankUpdateType;
import types.InterfaceType;
import types.OrgType;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.AnimRes;
import inject.BindView;

import ts.BackCallback;

public class GrandBankWithdrawalFragment extends BankBaseFragment {

    /**
     * Injected by the ViewBinder in onViewCreated and played on every button press.
     */
    @AnimRes(R.anim.btn_click)                          private Animation           btnClickAnim;
    @BindView(R.id.bank_balance)                        private AppCompatTextView   bankBalanceView;
    @BindView(R.id.bank_money_balance)                  private AppCompatTextView   moneyBalanceView;
    @BindView(R.id.bank_money_title)                    private AppCompatTextView   moneyTitleView;
    @BindView(R.id.bank_mini_icon)                      private AppCompatImageView  miniIconView;
    @BindView(R.id.bw_back_btn)                         private AppCompatImageView  backBtn;
    @BindView(R.id.bank_withdrawal_input)               private AppCompatEditText   inputView;

    private BackCallback    onBackBtnListener;

    private ViewBinder binding;

    /**
     * Amount parsed from the withdrawal input, where 0 blocks the operation. It is read again when
     * the user confirms.
     */
    private int sum = 0;

    /**
     * The defaults are BANK and NONE: personal GrandBank balances and flag 0.
     */
    private InterfaceType   interfaceType   = InterfaceType.BANK;
    private OrgType         orgType         = OrgType.NONE;


    /**
     * <p>Creates a fragment for the given interface and organisation type.</p>
     *
     * @param interfaceType a {@link mp.InterfaceType} object.
     * @param orgType a {@link mp.OrgType} object.
     * @return a {@link com.telvinia.cr.hud.bank.fragments.GrandBankWithdrawalFragment} object.
     */
    public static GrandBankWithdrawalFragment newInstance(InterfaceType interfaceType, OrgType orgType) {
        // Both types are set before any view exists, because onViewCreated and updateBalance
        // depend on them.
        GrandBankWithdrawalFragment fragment = new GrandBankWithdrawalFragment();
        fragment.setInterfaceType(interfaceType);
        fragment.setOrgType(orgType);
        return fragment;
    }

    /** {@inheritDoc} */
    @Override
    public int getLayoutId() {
        return R.layout.grand_bank_withdrawal_fragment;
    }

    @ClickHandler(value = R.id.bw_back_btn, cooldown = 1000)
    private void onBackBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        // This needs setOnBackListener to have been called; there is no null check.
        onBackBtnListener.onBack();
    }

    @OnTextChanged(R.id.bank_withdrawal_input)
    public void onInputStartingHealth(CharSequence charSequence, int start, int before, int count) {
        // An empty field counts as 0. A value outside int range, such as 3000000000, makes
        // parseInt throw NumberFormatException.
        final String string = charSequence.toString().isEmpty() ? "0" : charSequence.toString();
        sum = Integer.parseInt(string);
    }

    @ClickHandler(value = {R.id.bank_set_2k, R.id.bank_set_10k, R.id.bank_set_50k, R.id.bank_set_250k}, cooldown = 1000)
    private void onSetBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        switch ((view.getId())) {
            // The new text reaches sum through the @OnTextChanged handler; for example, the 2k
            // button leaves sum at 2000.
            case R.id.bank_set_2k   -> inputView.setText("2000");
            case R.id.bank_set_10k  -> inputView.setText("10000");
            case R.id.bank_set_50k  -> inputView.setText("50000");
            case R.id.bank_set_250k -> inputView.setText("250000");
        }
    }

    @ClickHandler(value = R.id.bank_operation_btn, cooldown = 1000)
    private void onBankToBtnClick(View view) {
        view.startAnimation(btnClickAnim);

        // A zero sum shows an error toast and opens nothing.
        if(sum == 0) {
            ToastHelper.show(R.string.sct_price_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }

        Spanned title = null;
        Spanned info  = null;
        // The title and message strings differ per orgType, and the message gets sum formatted by
        // NumberFormatter.
        switch (orgType) {
            case FAMILY -> {
                title = Html.fromHtml(StringResources.getString(R.string.bank_c_w_family_title), Html.FROM_HTML_MODE_LEGACY);
                info  = Html.fromHtml(StringResources.getFormatted(R.string.bank_c_w_family_info, NumberFormatter.format(sum)), Html.FROM_HTML_MODE_LEGACY);
            }
            case ORG -> {
                title = Html.fromHtml(StringResources.getString(R.string.bank_c_w_org_title), Html.FROM_HTML_MODE_LEGACY);
                info  = Html.fromHtml(StringResources.getFormatted(R.string.bank_c_w_org_info, NumberFormatter.format(sum)), Html.FROM_HTML_MODE_LEGACY);
            }
            case NONE -> {
                title = Html.fromHtml(StringResources.getString(R.string.bank_c_withdraw_title), Html.FROM_HTML_MODE_LEGACY);
                info  = Html.fromHtml(StringResources.getFormatted(R.string.bank_c_withdraw_info, NumberFormatter.format(sum)), Html.FROM_HTML_MODE_LEGACY);
            }
        }

        // An orgType not listed in the switch leaves both null and ends the click here.
        if((title == null) || (info == null)) return;

        new GrandBankUniversalConfirmation(title, info, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                RpcMessage msg = null;
                // For NONE, the payload is 0 for BANK or 1 otherwise, followed by sum; FAMILY and
                // ORG send sum alone. For example, 10000 at a bank with ORG sends
                // bank_withdrawalOrg with 10000.
                switch (orgType) {
                    case FAMILY -> msg = new RpcMessage("bank_withdrawalFamily");
                    case ORG    -> msg = new RpcMessage("bank_withdrawalOrg");
                    case NONE   -> {
                        msg = new RpcMessage("bank_withdrawal");
                        msg.addInt(interfaceType == InterfaceType.BANK ? 0 : 1);
                    }
                }
                if(msg == null) return;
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
        // The views must be bound before updateBalance writes to them.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        updateBalance();

        // Only the BANK variant registers with GrandBank for BALANCE updates; the ATM variant
        // keeps the GrandAtm values read just above.
        if(interfaceType == InterfaceType.BANK) {
            GrandBank.getInstance().addFragment(BankUpdateType.BALANCE, this);
        }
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
     * <p>Setter for the field <code>interfaceType</code>.</p>
     *
     * @param type a {@link mp.InterfaceType} object.
     */
    public void setInterfaceType(InterfaceType type)          { interfaceType = type;        }

    /**
     * <p>Setter for the field <code>orgType</code>.</p>
     *
     * @param org a {@link mp.OrgType} object.
     */
    public void setOrgType(OrgType org)                       { orgType = org;               }

    /**
     * <p>Setter for the field <code>onBackBtnListener</code>.</p>
     *
     * @param listener a {@link ts.BackCallback} object.
     */
    public void setOnBackListener(BackCallback listener)      { onBackBtnListener = listener;}

    /** {@inheritDoc} */
    @Override
    public void updateBalance() {
        // Begins with the personal GrandBank values. Under BANK, ORG or FAMILY replaces the cash
        // figure and sets the members icon and the orgType title. Any other interfaceType reads
        // both values from GrandAtm instead. For example, BANK with ORG shows GrandBank bank money
        // beside organisation money.
        int bankBalance = GrandBank.getInstance().getBankMoney();
        int moneyBalance = GrandBank.getInstance().getMoney();

        if(interfaceType == InterfaceType.BANK) {
            if(orgType == OrgType.ORG) moneyBalance = GrandBank.getInstance().getOrgMoney();
            else if(orgType == OrgType.FAMILY) moneyBalance = GrandBank.getInstance().getFamilyMoney();

            // NONE keeps the icon and title from the layout.
            if(orgType != OrgType.NONE) {
                miniIconView.setImageResource(R.drawable.ic_bank_members);
                moneyTitleView.setText(orgType.title);
            }
        } else {
            bankBalance = GrandAtm.getInstance().getBankMoney();
            moneyBalance = GrandAtm.getInstance().getMoney();
        }

        CoinsFormatter.setFormatted(bankBalance, new StringBuilder(), " ", R.string.currency_0, bankBalanceView);
        CoinsFormatter.setFormatted(moneyBalance, new StringBuilder(), " ", R.string.currency_0, moneyBalanceView);

        // Hidden only for ATM, and visible for every other interface type.
        backBtn.setVisibility(interfaceType == InterfaceType.ATM ? View.GONE : View.VISIBLE);
    }

    /**
     * <p>Shows the given bank balance, if the view is bound.</p>
     *
     * @param num a int.
     */
    public void setBankMoney(int num) {
        // A null view, such as before binding, drops the value.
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
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // No extras are offered to view model factories from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }
}
