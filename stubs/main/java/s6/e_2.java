/*
 * Stand-in for code-scanner's DecoderWrapper (not served by any registry here), minified as the app
 * carries it: the running decoder (b), whose decode callback (e) a new callback replaces.
 */
package s6;

import com.budiyev.android.codescanner.DecodeCallback;

public final class e_2 {
    public final Decoder b = new Decoder();

    /** The decoder thread's state the scanner reaches into: its callback. */
    public static final class Decoder {
        public volatile DecodeCallback e;
    }
}
