/* Stand-in for the Play In-App Review library (com.google.android.play:review), which the app carries
 * decompiled in project packages and no registry here serves. No Play Store runs on this host, so a
 * review request fails as it does on a device without the Play Store. */
package review;

import android.os.Handler;
import android.os.Looper;

/** The review manager: the review service, and the main-thread handler results come back on. */
public final class ReviewClient implements ReviewManagerApi {

    public final ReviewService service;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewClient(ReviewService service) {
        this.service = service;
    }
}
