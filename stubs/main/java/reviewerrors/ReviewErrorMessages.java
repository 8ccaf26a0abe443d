/* Stand-in for the Play In-App Review library (com.google.android.play:review), which the app carries
 * decompiled in project packages and no registry here serves. No Play Store runs on this host, so a
 * review request fails as it does on a device without the Play Store. */
package reviewerrors;

import java.util.HashMap;

/** The review error codes: a message and the code's name (for the reference link) per code. */
public final class ReviewErrorMessages {

    public static final HashMap<Integer, String> messages = new HashMap<>();
    public static final HashMap<Integer, String> codeNames = new HashMap<>();

    static {
        messages.put(-1, "The Play Store app is either not installed or not the official version.");
        codeNames.put(-1, "PLAY_STORE_NOT_FOUND");
        messages.put(-100, "Unknown error processing the request.");
        codeNames.put(-100, "INTERNAL_ERROR");
        messages.put(-2, "Call error.");
        codeNames.put(-2, "INVALID_REQUEST");
    }

    private ReviewErrorMessages() {
    }
}
