/* Stand-in for the Play In-App Review library (com.google.android.play:review), which the app carries
 * decompiled in project packages and no registry here serves. No Play Store runs on this host, so a
 * review request fails as it does on a device without the Play Store. */
package playservice;

import android.util.Log;

import java.util.Locale;

/** The Play Core log: lines tagged "PlayCore", each starting with the logger's tag. */
public final class PlayLogger {

    public final String tag;

    public PlayLogger(String tag) {
        this.tag = tag;
    }

    public void log(String format, Object[] args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, format, args));
        }
    }

    public static String format(String tag, String format, Object[] args) {
        String text = args.length > 0 ? String.format(Locale.US, format, args) : format;
        return "UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] " + tag + " : " + text;
    }
}
