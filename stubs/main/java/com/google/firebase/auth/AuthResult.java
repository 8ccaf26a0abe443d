/*
 * Stand-in for com.google.firebase.auth.AuthResult (firebase-auth is not served here): a
 * provider sign-in's result, of which the sources read the provider's credential. Sign-in never
 * succeeds here (FirebaseAuth), so none is ever made but by a test.
 */
package com.google.firebase.auth;

public interface AuthResult {
    AuthCredential getCredential();
}
