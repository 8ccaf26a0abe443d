/*
 * Stand-in for com.budiyev.android.codescanner.CodeScanner (code-scanner, not served by any registry
 * here), under the fields the app uses: the initialize lock, the
 * decode callback, whether the camera is initialized, the decoder, whether the preview
 * runs, the preview surface holder and its callback. There is no camera here: starting the
 * preview finds none, so the scanner never initializes and never decodes; stopping and
 * releasing leave it so.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;

public final class CodeScanner {
    public final Object initializeLock = new Object();
    public volatile DecodeCallback decodeCallback;
    public volatile boolean initialized;
    public volatile s6.e_2 decoder;
    public volatile boolean previewActive;
    public SurfaceHolder surfaceHolder;
    public SurfaceHolder.Callback surfaceCallback;
    private final Context context;
    private final CodeScannerView view;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        this.view = view;
    }

    /** Starts the preview: opens the camera first when not yet initialized (there is none here). */
    public void startPreview() {
        if (!initialized) {
            Log.w("CodeScanner", "no camera on this device");
        }
    }

    /** Stops the preview. */
    public void stopPreview(boolean internal) {
        previewActive = false;
    }

    /** Releases the camera and the decoder. */
    public void releaseResources() {
        initialized = false;
        decoder = null;
    }
}
