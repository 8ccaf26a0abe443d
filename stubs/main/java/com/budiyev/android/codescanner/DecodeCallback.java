/*
 * Stand-in for code-scanner's DecodeCallback (not served by any registry here): told each decoded
 * code, on the decoder's thread.
 */
package com.budiyev.android.codescanner;

public interface DecodeCallback {
    void onDecoded(hh.l_2 result);
}
