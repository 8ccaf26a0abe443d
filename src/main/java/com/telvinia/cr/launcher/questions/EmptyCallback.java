/*
 * Response handler that ignores the server's reply; the progress-bar flag goes straight to the
 * base handler.
 */
package com.telvinia.cr.launcher.questions;

import handlers.JsonResponseHandler;

public final class EmptyCallback extends JsonResponseHandler {
    public EmptyCallback(boolean progressBar) {
        super(progressBar);
    }

    @Override
    public void onResponse(Object data) throws Exception {

    }
}
