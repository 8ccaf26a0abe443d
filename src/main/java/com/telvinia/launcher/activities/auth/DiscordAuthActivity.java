/*
 * Runs Discord sign-in in two passes through the same activity. On the first launch there is no
 * "discordToken" extra. The activity stores the auth type and the return flag in static fields and
 * in SessionManager, builds an OAuth authorization request with a random state and nonce, and
 * starts it for request code 200. On a later launch that carries "discordToken", it rebuilds the
 * type and flag from SessionManager and posts the token to the server through DiscordAuthRequest.
 * A cancelled or failed authorization goes through onActivityResult, which opens the auth or
 * settings screen or goes back.
 */
package com.telvinia.launcher.activities.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Pair;

import services.ServiceLocator;

import butterknife.ButterKnife;

import com.applovin.impl.sdk.ad.ScreenCallback;
import com.telvinia.launcher.activities.auth.DiscordAnswer;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.BaseActivity;
import com.telvinia.launcher.network.grand.requests.api.DiscordAuthRequest;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;

import strings.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import oauth.AuthorizationRequest;
import oauth.AuthorizationService;
import oauth.PkceUtils;
import oauth.ServiceConfiguration;

import checks.Preconditions;

import state.AppState;

import logging.Logger;

import requests.RequestBuilder;

import strings.StringResources;

public class DiscordAuthActivity extends BaseActivity {

    /**
     * Static, so the value outlives a single instance. The first pass sets it from the "type"
     * extra and the token pass sets it from SessionManager.isUpdate; the code compares it only
     * with "auth" and "update".
     */
    public static String authType;
    /**
     * When true, a cancelled authorization calls onBackPressed instead of opening the auth or
     * settings screen.
     */
    public static boolean returnToPrevious;

    @Override
    public final void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200, the one started in onCreate, is handled here. onCreate also calls
        // this method directly with RESULT_CANCELED and null data when launching the authorization
        // fails, so a user cancel and a launch failure take the same path.
        if (requestCode == 200) {
            if (resultCode == RESULT_CANCELED) {
                ViewUtils.showMessage(this,
                        StringResources.getString(
                                R.string.la_authorization_via_discord_canceled),
                        false);
                if (!returnToPrevious) {
                    // Objects.equals accepts a null authType without throwing. Any value other
                    // than "auth" or "update", null included, opens no screen and leaves the wait
                    // layout showing.
                    if (Objects.equals(authType, "auth"))
                        AppState.getInstance().openScreen(this,
                                AppState.AppScreen.AUTH,
                                new Bundle(),
                                true);
                    else if (Objects.equals(authType, "update")) {
                        AppState.getInstance().openScreen(this,
                                AppState.AppScreen.SETTINGS,
                                new Bundle(),
                                true);
                    }
                } else {
                    onBackPressed();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait_layout);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing token extra marks the first pass, which starts authorization; a present one
        // marks the return pass, which sends the token.
        if (intent.getStringExtra("discordToken") == null) {
            authType = intent.getStringExtra("type");
            returnToPrevious = intent.getBooleanExtra("isReturnToPreviousActivity", false);
            SessionManager.getInstance().returnToPreviousActivity = returnToPrevious;
            // The "type" extra is required on this pass, because equals is called on it directly.
            // The isUpdate flag stored here is what the token pass reads back to rebuild authType.
            SessionManager.getInstance().isUpdate = authType.equals("update");

            ServiceConfiguration config = new ServiceConfiguration(
                    Uri.parse("https://discord.com/api/oauth2/authorize"),
                    Uri.parse("https://discord.com/api/oauth2/token"),
                    null,
                    null);

            // The authorization result is redirected to a path on the app's own API host, taken
            // from AppState.apiUrl.
            Uri redirectUri = Uri.parse(AppState.apiUrl + "/auth/discord/crmp");

            HashMap<String, String> additionalParameters = new HashMap<>();

            // These checks run on the same literals that are passed to AuthorizationRequest below,
            // so they fail only if those literals are changed to empty strings.
            Preconditions.checkNotEmpty("YOUR_DISCORD_CLIENT_ID", "client ID cannot be null or empty");
            Preconditions.checkNotEmpty("code", "expected response type cannot be null or empty");
            Preconditions.checkNotNull(redirectUri, "redirect URI cannot be null or empty");

            // Base64 flags 11: URL-safe, no padding, no wrap
            SecureRandom stateRandom = new SecureRandom();
            // 16 random bytes encode to 22 characters, because 128 bits at 6 bits per character is
            // 21.3, rounded up, with no padding.
            byte[] stateBytes = new byte[16];
            stateRandom.nextBytes(stateBytes);
            String state = Base64.encodeToString(stateBytes, 11);
            if (state != null) {
                Preconditions.checkNotEmpty(state, "state cannot be empty if defined");
            }

            SecureRandom nonceRandom = new SecureRandom();
            byte[] nonceBytes = new byte[16];
            nonceRandom.nextBytes(nonceBytes);
            // The nonce is built the same way as the state: 16 bytes, 22 characters.
            String nonce = Base64.encodeToString(nonceBytes, 11);
            if (nonce != null) {
                Preconditions.checkNotEmpty(nonce, "nonce cannot be empty if defined");
            }

            // A PKCE verifier is generated and validated, but not sent with the request
            SecureRandom verifierRandom = new SecureRandom();
            // 64 bytes encode to 86 characters (512 / 6 = 85.3, rounded up). That falls inside the
            // 43 to 128 range checked below, so the length checks pass.
            byte[] verifierBytes = new byte[64];
            verifierRandom.nextBytes(verifierBytes);
            String codeVerifier = Base64.encodeToString(verifierBytes, 11);
            if (codeVerifier != null) {
                Preconditions.checkArgument("codeVerifier length is shorter than allowed by the PKCE specification",
                        43 <= codeVerifier.length());
                Preconditions.checkArgument("codeVerifier length is longer than allowed by the PKCE specification",
                        codeVerifier.length() <= 128);
                Preconditions.checkArgument("codeVerifier string contains illegal characters",
                        PkceUtils.VERIFIER_PATTERN.matcher(codeVerifier).matches());
                // A missing SHA-256 algorithm is only logged at level 5 and the flow continues. A
                // missing ISO-8859-1 charset is logged at level 6 and ends onCreate with an
                // IllegalStateException.
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    digest.update(codeVerifier.getBytes("ISO_8859_1"));
                    Base64.encodeToString(digest.digest(), 11);
                } catch (NoSuchAlgorithmException e) {
                    Object[] args = {e};
                    Logger.getInstance().log(5, "SHA-256 is not supported on this device! Using plain challenge", args);
                } catch (UnsupportedEncodingException e) {
                    Object[] args = {e};
                    Logger.getInstance().log(6, "ISO-8859-1 encoding not supported on this device!", args);
                    throw new IllegalStateException("ISO-8859-1 encoding not supported", e);
                }
                try {
                    MessageDigest.getInstance("SHA-256");
                } catch (NoSuchAlgorithmException ignored) {
                }
            }

            // "identify" is the only scope requested.
            String scope = StringUtils.join(Arrays.asList("identify"));
            // The client ID, response type "code", redirect URI, scope, state and nonce are passed
            // by position. Every other optional argument is null, and the extra parameters map is
            // empty.
            AuthorizationRequest request = new AuthorizationRequest(
                    config,
                    "YOUR_DISCORD_CLIENT_ID",
                    "code",
                    redirectUri,
                    null, null, null, null,
                    scope,
                    state,
                    nonce,
                    null, null, null, null, null, null,
                    androidx.datastore.preferences.protobuf.PauseSettingsStore.fixedCopy(additionalParameters));

            AuthorizationService service = new AuthorizationService(this);
            // Any exception while building or starting the auth intent is printed and then routed
            // through onActivityResult as a cancellation. The user sees the cancelled message and
            // the same navigation as after a manual cancel.
            try {
                startActivityForResult(service.createAuthIntent(request), 200, new Bundle());
            } catch (Exception e) {
                e.printStackTrace();
                onActivityResult(200, RESULT_CANCELED, null);
            }
        } else {
            // The type and return flag are rebuilt from what the first pass saved in
            // SessionManager, so this pass does not depend on the static fields still holding
            // their earlier values.
            if (!SessionManager.getInstance().isUpdate) authType = "auth";
            else authType = "update";
            returnToPrevious = SessionManager.getInstance().returnToPreviousActivity;
            String tokenAuth = intent.getStringExtra("discordToken");
            RequestBuilder request = ServiceLocator.get(DiscordAuthRequest.class);
            request.errorHandler = new ScreenCallback(this, 7);
            // The server receives the auth type, the Discord token and the device identifier from
            // SessionManager. The response goes to DiscordAnswer, and failures go to the
            // errorHandler assigned on the line above.
            request.post(new DiscordAnswer(this, 9),
                    new Pair<>("type", authType),
                    new Pair<>("tokenAuth", tokenAuth),
                    new Pair<>("device",
                            SessionManager.getInstance().getDevice()));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each time the activity comes to the foreground, it records DISCORD_AUTH as the current
        // screen.
        AppState.getInstance().currentScreen = AppState.AppScreen.DISCORD_AUTH;
    }
}
