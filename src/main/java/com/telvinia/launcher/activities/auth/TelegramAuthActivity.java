/*
 * Handles Telegram sign-in, with the branch chosen by the "type" extra. For "auth" it shows a
 * toast saying account creation via Telegram is not available and opens the INIT screen. For any
 * other type it sends a GET through TelegramAuthRequest, handing results to TelegramLinkCallback
 * and errors to TelegramLinkErrorListener. Every onResume also reloads the account through
 * SessionManager, so account state is refreshed whenever the activity returns to the foreground.
 */
package com.telvinia.launcher.activities.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import services.ServiceLocator;

import butterknife.ButterKnife;
import butterknife.OnClick;

import actions.ActivityAction;

import callbacks.AccountCallback;

import com.applovin.impl.adview.TelegramLinkCallback;
import com.applovin.impl.sdk.ad.TelegramLinkErrorListener;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.BaseActivity;
import com.telvinia.launcher.network.grand.requests.api.TelegramAuthRequest;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;

import prizes.PrizeClickHandler;

import toast.ToastHelper;

import state.AppState;

import requests.RequestBuilder;

public class TelegramAuthActivity extends BaseActivity {
    /**
     * Read from the "type" extra; equals is called on it directly, so the extra must be present.
     */
    public String authType;

    @OnClick
    public void clickBackButton(View view) {
        // The back-button click is passed through ViewUtils.handleClick together with an
        // ActivityAction bound to this activity.
        ViewUtils.handleClick(new ActivityAction(this, 2), view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_auth_telegram);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        authType = intent.getStringExtra("type");
        intent.getBooleanExtra("isReturnToPreviousActivity", false);

        // Only the exact string "auth" takes the refusal branch; "update" or any other value goes
        // on to the Telegram request.
        if (authType.equals("auth")) {
            ToastHelper.makeText(
                    this,
                    getString(R.string.la_creating_account_via_telegram_not_available),
                    Toast.LENGTH_SHORT).show();
            AppState.getInstance().openScreen(this,
                    AppState.AppScreen.INIT,
                    new Bundle(),
                    true);
        } else {
            RequestBuilder request = ServiceLocator.get(TelegramAuthRequest.class);
            // The error listener is assigned before get is called on the same request object.
            request.listener = new TelegramLinkErrorListener(this, 11);
            request.get(new TelegramLinkCallback(this, 7));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppState.getInstance().currentScreen = AppState.AppScreen.TELEGRAM_AUTH;

        // The account is loaded again on every resume, not only the first one, with an
        // AccountCallback built with false and a PrizeClickHandler.
        SessionManager.getInstance().loadAccount(
                new AccountCallback(this, false),
                new PrizeClickHandler(this, 13));
    }
}
