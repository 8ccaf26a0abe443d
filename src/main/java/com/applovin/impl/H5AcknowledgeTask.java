/*
 * Runnable that passes its captured context, purchase token and callback to H5Bridge.acknowledgeH5
 * when run with action 5.
 */
package com.applovin.impl;

import android.content.Context;

import billing.H5AcknowledgeCallback;
import billing.H5Bridge;

/** Web-cashier requests of the billing client; the int says which (5: acknowledge a purchase). */
public final class H5AcknowledgeTask implements Runnable {
    public final Context context;
    public final String purchaseToken;
    public final H5AcknowledgeCallback callback;
    public final int action;

    public H5AcknowledgeTask(Context context, String purchaseToken, H5AcknowledgeCallback callback, int action) {
        this.context = context;
        this.purchaseToken = purchaseToken;
        this.callback = callback;
        this.action = action;
    }

    @Override
    public void run() {
        // Any action other than 5 makes run do nothing, and the callback is then never handed on.
        if (action == 5) {
            H5Bridge.acknowledgeH5(context, purchaseToken, callback);
        }
    }
}
