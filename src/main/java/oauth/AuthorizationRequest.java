/*
 * Holds every value of one OAuth 2.0 authorization request and turns them into the provider's
 * authorization page address. The constructor only stores its arguments. toUri starts from the
 * configuration's authorization endpoint and always adds redirect_uri, client_id and
 * response_type. It then adds each optional value through append, which drops nulls, and finally
 * the additional parameters.
 */
package oauth;

import android.net.Uri;

import java.util.Map;

import org.json.JSONObject;

/**
 * An OAuth 2.0 authorization request (AppAuth's): the provider's page address with the client,
 * the answer wanted, where the answer goes back, and the optional parameters that are set.
 */
public final class AuthorizationRequest {
    public final ServiceConfiguration configuration;
    public final String clientId;
    public final String responseType;
    public final Uri redirectUri;
    public final String display;
    public final String loginHint;
    public final String prompt;
    public final String uiLocales;
    public final String scope;
    public final String state;
    public final String nonce;
    public final String codeVerifier;
    public final String codeVerifierChallenge;
    public final String codeVerifierChallengeMethod;
    public final String responseMode;
    public final JSONObject claims;
    public final String claimsLocales;
    public final Map<String, String> additionalParameters;

    /**
     * Stores the arguments as given, with no checks. toUri later reads configuration and
     * redirectUri and iterates additionalParameters directly, so those three must be non-null;
     * every other value may be null.
     */
    public AuthorizationRequest(ServiceConfiguration configuration, String clientId, String responseType, Uri redirectUri,
                                String display, String loginHint, String prompt, String uiLocales, String scope,
                                String state, String nonce, String codeVerifier, String codeVerifierChallenge,
                                String codeVerifierChallengeMethod, String responseMode, JSONObject claims,
                                String claimsLocales, Map<String, String> additionalParameters) {
        this.configuration = configuration;
        this.clientId = clientId;
        this.responseType = responseType;
        this.redirectUri = redirectUri;
        this.display = display;
        this.loginHint = loginHint;
        this.prompt = prompt;
        this.uiLocales = uiLocales;
        this.scope = scope;
        this.state = state;
        this.nonce = nonce;
        this.codeVerifier = codeVerifier;
        this.codeVerifierChallenge = codeVerifierChallenge;
        this.codeVerifierChallengeMethod = codeVerifierChallengeMethod;
        this.responseMode = responseMode;
        this.claims = claims;
        this.claimsLocales = claimsLocales;
        this.additionalParameters = additionalParameters;
    }

    /** The provider's authorization page with this request's parameters. */
    public Uri toUri() {
        // The three required parameters go first and are appended without the null check that
        // append applies to the optional ones below.
        Uri.Builder uri = configuration.authorizationEndpoint.buildUpon()
                .appendQueryParameter("redirect_uri", redirectUri.toString())
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("response_type", responseType);
        append(uri, "display", display);
        append(uri, "login_hint", loginHint);
        append(uri, "prompt", prompt);
        append(uri, "ui_locales", uiLocales);
        append(uri, "state", state);
        append(uri, "nonce", nonce);
        append(uri, "scope", scope);
        append(uri, "response_mode", responseMode);
        // The challenge and its method are sent only when a verifier is set, and the verifier
        // itself never goes into the address. With codeVerifier null, no PKCE parameter is sent
        // even if a challenge was stored.
        if (codeVerifier != null) {
            append(uri, "code_challenge", codeVerifierChallenge);
            append(uri, "code_challenge_method", codeVerifierChallengeMethod);
        }
        // The claims object goes in as its JSON text, so an object with one key becomes a single
        // claims parameter holding that text; null claims are skipped.
        append(uri, "claims", claims == null ? null : claims.toString());
        append(uri, "claims_locales", claimsLocales);
        // Extra parameters follow the standard ones in the map's iteration order. A null value is
        // skipped, and a name already used above is appended a second time rather than replacing
        // the first.
        for (Map.Entry<String, String> e : additionalParameters.entrySet()) {
            append(uri, e.getKey(), e.getValue());
        }
        return uri.build();
    }

    /**
     * Adds name=value only when value is non-null; an empty string is still added.
     */
    private static void append(Uri.Builder uri, String name, String value) {
        if (value != null) {
            uri.appendQueryParameter(name, value);
        }
    }
}
