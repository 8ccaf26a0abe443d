/*
 * Signs the user in with Google and sends the resulting ID token to the server. onCreate builds
 * sign-in options that ask for an ID token for the server client ID plus the email, wraps them in
 * a GoogleAuthClient, and picks one of three sign-in intents from the client's sign-in mode. It
 * starts that intent with requestCode 1. onActivityResult turns the returned extras into a
 * SignInOutcome and then into an already-completed Task. From there it either posts the ID token
 * through loginWithToken, or shows an error toast and opens the auth screen.
 */
package com.telvinia.launcher.activities.auth;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Toast;

import services.ServiceLocator;

import butterknife.ButterKnife;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.telvinia.cr.drom.fragments.ModalAction;
import com.telvinia.cr.hud.bank.fragments.ResponseHandler;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.BaseActivity;
import com.telvinia.launcher.network.grand.requests.api.GoogleAuthRequest;
import com.telvinia.launcher.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import apis.AuthApis;

import errors.GmsErrors;

import intents.SignInIntents;

import state.AppState;

import requests.RequestBuilder;

import strings.StringResources;

import signin.GoogleAuthClient;
import signin.SignInOutcome;

import toast.ToastHelper;

public class GoogleAuthActivity extends BaseActivity {
    /**
     * Taken from the "type" extra and sent to the server unchanged as the "type" field.
     */
    public String authType;
    public boolean returnToPrevious = false;

    /**
     * Used both for startActivityForResult and for the check in onActivityResult. There the
     * parameter of the same name shadows this field, which is why the check reads
     * this.requestCode.
     */
    public final int requestCode = 1;

    /**
     * Posts the token, authType and device identifier to GoogleAuthRequest. The response goes to
     * ResponseHandler and failures go to ModalAction. The token is passed on as given, even if it
     * is null.
     */
    public final void loginWithToken(String tokenId) {
        RequestBuilder request = ServiceLocator.get(GoogleAuthRequest.class);
        request.errorHandler = new ModalAction(this, 6);
        request.post(new ResponseHandler(
                        this,
                        7),
                new Pair<>("type", authType),
                new Pair<>("tokenAuth", tokenId),
                new Pair<>("device",
                        SessionManager.getInstance().getDevice()));
    }

    @Override
    public final void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            SignInOutcome outcome;
            // There are three cases. No data gives an internal-error outcome. Data without an
            // account gives the returned status, or an internal error when that status is also
            // missing. Data with an account counts as success whatever the status extra says.
            if (data == null) {
                outcome = new SignInOutcome(null, Status.RESULT_INTERNAL_ERROR);
            } else {
                Status status = data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount signedInAccount = data.getParcelableExtra("googleSignInAccount");
                if (signedInAccount == null) {
                    outcome = new SignInOutcome(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
                } else {
                    outcome = new SignInOutcome(signedInAccount, Status.RESULT_SUCCESS);
                }
            }
            Status resultStatus = outcome.status;
            GoogleSignInAccount resultAccount;
            Task<GoogleSignInAccount> task;
            // Success requires both a success status and a non-null account. Any other combination
            // becomes a failed Task built from the status by GmsErrors.fromStatus.
            if (resultStatus.isSuccess() && (resultAccount = outcome.account) != null) {
                task = Tasks.forResult(resultAccount);
            } else {
                task = Tasks.forException(GmsErrors.fromStatus(resultStatus));
            }
            // The task was created already complete, so getResult does not wait. It either returns
            // the account or throws, and an ApiException lands in the catch below.
            try {
                GoogleSignInAccount account = task.getResult(
                        ApiException.class);
                loginWithToken(account.getIdToken());
            } catch (ApiException e) {
                // The error is logged under the tag "GRAND" and shown in a short toast with the
                // exception text appended, and the user is sent back to the auth screen.
                GmsErrors.log("GRAND", "handleSignInResult:error", e);
                ToastHelper.makeText(this, StringResources.getString(
                                R.string.la_authorization_error_via_google) + ":\n" + e,
                        Toast.LENGTH_SHORT).show();
                AppState.getInstance().openScreen(this,
                        AppState.AppScreen.AUTH,
                        new Bundle(),
                        true);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait_layout);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        authType = intent.getStringExtra("type");
        returnToPrevious = intent.getBooleanExtra("isReturnToPreviousActivity", false);

        GoogleSignInOptions baseOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        String serverClientId = StringResources.getString(R.string.server_client_id);
        // Requesting an ID token for the server client ID read from resources is what gives
        // loginWithToken a token to send.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(baseOptions).requestIdToken(serverClientId).requestEmail().build();

        GoogleAuthClient gsc = new GoogleAuthClient(this,
                AuthApis.signInApi,
                options,
                new com.google.android.gms.common.api.internal.LocaleApplier(0));
        Context applicationContext = gsc.getApplicationContext();
        int signInMode = gsc.getSignInMode();
        int modeIndex = signInMode - 1;
        // A sign-in mode of 0 ends onCreate at once, because throw null raises a
        // NullPointerException.
        if (signInMode == 0) {
            throw null;
        }
        // modeIndex is the mode minus 1. Mode 3 (index 2) gets the APPAUTH_SIGN_IN fallback
        // action, mode 4 (index 3) gets a plain sign-in intent, and any other nonzero mode gets
        // the NO_IMPL action.
        Intent signInIntent;
        if (modeIndex != 2) {
            if (modeIndex != 3) {
                GoogleSignInOptions apiOptions = gsc.getApiOptions();
                Object[] args = new Object[0];
                SignInIntents.LOGGER.log("getNoImplementationSignInIntent()", args);
                signInIntent = SignInIntents.createIntent(applicationContext, apiOptions);
                signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                signInIntent = SignInIntents.createIntent(applicationContext, gsc.getApiOptions());
            }
        } else {
            GoogleSignInOptions apiOptions = gsc.getApiOptions();
            SignInIntents.LOGGER.log("getFallbackSignInIntent()", new Object[0]);
            signInIntent = SignInIntents.createIntent(applicationContext, apiOptions);
            signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        }
        // The result comes back to onActivityResult under requestCode 1.
        startActivityForResult(signInIntent, requestCode, new Bundle());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each time the activity comes to the foreground, it records GOOGLE_AUTH as the current
        // screen.
        AppState.getInstance().currentScreen = AppState.AppScreen.GOOGLE_AUTH;
    }
}
