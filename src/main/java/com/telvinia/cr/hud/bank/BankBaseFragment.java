package com.telvinia.cr.hud.bank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A page of the bank (and of the ATM, which reuses the deposit, withdrawal and phone pages) shown in
 * the screen's container: its view is its layout; GrandBank calls updateBalance on the pages
 * registered with it when the engine updates a value.
 */
public abstract class BankBaseFragment extends Fragment {

    public abstract int getLayoutId();

    /** Shows the current balances again. */
    public abstract void updateBalance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }
}
