/*
 * Signs in as a guest as soon as the activity is created: it shows the wait layout and posts a
 * request to GuestAuthRequest, with TaskItemClickListener receiving the response and a
 * TextFormatter set as the error handler.
 */
package com.telvinia.launcher.activities.auth;

import android.os.Bundle;
import android.util.Pair;

import services.ServiceLocator;

import butterknife.ButterKnife;

import com.telvinia.game.hud.pause.TaskItemClickListener;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.BaseActivity;
import com.telvinia.launcher.network.grand.requests.api.GuestAuthRequest;
import com.telvinia.launcher.utils.SessionManager;

import formatting.TextFormatter;

import state.AppState;

import requests.RequestBuilder;

public class GuestAuthActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait_layout);
        ButterKnife.bind(this);

        RequestBuilder request = ServiceLocator.get(GuestAuthRequest.class);
        request.errorHandler = new TextFormatter(15);
        // No credentials are sent; the device identifier from SessionManager is the only field in
        // the request.
        request.post(new TaskItemClickListener(this, 5),
                new Pair<>("device", SessionManager.getInstance().getDevice()));
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppState.getInstance().currentScreen = AppState.AppScreen.GUEST_AUTH;
    }
}
