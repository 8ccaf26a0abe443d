/*
 * Stand-in for com.budiyev.android.codescanner.CodeScanner (code-scanner, not served by any registry
 * here), under the minified name and fields the app carries it by: the initialize lock (a), the
 * decode callback (q), whether the camera is initialized (t), the decoder (r), whether the preview
 * runs (z), the preview surface holder and its callback (e, f). There is no camera here: starting the
 * preview (g) finds none, so the scanner never initializes and never decodes; stopping (i) and
 * releasing (b) leave it so.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;

public final class a_2 {
    public final Object a = new Object();
    public volatile DecodeCallback q;
    public volatile boolean t;
    public volatile s6.e_2 r;
    public volatile boolean z;
    public SurfaceHolder e;
    public SurfaceHolder.Callback f;
    private final Context context;
    private final CodeScannerView view;

    public a_2(Context context, CodeScannerView view) {
        this.context = context;
        this.view = view;
    }

    /** Starts the preview: opens the camera first when not yet initialized (there is none here). */
    public void g() {
        if (!t) {
            Log.w("CodeScanner", "no camera on this device");
        }
    }

    /** Stops the preview. */
    public void i(boolean internal) {
        z = false;
    }

    /** Releases the camera and the decoder. */
    public void b() {
        t = false;
        r = null;
    }
}
