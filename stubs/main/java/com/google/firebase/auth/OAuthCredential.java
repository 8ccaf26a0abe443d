/*
 * Stand-in for com.google.firebase.auth.OAuthCredential (firebase-auth is not served here): an
 * OAuth provider's credential (Twitter's), with its access token.
 */
package com.google.firebase.auth;

public class OAuthCredential extends AuthCredential {
    private final String accessToken;

    public OAuthCredential(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
