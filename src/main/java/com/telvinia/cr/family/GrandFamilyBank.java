/*
 * Shows the family's balance and lets the player deposit or withdraw an amount typed into an edit
 * field. init binds the views and writes GrandFamily.instance.money with a currency suffix, and
 * updateMoney, marked @Subscribe, rewrites it later. Deposit and withdraw each send one RPC
 * carrying the parsed amount, while back unbinds the views and hides the BANK screen.
 */
package com.telvinia.cr.family;

import strings.StringResources;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "familyBank")
public class GrandFamilyBank implements FamilyPage {

    private ViewBinder binding;

    private View rootView;

    @BindView(R.id.family_bank_money_text)
    public TextView familyBalanceView;

    @BindView(R.id.family_money_edit_text)
    public EditText familyMoneyView;

    @ClickHandler({R.id.family_back_button, R.id.family_add_money_button, R.id.family_remove_money_button})
    public void onBtnClick(View v) {
        // Built on every click, but the back branch never sends it.
        RpcMessage rpcMessage = new RpcMessage();

        switch (v.getId()) {
            case R.id.family_back_button:
                onDestroy();
                GrandFamily.instance.hide(GrandFamily.FamilyScreen.BANK);
                break;

            case R.id.family_add_money_button:
                rpcMessage.setName("familyBank_addValue");
                rpcMessage.addInt(getEditTextMoney());
                NvEventQueueActivity.sendRPC(rpcMessage);
                break;

            case R.id.family_remove_money_button:
                rpcMessage.setName("familyBank_removeValue");
                rpcMessage.addInt(getEditTextMoney());
                NvEventQueueActivity.sendRPC(rpcMessage);
                break;

            default:
                break;
        }
    }

    /**
     * Text that does not parse or is out of int range, e.g. empty, "abc" or "3000000000", yields
     * 0, so the RPC then carries 0.
     */
    public int getEditTextMoney() {
        try {
            return Integer.parseInt(familyMoneyView.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_coffers;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        // The balance text is the money value, a space, then the currency string.
        familyBalanceView.setText(GrandFamily.instance.money + " " + StringResources.getString(R.string.currency_0));
    }

    @Override
    public void onDestroy() {
        // Null when init has not run, since only init creates the binder.
        if(this.binding != null) this.binding.unbind();
    }

    @Subscribe
    public void updateMoney() {
        // Skips the redraw when init has not yet bound the balance view.
        if(this.familyBalanceView == null) return;
        familyBalanceView.setText(GrandFamily.instance.money + " " + StringResources.getString(R.string.currency_0));
    }

    public void update() { }
}
