/*
 * Defines a callback subclass whose constructor passes its main-thread flag unchanged to the
 * superclass constructor.
 */
package com.telvinia.cr.launcher.questions;

import requests.EducationEntryCallback;

public final class SendMessageCallback extends EducationEntryCallback {

    public SendMessageCallback(boolean onMainThread) {
        super(onMainThread);
    }

    @Override
    public void onResponse(Object json) throws Exception {
        
    }
}
