/*
 * Shows one organisation account's balance beside the bank balance, both read from the GrandBankV2
 * singleton, and turns a typed sum into a pending deposit or withdrawal. Both operation buttons
 * share one handler. It checks the sum, stores the direction and amount in fields and opens the
 * confirmation overlay. Approve sends those stored values and deny only hides the overlay. Views
 * are bound in onViewCreated and unbound in onDestroyView.
 */
package com.telvinia.cr.hud.bank.bank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;
import com.telvinia.cr.hud.bank.GrandBankV2;
import com.telvinia.launcher.R;

import binder.ViewBinder;
import click.ClickHandler;
import formatting.NumberFormatter;
import inject.BindView;
import rpc.RpcMessage;
import strings.StringResources;
import toast.ToastHelper;

/**
 * Bank-app page of one organisation account, the faction's or the family's: its balance next to the
 * bank balance, and a sum to deposit into it or withdraw from it. After the overlay's approval it sends
 * bank_replenishmentOrg / bank_withdrawalOrg (faction) or bank_replenishmentFamily /
 * bank_withdrawalFamily (family) with the sum.
 */
public class GrandBankV2OrgShowFragment extends BankFragment {

    public enum Kind {
        Fraction,
        Family
    }

    @BindView(R.id.bankBalanceWrapper) private LinearLayoutCompat bankBalanceWrapper;
    @BindView(R.id.orgTitle) private AppCompatTextView orgTitle;
    @BindView(R.id.orgBalance) private AppCompatTextView orgBalance;
    @BindView(R.id.bankBalance) private AppCompatTextView bankBalance;
    @BindView(R.id.sum_input) private AppCompatEditText sumInput;
    @BindView(R.id.confirmationText) private AppCompatTextView confirmationText;
    @BindView(R.id.confirmDialog) private FrameLayout confirmDialog;

    private ViewBinder binding;
    /**
     * Only newInstance sets this, so an instance made with the plain constructor shows the faction
     * account.
     */
    private Kind kind = Kind.Fraction;
    /** The operation and sum last accepted; approval sends these. */
    private boolean deposit;
    /**
     * Stays 0 until the first accepted click; each later accepted click overwrites it together
     * with deposit.
     */
    private int operationSum = 0;

    public static GrandBankV2OrgShowFragment newInstance(Kind kind) {
        GrandBankV2OrgShowFragment fragment = new GrandBankV2OrgShowFragment();
        fragment.kind = kind;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grand_bank_v2_org_show, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBinder vb = new ViewBinder();
        vb.bind(NvUtil.getInstance().getActivity(), this, view);
        // Kept so that onDestroyView can unbind what was bound here.
        binding = vb;

        // The integration flag of the bank singleton chooses between the two header backgrounds.
        bankBalanceWrapper.setBackgroundResource(GrandBankV2.getInstance().integration
                ? R.drawable.grand_bank_v2_header_sber_bg : R.drawable.grand_bank_v2_header_bg);
        orgTitle.setText(kind == Kind.Fraction ? R.string.grand_bank_v2_fraction_account : R.string.grand_bank_v2_family_account);
        // Fills the balances at once rather than waiting for the bank to call updateValues.
        updateValues();
    }

    @Override
    public void updateValues() {
        String currency = " " + getString(R.string.currency_0);
        // The singleton is re-read on every call, so the labels follow whatever the bank last
        // stored for this account kind.
        int money = kind == Kind.Fraction ? GrandBankV2.getInstance().orgMoney : GrandBankV2.getInstance().familyMoney;
        orgBalance.setText(NumberFormatter.format(money) + currency);
        bankBalance.setText(NumberFormatter.format(GrandBankV2.getInstance().bankMoney) + currency);
    }

    @ClickHandler(value = R.id.backIcon, anim = R.anim.clicked, cooldown = 1000)
    private void onBack(View v) {
        // A new list fragment is made on each back tap; this page keeps nothing across it.
        GrandBankV2.getInstance().loadFragment(new GrandBankV2OrgFragment());
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = {R.id.deposit, R.id.withdraw})
    private void onOperation(View view) {
        // Stays 0 when parsing fails: empty text, letters, or a number beyond int range such as
        // 3000000000 all throw and are swallowed.
        int sum = 0;
        try {
            sum = Integer.parseInt(sumInput.getText().toString());
        } catch (Exception ignored) {
        }
        // A zero or unparsable sum never reaches the overlay; the user only sees the toast.
        if (sum == 0) {
            ToastHelper.show(R.string.sct_price_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        // The clicked button's id alone picks the direction.
        deposit = view.getId() == R.id.deposit;
        operationSum = sum;
        // The sum is shown as typed, without NumberFormatter: 1500 becomes "1500" followed by a
        // space and the currency string.
        String text = sum + " " + getString(R.string.currency_0);
        confirmationText.setText(StringResources.format(deposit
                ? R.string.grand_bank_v2_confirm_append : R.string.grand_bank_v2_confirm_take, text));
        confirmDialog.setVisibility(View.VISIBLE);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.denyBtn)
    private void onConfirmCancel(View view) {
        confirmDialog.setVisibility(View.GONE);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.approveBtn)
    private void onConfirmApprove(View view) {
        // The message name is the operation prefix plus the account suffix: a withdrawal from the
        // family account gives "bank_withdrawalFamily".
        String account = kind == Kind.Fraction ? "Org" : "Family";
        RpcMessage message = new RpcMessage((deposit ? "bank_replenishment" : "bank_withdrawal") + account);
        // Sends the stored sum, not the field's current text, so edits made while the overlay is
        // open do not change what is sent.
        message.putInt(operationSum);
        NvEventQueueActivity.sendRPC(message);
        confirmDialog.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view was destroyed before onViewCreated ran.
        if (binding != null) binding.unbind();
    }
}
