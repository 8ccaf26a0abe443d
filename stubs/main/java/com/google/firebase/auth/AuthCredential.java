/* Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth is not served here): a provider's credential. */
package com.google.firebase.auth;

public abstract class AuthCredential {
}
