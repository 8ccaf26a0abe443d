package com.telvinia.cr.launcher.questions;

import handlers.JsonResponseHandler;

/**
 * The reply is ignored because onSendBtnClick has already shown the message locally.
 */
public final class GrandQuestionChatSendCallback extends JsonResponseHandler {
    @Override
    public final void onResponse( Object o ) throws Exception {
        // The server's reply to a sent message is not used
    }
}
