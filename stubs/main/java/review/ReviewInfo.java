/* Stand-in for the Play In-App Review library (com.google.android.play:review), which the app carries
 * decompiled in project packages and no registry here serves. No Play Store runs on this host, so a
 * review request fails as it does on a device without the Play Store. */
package review;

import android.app.PendingIntent;

/** What the review service answers: the intent of its review dialog, or none (a no-op review). */
public final class ReviewInfo {

    private final PendingIntent pendingIntent;

    public ReviewInfo(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public boolean isNoOp() {
        return pendingIntent == null;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
