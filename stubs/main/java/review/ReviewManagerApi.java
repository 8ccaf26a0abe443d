/* Stand-in for the Play In-App Review library (com.google.android.play:review), which the app carries
 * decompiled in project packages and no registry here serves. No Play Store runs on this host, so a
 * review request fails as it does on a device without the Play Store. */
package review;

/** The review manager the star screen asks for the review flow. */
public interface ReviewManagerApi {
}
