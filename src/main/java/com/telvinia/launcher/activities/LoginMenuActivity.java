/*
 * Runs the login screen: while loading is pending it shows only the wait layout, otherwise it
 * binds the login views. A tapped free login is copied into the edit field. The create button
 * checks the typed name and sends a LoginRequest, and the generate button asks for one generated
 * account. Each request button disables itself, and a delayed runnable re-enables it whether or
 * not the response has arrived.
 */
package com.telvinia.launcher.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.api.GrandLoginGenerateRequest;
import com.telvinia.launcher.network.grand.requests.api.LoginRequest;
import com.telvinia.launcher.utils.EditorActionListener;
import com.telvinia.launcher.utils.LoadingUtils;
import ui.ViewUtils;

import java.util.List;
import java.util.Objects;

import apifactory.RequestFactory;
import state.AppState;
import requests.RequestBuilder;
import strings.StringResources;
import services.ServiceLocator;

public class LoginMenuActivity extends BaseActivity {

    /**
     * Zero code handed to the callbacks and runnables built below.
     */
    public static final int defaultCode = 0;

    /**
     * Last free login the user tapped; it stays empty until a tap and is not updated by typing.
     */
    public String selectedLogin = "";

    @BindViews
    ({R.id.create_login_help})
    List<TextView> whiteGradientViews;

    @BindViews
    ({R.id.la_free_login1, R.id.la_free_login2, R.id.la_free_login3})
    List<TextView> freeLogins;

    @BindView
    (R.id.la_free_logins_layout)
    LinearLayout freeLoginsLayout;

    @BindView
    (R.id.login_edittext)
    AppCompatEditText loginEditText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In the waiting branch ButterKnife.bind is skipped, so the bound fields stay null.
        if (LoadingUtils.isWaiting()) {
            setContentView(R.layout.wait_layout);
            LoadingUtils.handleWaitScreen();
        } else {
            setContentView(R.layout.launcher_login);
            ButterKnife.bind(this);
            for (TextView textView : whiteGradientViews) {
                ViewUtils.applyGradient(textView, Color.WHITE, 0x66FFFFFF);
            }
            loginEditText.setOnEditorActionListener(new EditorActionListener());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppState.getInstance().currentScreen = AppState.AppScreen.LOGIN;
    }

    @OnClick
    public void clickOnFreeLogin(View view) {
        TextView textView = (TextView) view;
        // A null text gives nothing to copy, so the field and selectedLogin keep their values.
        if (textView.getText() == null) {
            return;
        }
        String selectedFreeLogin = textView.getText().toString();
        loginEditText.setText(selectedFreeLogin);
        selectedLogin = selectedFreeLogin;
    }

    @OnClick
    public void clickCreateAccountButton(View v) {
        String username = Objects.requireNonNull(loginEditText.getText()).toString();
        // Accepts 4 to 16 characters: "abc" (3) is rejected with a message, while "abcd" (4) and a
        // 16-character name are sent.
        if (username.length() > 3 && username.length() <= 16) {
            // Block repeated taps while the request is running
            v.setEnabled(false);
            // Re-enables after 3000 ms whether or not the request has finished.
            new Handler().postDelayed(new ViewEnableRunnable(v), 3000);
            RequestBuilder request = ServiceLocator.get(LoginRequest.class);
            // The listener is set before execute so it is in place when the request runs.
            request.listener = new LoginCallback(this);
            request.execute(new LoginResponseCallback(defaultCode, this, username), new Pair<>("login", username));
        } else {
            ViewUtils.showMessage(this, StringResources.getString(R.string.la_nick_size_limit), false);
        }
    }

    @OnClick
    public void clickGenerateLoginButton(View view) {
        view.setEnabled(false);
        // Uses a 1000 ms lockout, shorter than the create button's 3000 ms.
        new Handler().postDelayed(new ButtonReenableRunnable(view, defaultCode), 1000);
        RequestFactory.create(GrandLoginGenerateRequest.class).execute(new GenerateLoginCallback(this, 2), new Pair<>("count", 1));
    }

}
