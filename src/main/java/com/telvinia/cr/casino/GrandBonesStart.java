/*
 * Sets the fixed-minimum-bet label from a diceStart event, adding the amount after a localized
 * prefix; rootView must be assigned before the event arrives.
 */
package com.telvinia.cr.casino;

import strings.StringResources;

import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.R;

import rpc.RpcNamespace;
import rpc.Subscribe;

@RpcNamespace(namespace = "diceStart")
public class GrandBonesStart {

    public View rootView;

    @Subscribe
    public void setFixBet(int fixBet) {
        ((TextView) rootView.findViewById(R.id.grand_bones_fix_bet)).setText(StringResources.getString(R.string.casino_fixed_bet_min) + fixBet);
    }

}
