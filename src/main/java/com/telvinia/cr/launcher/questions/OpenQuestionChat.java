package com.telvinia.cr.launcher.questions;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import questions.Question;

/**
 * Run on the UI thread once a support question was asked (GrandNewQuestion): the server's answer is
 * the new question, whose chat opens. (The decompiled call site named it as a case of the merged
 * task class com.adjust.sdk.k_2, whose other case needs the education screens.)
 */
public final class OpenQuestionChat implements Runnable {
    private final JSONObject question;

    public OpenQuestionChat(JSONObject question) {
        this.question = question;
    }

    @Override
    public void run() {
        try {
            GrandListOfQuestions.openChat(Question.fromJson(question));
        } catch (JSONException e) {
            Logger.error("GrandNewQuestion", "not a question: " + question);
        }
    }
}
