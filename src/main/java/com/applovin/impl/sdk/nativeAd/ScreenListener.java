package com.applovin.impl.sdk.nativeAd;

import com.google.android.gms.tasks.OnSuccessListener;
import com.telvinia.launcher.activities.auth.TwitterAuthActivity;

import com.telvinia.cr.businesses.tuning.fragments.TuningWheelsFragment;
import com.telvinia.cr.police.GrandPoliceMyNumbers;

import listeners.ClickListener;
import results.AuthSuccessListener;

/**
 * A listener the decompiled sources share among unrelated screens, each call site passing its
 * screen and its case: 9, a pending Twitter sign-in result that succeeded, goes to the game server;
 * 3, a wheel of the tuning's wheels tab was picked (its row position); 5, a vehicle of "my numbers"
 * was picked (its row position); 10, a found compound of the Alabuga chemist game goes into the test
 * tube (its row position); 2, the payment methods for the value pack's price came: its pack payment
 * choice opens.
 */
public final class ScreenListener implements OnSuccessListener<Object>, ClickListener, Runnable {
    public final Object target;
    public final int action;

    public ScreenListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onSuccess(Object result) {
        switch (action) {
            case 9:
                AuthSuccessListener.send((TwitterAuthActivity) target, result);
                break;
            default:
                break;
        }
    }

    @Override
    public void run() {
        switch (action) {
            case 2:
                ((com.telvinia.cr.events.vs_packs.GrandValuePack) target).runBuyConfirmation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        switch (action) {
            case 3:
                TuningWheelsFragment.selectWheel((TuningWheelsFragment) target, position);
                break;
            case 5:
                GrandPoliceMyNumbers.onVehicleSelected((GrandPoliceMyNumbers) target, position);
                break;
            case 10: {
                com.telvinia.cr.events.alabuga.GrandAlabugaCraftGame game = (com.telvinia.cr.events.alabuga.GrandAlabugaCraftGame) target;
                com.telvinia.cr.events.alabuga.GrandAlabugaCraftGame.addElement(game, game.receipts.get(position));
                break;
            }
            default:
                break;
        }
    }
}
