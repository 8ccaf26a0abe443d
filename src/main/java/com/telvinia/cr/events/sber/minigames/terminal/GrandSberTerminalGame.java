/*
 * Runs a five-round quiz in which each round shows three answer texts in radio buttons and the
 * player confirms one. The constructor registers the screen and calls show, which builds a
 * shuffled queue of question groups, takes the first group, and inflates and binds the layout.
 * Each confirm scores the checked answer and then either pulls the next group or, once the queue
 * is empty, opens GrandSberTerminalResult with the tallies. Pressing that screen's button runs
 * finishGame, which reports the outcome and closes this screen.
 */
package com.telvinia.cr.events.sber.minigames.terminal;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.stream.Collectors;

import click.ClickHandler;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.RpcMessage;

import registry.ScreenRegistry;

import android.util.Pair;

import strings.StringResources;

import inject.BindView;

public class GrandSberTerminalGame implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    /**
     * Five groups of three answer pairs, with the Boolean marking the correct answer. The correct
     * answer is always first here, so each group is shuffled before display.
     */
    private final List<List<Pair<String, Boolean>>> questions = Arrays.asList(
            Arrays.asList(
                    new Pair<>(StringResources.getString(R.string.sber_terminal_0_0), true),
                    new Pair<>(StringResources.getString(R.string.sber_terminal_0_1), false),
                    new Pair<>(StringResources.getString(R.string.sber_terminal_0_2), false)
            ),
            Arrays.asList(
                    new Pair<>(StringResources.getString(R.string.sber_terminal_1_0), true),
                    new Pair<>(StringResources.getString(R.string.sber_terminal_1_1), false),
                    new Pair<>(StringResources.getString(R.string.sber_terminal_1_2), false)
            ),
            Arrays.asList(
                    new Pair<>(StringResources.getString(R.string.sber_terminal_2_0), true),
                    new Pair<>(StringResources.getString(R.string.sber_terminal_2_1), false),
                    new Pair<>(StringResources.getString(R.string.sber_terminal_2_2), false)
            ),
            Arrays.asList(
                    new Pair<>(StringResources.getString(R.string.sber_terminal_3_0), true),
                    new Pair<>(StringResources.getString(R.string.sber_terminal_3_1), false),
                    new Pair<>(StringResources.getString(R.string.sber_terminal_3_2), false)
            ),
            Arrays.asList(
                    new Pair<>(StringResources.getString(R.string.sber_terminal_4_0), true),
                    new Pair<>(StringResources.getString(R.string.sber_terminal_4_1), false),
                    new Pair<>(StringResources.getString(R.string.sber_terminal_4_2), false)
            )
    );

    private Queue<List<Pair<String, Boolean>>> gameQueue;
    /**
     * The group on screen, which has already been removed from gameQueue.
     */
    private List<Pair<String, Boolean>> currentQuestion;

    /**
     * Index 0 to 2 of the checked radio button within currentQuestion, or -1 while nothing is
     * checked.
     */
    private int selectedAnswerId = -1;

    private int trueAnswers = 0;
    private int falseAnswers = 0;
    private int needAnswers = 5;

    @BindView(R.id.sber_answers)
    private RadioGroup answers;
    @BindView({
            R.id.sber_answer_1,
            R.id.sber_answer_2,
            R.id.sber_answer_3
    })
    private List<RadioButton> answersList;



    public GrandSberTerminalGame() {
        ScreenRegistry.instance.register(this);

        show(5);
    }

    // Swallows every touch so it does not reach the views underneath.
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private void initQueue() {
        // Each group gets its own shuffled copy, so the correct answer lands in a random slot
        // while questions keeps its order. The order of the groups is then shuffled as well; for
        // example, a group can come out as wrong, right, wrong.
        List<List<Pair<String, Boolean>>> mixedQuestions = questions.stream()
                .map(GrandSberTerminalGame::shuffledCopy)
                .collect(Collectors.toList());
        Collections.shuffle(mixedQuestions);
        gameQueue = new ArrayDeque<>(mixedQuestions);
    }

    private static List<Pair<String, Boolean>> shuffledCopy(List<Pair<String, Boolean>> list) {
        ArrayList<Pair<String, Boolean>> objects = new ArrayList<>(list);
        Collections.shuffle(objects);
        return objects;
    }


    private void finishGame() {
        // The message is built before close() because close resets trueAnswers to 0. For example,
        // three correct answers send true and two send false.
        RpcMessage message = new RpcMessage("sber_endMiniGame");
        message.addInt(2);
        // The game counts as won with at least three correct answers
        message.addBoolean(trueAnswers >= 3);
        NvEventQueueActivity.sendRPC(message);
        close();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.sber_confirm_btn)
    private void onConfirmBtnClick(View view) {
        if(selectedAnswerId == -1) {
            return;
        }

        // selectedAnswerId indexes currentQuestion directly, because the buttons and the texts
        // shown on them share the same 0 to 2 order.
        if(currentQuestion.get(selectedAnswerId).second) {
            trueAnswers++;
        } else {
            falseAnswers++;
        }

        needAnswers--;

        // The queue decides when the game ends. show polls the first of five groups and leaves
        // four, and each confirm polls one more, so the fifth confirm finds the queue empty and
        // opens the result screen.
        if(!hasMoreQuestions()) {
            // This screen is not closed here; finishGame runs only when the result screen's button
            // is pressed.
            new GrandSberTerminalResult(trueAnswers, falseAnswers, () -> finishGame());
        } else {
            updateCurrentQuestion();
            updateViews();
        }
    }

    private void show(int needAnswers) {
        this.needAnswers = needAnswers;
        initQueue();
        // currentQuestion must be set before init, because init calls updateViews, which reads it.
        updateCurrentQuestion();

        init(ViewUtils.inflate(getLayoutId()));
    }

    private void updateCurrentQuestion() {
        currentQuestion = getNextQuestionGroup();
    }

    private void updateViews() {
        // Button i shows answer i of the current group, so a group needs at least as many answers
        // as there are buttons.
        for(int i = 0; i < answersList.size(); i++) {
            answersList.get(i).setText(currentQuestion.get(i).first);
        }
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(GrandSberTerminalGame::consumeTouch);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;

        // On each change the checked button turns black and the others take 0xffededed, and the
        // checked id is mapped to its index in answersList.
        answers.setOnCheckedChangeListener((group, checkedId) -> {
            answersList.forEach(radioButton -> {
                int textColor = radioButton.getId() == checkedId ? Color.BLACK : 0xffededed;
                radioButton.setTextColor(textColor);
            });
            // An id outside the switch, such as the -1 a RadioGroup reports when cleared, leaves
            // selectedAnswerId as it was.
            switch (checkedId) {
                case R.id.sber_answer_1:
                    selectedAnswerId = 0;
                    break;
                case R.id.sber_answer_2:
                    selectedAnswerId = 1;
                    break;
                case R.id.sber_answer_3:
                    selectedAnswerId = 2;
                    break;
            }
        });

        updateViews();

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if(binding != null) {
            binding.unbind();
        }

        // Resets the selection and the tallies after finishGame has already read them.
        selectedAnswerId = -1;

        trueAnswers = 0;
        falseAnswers = 0;

        ViewUtils.hide(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_sber_terminal_minigame_game;
    }

    public boolean hasMoreQuestions() {
        return !gameQueue.isEmpty();
    }

    public List<Pair<String, Boolean>> getNextQuestionGroup() {
        // poll returns null on an empty queue, so onConfirmBtnClick checks hasMoreQuestions before
        // asking for another group.
        return gameQueue.poll();
    }
}
