package com.telvinia.launcher.utils;

import android.widget.Toast;

import com.nvidia.devtech.NvUtil;
import com.telvinia.launcher.R;

import strings.StringResources;
import toast.ToastHelper;

/** Payments through the RuStore store. */
public final class RuStoreBilling {
    /** Something sold through the store: its title, and a level the store sets. */
    public interface Item {
        void setLevel(int level);

        String getTitle();
    }

    private RuStoreBilling() {}

    /**
     * A donation of the sum from a game screen: the store's purchase of the donate product; when the
     * store cannot take it, the player is told why.
     */
    public static void purchase(int amount) {
        try {
            DonateHelper.startPurchase(amount);
        } catch (Exception e) {
            Analytics.logError("Donate", e, false);
            ToastHelper.makeText(NvUtil.getInstance().getActivity(),
                    StringResources.format(R.string.la_ru_store_donate_error, e.toString()), Toast.LENGTH_LONG).show();
        }
    }
}
