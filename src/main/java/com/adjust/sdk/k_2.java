package com.adjust.sdk;

import com.telvinia.cr.launcher.questions.GrandListOfQuestions;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import questions.Question;

/**
 * A task of the project (not Adjust's); the int picks the body. 2: a support question was asked:
 * the server's answer is the new question, whose chat opens.
 */
public final class k_2 implements Runnable {
    private final Object target;
    private final int id;

    public k_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 2:
                try {
                    GrandListOfQuestions.openChat(Question.fromJson((JSONObject) target));
                } catch (JSONException e) {
                    Logger.error("GrandNewQuestion", "not a question: " + target);
                }
                break;
        }
    }
}
