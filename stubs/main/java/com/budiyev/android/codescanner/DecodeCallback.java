/*
 * Stand-in for code-scanner's DecodeCallback (not served by any registry here): told each decoded
 * code, on the decoder's thread.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
