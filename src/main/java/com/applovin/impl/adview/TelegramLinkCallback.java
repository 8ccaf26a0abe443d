package com.applovin.impl.adview;

import android.content.Intent;
import android.net.Uri;

import com.telvinia.launcher.activities.auth.TelegramAuthActivity;
import com.telvinia.launcher.network.grand.requests.api.TelegramAuthRequest;

import nu.BaseRequest;

/**
 * A callback the decompiled sources share by case: 7, the Telegram link's address, opens it (the
 * Telegram bot), where the user confirms the link.
 */
public final class TelegramLinkCallback implements BaseRequest.ResponseCallback {
    public final Object target;
    public final int action;

    public TelegramLinkCallback(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onResponse(Object response) {
        switch (action) {
            case 7: {
                TelegramAuthActivity activity = (TelegramAuthActivity) target;
                String url = ((TelegramAuthRequest.LinkResponse) response).url;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            }
            default:
                break;
        }
    }
}
