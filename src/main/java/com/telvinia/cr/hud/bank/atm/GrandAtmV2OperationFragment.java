/*
 * Runs one cash-desk operation for the ATM screen: topping up the bank account, withdrawing from
 * it, or topping up the phone balance, chosen by the OperationType passed to newInstance. The user
 * types a sum or taps a preset button, and onOperationClick checks it, stores it in operationSum
 * and shows the confirmation overlay. confirmOperation then sends the RPC for that mode with the
 * stored sum and asks the owning GrandAtmV2 to reload its main screen. The mode, balances,
 * integration flag and routing are plain fields set by newInstance and read by onViewCreated,
 * updateData and the click handlers. ViewBinder fills the annotated view fields when the view is
 * created and is released when the view is destroyed.
 */
package com.telvinia.cr.hud.bank.atm;

import a10.ItemClickListener;
import formatting.NumberFormatter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.telvinia.cr.hud.bank.GrandAtmV2;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

import rpc.RpcMessage;

import operation.OperationType;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

public class GrandAtmV2OperationFragment extends Fragment {
    private ViewBinder binding;
    private int money;
    private int bankMoney;
    private int phoneMoney;
    private boolean integration;
    /**
     * Sum last accepted by onOperationClick. confirmOperation sends this value, not the current
     * input text, so editing the field while the dialog is open does not change what is sent.
     */
    private int operationSum = 0;

    @BindView(R.id.accountHeader)
    private AppCompatTextView accountHeader;

    @BindView(R.id.cashBalance)
    private AppCompatTextView cashBalance;
    @BindView(R.id.bankBalance)
    private AppCompatTextView bankBalance;
    @BindView(R.id.append500)
    private AppCompatTextView append500;
    @BindView(R.id.append1000)
    private AppCompatTextView append1000;
    @BindView(R.id.append2500)
    private AppCompatTextView append2500;
    @BindView(R.id.append5000)
    private AppCompatTextView append5000;
    @BindView(R.id.hintText)
    private AppCompatTextView hintText;
    @BindView(R.id.atm_input)
    private AppCompatEditText inputView;
    @BindView(R.id.confirmationText)
    private AppCompatTextView confirmationText;
    @BindView(R.id.operationAction)
    private AppCompatTextView operationAction;

    @BindView(R.id.balanceView)
    private LinearLayoutCompat balanceView;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;
    @BindView(R.id.confirmDialog)
    private FrameLayout confirmationDialog;
    @BindView(R.id.main)
    private FrameLayout mainItem;

    /**
     * Must be an ItemClickListener whose target is a GrandAtmV2, because onBackClick and
     * confirmOperation cast it that way and would throw ClassCastException otherwise.
     */
    private Routing routing;
    private OperationType mode;

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.backBtn)
    private void onBackClick(View view) {
        view.startAnimation(btnClickAnim);
        // Goes back to the ATM main screen through the target held by routing.
        GrandAtmV2.reloadMain((GrandAtmV2) ((ItemClickListener) routing).target);
    }



    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.denyBtn)
    private void cancelOperation(View view) {
        confirmationDialog.setVisibility(View.GONE);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.approveBtn)
    private void confirmOperation(View view) {
        // Each branch writes a leading 1 and then operationSum into an RPC named for the
        // operation, and the branches differ only in that name. For example, WITHDRAW with
        // operationSum 2500 sends bank_withdrawal with 1 and then 2500.
        switch (mode) {
            case APPEND:
                RpcMessage message = new RpcMessage("bank_replenishment");
                message.writeInt(1);
                message.writeInt(operationSum);
                NvEventQueueActivity.sendRPC(message);
                break;
            case WITHDRAW:
                RpcMessage message2 = new RpcMessage("bank_withdrawal");
                message2.writeInt(1);
                message2.writeInt(operationSum);
                NvEventQueueActivity.sendRPC(message2);
                break;
            case CELLULAR:
                RpcMessage message3 = new RpcMessage("bank_phoneReplenishment");
                message3.writeInt(1);
                message3.writeInt(operationSum);
                NvEventQueueActivity.sendRPC(message3);
                break;
        }
        // Runs for every mode. The main screen is reloaded instead of the confirmation overlay
        // being hidden here.
        GrandAtmV2.reloadMain((GrandAtmV2) ((ItemClickListener) routing).target);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.makeOperation)
    private void onOperationClick(View view) {
        int sum = 0;
        // A parse failure leaves sum at 0. Empty text, letters, or a value past the int range such
        // as 99999999999 all reach the same error toast as typing 0.
        try {
            sum = Integer.parseInt(inputView.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sum == 0) {
            ToastHelper.show(R.string.sct_price_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        String confirmation = "";
        switch (mode) {
            case APPEND:
                confirmation = requireActivity().getString(R.string.grand_atm_v2_confirm_append);
                break;
            case WITHDRAW:
                confirmation = requireActivity().getString(R.string.grand_atm_v2_confirm_withdraw);
                break;
            case CELLULAR:
                confirmation = requireActivity().getString(R.string.grand_atm_v2_confirm_cellular);
                break;
        }
        // Stored only after the sum passes the zero check and before the dialog shows, so approve
        // sends the sum the user saw in the confirmation text.
        operationSum = sum;
        // The {sum} placeholder in the localized template becomes the sum formatted by
        // NumberFormatter, a space, and the currency_0 label.
        confirmation = confirmation.replace("{sum}", NumberFormatter.format(sum) + " " + getString(R.string.currency_0));
        confirmationText.setText(confirmation);
        confirmationDialog.setVisibility(View.VISIBLE);
    }


    @ClickHandler(cooldown = 1000, value = {
            R.id.append500,
            R.id.append1000,
            R.id.append2500,
            R.id.append5000
    })
    private void onSetBtnClick(View view) {
        // This annotation has no anim attribute, so the press animation is started here by hand.
        view.startAnimation(btnClickAnim);
        // Each preset replaces the current input rather than adding to it, so tapping 500 and then
        // 1000 leaves 1000.
        switch (view.getId()) {
            case R.id.append500:
                inputView.setText("500");
                break;
            case R.id.append1000:
                inputView.setText("1000");
                break;
            case R.id.append2500:
                inputView.setText("2500");
                break;
            case R.id.append5000:
                inputView.setText("5000");
                break;
        }
    }

    public GrandAtmV2OperationFragment() {
        // Required empty public constructor
    }

    /**
     * Must be used instead of the empty constructor so that mode and routing are set before the
     * view is created, because onViewCreated, updateData and the click handlers all read them.
     */
    public static GrandAtmV2OperationFragment newInstance(int money, int bankMoney, int phoneMoney, boolean integration, OperationType mode, Routing routing) {
        GrandAtmV2OperationFragment fragment = new GrandAtmV2OperationFragment();
        fragment.routing = routing;
        fragment.money = money;
        fragment.mode = mode;
        fragment.bankMoney = bankMoney;
        fragment.phoneMoney = phoneMoney;
        fragment.integration = integration;
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before updateData and the mode switch below, since it fills the view
        // fields they write to.
        ViewBinder vb = new ViewBinder();
        vb.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = vb;

        // Only the true case changes the background; otherwise the layout's own background stays.
        if (integration) {
            balanceView.setBackgroundResource(R.drawable.grand_atm_v2_money_sber_bg_small);
        }

        updateData(money, bankMoney, phoneMoney);

        // APPEND and WITHDRAW both head the panel with the bank balance and differ only in the
        // bank_to or bank_from label and the hint. CELLULAR switches the header to the mobile
        // balance.
        switch (mode) {
            case APPEND:
                accountHeader.setText(R.string.bank_balance);
                operationAction.setText(R.string.bank_to);
                hintText.setText(R.string.grand_atm_v2_hint_append);
                break;
            case WITHDRAW:
                accountHeader.setText(R.string.bank_balance);
                operationAction.setText(R.string.bank_from);
                hintText.setText(R.string.grand_atm_v2_hint_withdraw);
                break;
            case CELLULAR:
                accountHeader.setText(R.string.mobile_balance);
                operationAction.setText(R.string.bank_to);
                hintText.setText(R.string.grand_atm_v2_hint_cellular);
                break;
        }
    }

    /**
     * Writes cash into cashBalance, and the bank or phone amount into bankBalance depending on
     * mode, each followed by currency_0. It needs a bound view and an attached activity, since
     * requireActivity throws otherwise, and can be called again to refresh the figures once the
     * view exists.
     */
    public void updateData(int money, int bankMoney, int phoneMoney) {
        cashBalance.setText(NumberFormatter.format(money) + " " + requireActivity().getString(R.string.currency_0));
        switch (mode) {
            case APPEND:
            case WITHDRAW:
                bankBalance.setText(NumberFormatter.format(bankMoney) + " " + requireActivity().getString(R.string.currency_0));
                break;
            case CELLULAR:
                bankBalance.setText(NumberFormatter.format(phoneMoney) + " " + requireActivity().getString(R.string.currency_0));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grand_atm_operation_v2, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding stays null until onViewCreated has run, hence the check.
        if (binding != null) binding.unbind();
    }

    /**
     * Gives view-model factories no creation extras, in place of the defaults a Fragment would
     * supply.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public interface Routing {
    }
}
