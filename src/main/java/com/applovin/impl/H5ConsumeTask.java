/*
 * Runnable that passes its captured context, purchase token and callback to H5Bridge.consumeH5
 * when run with action 1.
 */
package com.applovin.impl;

import android.content.Context;

import billing.H5Bridge;
import billing.H5ConsumeCallback;

/** Web-cashier requests of the billing client; the int says which (1: consume a purchase). */
public final class H5ConsumeTask implements Runnable {
    public final Context context;
    public final String purchaseToken;
    public final H5ConsumeCallback callback;
    public final int action;

    public H5ConsumeTask(Context context, String purchaseToken, H5ConsumeCallback callback, int action) {
        this.context = context;
        this.purchaseToken = purchaseToken;
        this.callback = callback;
        this.action = action;
    }

    @Override
    public void run() {
        // Any other action makes run a no-op, so the consume callback is then never handed on by
        // this task.
        if (action == 1) {
            H5Bridge.consumeH5(context, purchaseToken, callback);
        }
    }
}
