/*
 * Stand-in for the store's billing callbacks (the GetApps app's AIDL callbacks, not on this
 * device): the service answers a call with a code, a message and the JSON of its items.
 */
package billing;

import java.util.List;

public interface ResultCallback {
    void onResult(int code, String message, List<String> items);
}
