/*
 * Runs the quiz window as a singleton screen. open stores a question and its answers, then either
 * inflates and binds the layout or just refreshes the texts. Inside the window, a question panel
 * and a result panel swap visibility. Choosing an answer selects only that item and makes the
 * submit button fully opaque, and submit reports the selected index. showResult clears the
 * selection, dims the button and shows the verdict. Closing unbinds and hides the window and
 * resets isShow, so the next open inflates a fresh layout.
 */
package com.telvinia.cr.events.yandex.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import strings.StringResources;

import analytics.Analytics;

import touch.ConsumeTouchListener;

import tracking.EventTracker;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import registry.ScreenRegistry;
import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import quiz.QuizAnswer;

import inject.BindView;

import click.ClickHandler;

import ui.ViewUtils;

/**
 * Окно викторины.
 */
public class GrandYandexQuiz implements Screen, Closeable {
    /**
     * Set by every constructor call, so the most recently built instance wins. getInstance creates
     * one only when none exists yet.
     */
    private static GrandYandexQuiz instance;

    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.view_question)
    private View viewQuestion;
    @BindView(R.id.view_result)
    private View viewResult;
    @BindView(R.id.ya_quiz_question)
    private AppCompatTextView textQuestion;
    @BindView({R.id.yaa_answer1, R.id.yaa_answer2, R.id.yaa_answer3})
    private List<AppCompatTextView> textAnswers;
    @BindView(R.id.yaa_answer_btn)
    private View btnAnswer;
    @BindView(R.id.ya_quiz_result)
    private AppCompatTextView textResult;
    @BindView(R.id.ya_correct_answer)
    private AppCompatTextView textCorrectAnswer;
    @BindView(R.id.yaa_next_question_text)
    private AppCompatTextView textNextQuestion;

    private String question = "";
    private List<QuizAnswer> answers = new ArrayList<>();

    /**
     * True from init until onDestroy. open reads it to choose between inflating and only calling
     * update.
     */
    private boolean isShow = false;

    /**
     * Besides registering with ScreenRegistry, this overwrites the static instance.
     */
    public GrandYandexQuiz() {
        instance = this;
        ScreenRegistry.instance.register(this);
    }

    public static GrandYandexQuiz getInstance() {
        if (instance == null) instance = new GrandYandexQuiz();
        return instance;
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return isTouchConsumed(view, motionEvent);
    }

    /**
     * Returns true whatever the view or event is.
     */
    private static boolean isTouchConsumed(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * The outgoing panel becomes INVISIBLE rather than GONE, so it keeps its layout space. Only
     * the incoming panel goes through ViewUtils.show.
     */
    private void changeViews(View inView, View outView) {
        forceChangeViews(inView, outView);
        ViewUtils.show(inView);
    }

    private void forceChangeViews(View inView, View outView) {
        inView.setVisibility(View.VISIBLE);
        outView.setVisibility(View.INVISIBLE);
    }

    @ClickHandler({R.id.yaa_answer1, R.id.yaa_answer2, R.id.yaa_answer3})
    private void onItemAnswerBtnClick(View view) {
        // Clearing all three answers first keeps at most one of them selected.
        for (AppCompatTextView item: textAnswers) {
            item.setSelected(false);
        }
        view.setSelected(true);
        // Full alpha is the flag onAnswerBtnClick checks before it sends anything.
        btnAnswer.setAlpha(1f);
    }

    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.yaa_answer_btn)
    private void onAnswerBtnClick(View view) {
        // showResult sets alpha 0.6, so submit does nothing until a new answer is picked.
        if (view.getAlpha() != 1f) return;
        // Reports the index of the first selected answer, so the second answer sends 1. If no
        // answer is selected, nothing is sent.
        for (int i = 0; i < textAnswers.size(); i++) {
            if (textAnswers.get(i).isSelected()) {
                Analytics.trackEvent(i, "yandex_sendQuizAnswer");
                break;
            }
        }
    }

    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.yaa_btn_close_result)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.yaa_next_question_btn)
    private void onNextQuestionBtnClick(View view) {
        // Only tracks the event; the views are left as they are.
        EventTracker.track("yandex_nextQuizQuestion");
    }

    @Override
    public void init(View view) {
        isShow = true;
        rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(9));

        // Binding must happen before update, because update writes into the bound fields.
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        update();

        ViewUtils.show(rootView);
    }

    private void update() {
        textQuestion.setText(question);
        // Answers are matched to the three text views by position. The answers list needs at least
        // three entries or get throws, and any extra entries are ignored.
        for (int i = 0; i < textAnswers.size(); i++) {
            textAnswers.get(i).setText(answers.get(i).answer);
        }

        // Brings the question panel back if the result panel was showing.
        if (viewQuestion.getVisibility() != View.VISIBLE) {
            changeViews(viewQuestion, viewResult);
        }
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        isShow = false;
        // The null check covers a close before any init.
        if (binding != null) binding.unbind();
        ViewUtils.hide(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_yandex_quiz;
    }

    public void open(String question, List<QuizAnswer> answers) {
        this.question = question;
        this.answers = answers;

        // While the window is shown, a new question only refreshes the texts of the existing
        // views.
        if (!isShow) init(ViewUtils.inflate(getLayoutId()));
        else update();
    }

    /**
     * Reads bound fields, so it needs init to have run first.
     */
    public void showResult(boolean isSuccess, String correctAnswer, boolean isLast) {
        for (View item: textAnswers) {
            item.setSelected(false);
        }
        btnAnswer.setAlpha(0.6f);
        textResult.setText(isSuccess ? StringResources.getString(R.string.yaa_quiz_true) : StringResources.getString(R.string.yaa_quiz_false));
        textCorrectAnswer.setText(correctAnswer);
        // On the last question the button shows the end label instead of the next-question label.
        textNextQuestion.setText(isLast ? StringResources.getString(R.string.fac_lose_end) : StringResources.getString(R.string.yaa_quiz_next_question_btn));
        changeViews(viewResult, viewQuestion);
    }
}
