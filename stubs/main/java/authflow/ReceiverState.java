/*
 * Stand-in for firebase-auth's generic-IdP receiver state (an internal of firebase-auth that the
 * sources name authflow.ReceiverState): whether a result receiver is registered, and which.
 */
package authflow;

public class ReceiverState {
    public boolean registered;
    public IdpResultReceiver receiver;
}
