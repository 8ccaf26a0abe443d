package com.telvinia.cr.hud.bank.bank;

import androidx.fragment.app.Fragment;

/**
 * A page of the bank (GrandBankV2) shown in its fragmentContainer; GrandBankV2 calls updateValues on
 * the current page when the engine updates a value.
 */
public abstract class BankFragment extends Fragment {

    /** Shows GrandBankV2's current values again. */
    public abstract void updateValues();
}
