/*
 * Shows the school diary for one day: lessons with grades, a note, day counters, attended-lesson
 * progress, the bell balance and two prizes. The subscribed show call stores the summary values
 * and inflates the screen. init renders those values and calls getData for the selected day. The
 * subscribed setData stores a day's subjects, note and actualDay and redraws them through
 * updateVisualGrades. The previous and next buttons move currentDay with wrap-around and request
 * that day. updateBells keeps the bell count in step with the shop screen, and the static instance
 * lets the shop close this diary or open the bell counter.
 */
package com.telvinia.cr.events.school;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.o_2;

import com.telvinia.cr.events.school.views.GrandSchoolCountBells;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.List;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import schoolmodel.Subject;

import formatting.NumberFormatter;
import ui.ImageLoader;
import ui.ViewUtils;

import click.ClickHandler;

/**
 * School diary screen
 */

@RpcNamespace(namespace = "schoolDiary")
public class GrandSchoolDiary implements Screen, Closeable {
    @BindView(R.id.current_day)
    private AppCompatTextView currentDayView;

    @BindView(R.id.school_total_days)
    private AppCompatTextView totalDaysText;

    @BindView(R.id.attended_lessons_text)
    private AppCompatTextView attendedLessonsText;

    /**
     * There are six fixed lesson rows; updateVisualGrades fills them by index from subjects, so
     * row i shows subjects.get(i).
     */
    @BindView({
            R.id.school_lesson_1,
            R.id.school_lesson_2,
            R.id.school_lesson_3,
            R.id.school_lesson_4,
            R.id.school_lesson_5,
            R.id.school_lesson_6,
    })
    private List<AppCompatTextView> lessonViews;

    @BindView({
            R.id.school_grade_1,
            R.id.school_grade_2,
            R.id.school_grade_3,
            R.id.school_grade_4,
            R.id.school_grade_5,
            R.id.school_grade_6,
    })
    private List<AppCompatTextView> gradeViews;

    @BindView(R.id.school_bells)
    private AppCompatTextView bellsView;

    @BindView(R.id.attended_lessons_progress)
    private CircularProgressBar attendedLessonsProgress;

    @BindView(R.id.text_view_note)
    private AppCompatTextView tvNote;

    @BindView(R.id.text_view_note_title)
    private AppCompatTextView tvNoteTitle;

    @BindView(R.id.image_view_prize1)
    private AppCompatImageView ivPrize1;

    @BindView(R.id.image_view_prize2)
    private AppCompatImageView ivPrize2;

    @BindView(R.id.text_view_prize1)
    private AppCompatTextView tvPrize1;

    @BindView(R.id.text_view_prize2)
    private AppCompatTextView tvPrize2;

    private View rootView;
    private ViewBinder binding;
    /**
     * Created together with the diary and reused for every bell purchase prompt; openCountBells
     * passes it bellsPrice.
     */
    private GrandSchoolCountBells countBells = new GrandSchoolCountBells();
    /**
     * Starts empty, so the first init draws blank rows until setData replaces the list.
     */
    private List<Subject> subjects = new ArrayList<>();
    private String note;

    /**
     * currentDay is zero-based and shown plus one, so day index 0 appears as "1".
     */
    private int currentDay;
    /**
     * actualDay comes from setData, and once drawn it replaces the currentDay value shown in
     * currentDayView.
     */
    private int actualDay;
    private int totalDays;
    private int attendedLessons;
    private int totalLessons;
    private int bells;
    private int bellsPrice;
    private String prizeTexture1;
    private String prizeTexture2;
    private String prizeText1;
    private String prizeText2;

    private static GrandSchoolDiary instance;

    public GrandSchoolDiary() {
        // The latest constructed diary becomes the static instance that GrandSchoolShop uses.
        instance = this;

        EventBus.getInstance().register(this);
    }

    public static GrandSchoolDiary getInstance() {
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_school_diary;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        rootView.setOnTouchListener(GrandSchoolDiary::consumeTouch);

        rootView.animate().alpha(1f).scaleY(1f).scaleX(1f).setDuration(500).start();

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // setData redraws only when getView is non-null, so data stored before this point is drawn
        // here by updateVisualGrades.
        getData(currentDay);

        attendedLessonsProgress.setProgressWithAnimation(attendedLessons);
        // The progress maximum follows totalLessons.
        attendedLessonsProgress.setProgressMax(totalLessons);
        attendedLessonsProgress.invalidate();
        o_2.e(new StringBuilder().append(attendedLessons).append("/"), totalLessons, attendedLessonsText);

        o_2.e(new StringBuilder().append(currentDay + 1).append("/"), totalDays, totalDaysText);
        // Shows the one-based day; updateVisualGrades below and later setData calls overwrite it
        // with actualDay.
        currentDayView.setText(String.valueOf(currentDay + 1));
        bellsView.setText(NumberFormatter.format(bells));

        ImageLoader.load(ivPrize1, prizeTexture1);
        ImageLoader.load(ivPrize2, prizeTexture2);

        // A prize text is applied only when non-empty, so an empty string leaves the layout's own
        // text in place.
        if (!prizeText1.isEmpty()) tvPrize1.setText(prizeText1);
        if (!prizeText2.isEmpty()) tvPrize2.setText(prizeText2);

        // Draws the subjects and note currently held, which are the last values from setData or
        // the initial empty list.
        updateVisualGrades();
    }

    private void getData(int day) {
        // BetSender.send receives the day index and the "school_getDiaryData" string.
        BetSender.send(day, "school_getDiaryData");
    }

    public static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    @Subscribe
    public void closeBuyTickets() {}

    @Subscribe
    public void show(int sex,
                     String nickName,
                     int currentDay,
                     int totalDays,
                     int attendedLessons,
                     int totalLessons,
                     int bells,
                     int bellsPrice,
                     String prizeTexture1,
                     String prizeTexture2,
                     String prizeText1,
                     String prizeText2) {
        this.currentDay = currentDay;
        this.totalDays = totalDays;
        this.attendedLessons = attendedLessons;
        this.totalLessons = totalLessons;
        this.bells = bells;
        this.bellsPrice = bellsPrice;
        this.prizeTexture1 = prizeTexture1;
        this.prizeTexture2 = prizeTexture2;
        this.prizeText1 = prizeText1;
        this.prizeText2 = prizeText2;

        // All summary fields are stored before inflating because init reads them.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    public void setData(int actualDay, String note, List<Subject> subjects) {
        this.actualDay = actualDay;
        this.note = note;
        this.subjects = subjects;

        // getView is null before the first init, so data arriving early is only stored and is
        // drawn later by init.
        if (getView() != null) {
            updateVisualGrades();
        }
    }

    @Subscribe
    public void updateBells(int value) {
        // The count is stored even when no view exists, so the next init shows it.
        bells = value;
        if (bellsView != null) {
            bellsView.setText(NumberFormatter.format(bells));
        }

        // getInstance creates a shop if none exists, so this branch always runs; setBells there
        // ignores the value while the shop has no view.
        if (GrandSchoolShop.getInstance() != null) {
            GrandSchoolShop.getInstance().setBells(bells);
        }
    }

    private static void postShow() {
        EventBus.getInstance().post("schoolDiary_show",
                0,
                "",
                0,
                10,
                15,
                100,
                44,
                3000,
                "",
                "");
    }

    private void updateVisualGrades() {
        // All six rows are cleared first so that a day with fewer subjects shows no text left over
        // from the previous day.
        lessonViews.forEach(GrandSchoolDiary::clearLessonText);
        gradeViews.forEach(GrandSchoolDiary::clearGradeText);

        for (int i = 0; i < subjects.size(); i++) {
            Subject subject = subjects.get(i);
            lessonViews.get(i).setText(subject.getLessonName());

            // A grade of 0 is shown as blank; any other value is printed as its number.
            if (subject.getGrade() == 0) {
                gradeViews.get(i).setText("");
            } else {
                gradeViews.get(i).setText(String.valueOf(subject.getGrade()));
            }
        }

        // A null note hides the title and leaves tvNote's text as it was; an empty note clears the
        // text and also hides the title.
        if (note != null) {
            tvNote.setText(note);
            tvNoteTitle.setVisibility(note.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            tvNoteTitle.setVisibility(View.GONE);
        }

        // actualDay is written unchanged, unlike init, which writes currentDay + 1.
        currentDayView.setText(String.valueOf(actualDay));
        bellsView.setText(NumberFormatter.format(bells));
        o_2.e(new StringBuilder().append(currentDay + 1).append("/"), totalDays, totalDaysText);
    }

    public static void clearGradeText(AppCompatTextView gradeView) {
        gradeView.setText("");
    }

    public static void clearLessonText(AppCompatTextView lessonView) {
        lessonView.setText("");
    }

    @ClickHandler(value = {R.id.school_day_next, R.id.school_day_prev}, cooldown = 100, anim = 2130771986)
    private void onDaysBtnClick(View v) {
        if (v.getId() == R.id.school_day_prev) {
            currentDay--;
        } else {
            currentDay++;
        }

        // Wraps around: with totalDays 10, prev from day 0 gives -1 and becomes 9, and next from
        // day 9 gives 10 and becomes 0.
        if (currentDay < 0) {
            currentDay = totalDays - 1;
        } else if (currentDay >= totalDays) {
            currentDay = 0;
        }

        // Only the new day's data is requested here; the day counters are redrawn when setData
        // calls updateVisualGrades.
        getData(currentDay);
    }

    @ClickHandler(value = R.id.school_diary_close, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.school_buy_bells, cooldown = 1000, anim = 2130771986)
    private void onBuyBellsBtnClick(View view) {
        openCountBells();
    }

    @ClickHandler(value = R.id.school_open_shop, cooldown = 1000, anim = 2130771986)
    private void onOpenShopBtnClick(View view) {
        // Passes the current bell count; the shop's own view is built later, in its setData.
        GrandSchoolShop.getInstance().open(bells);
    }

    public void openCountBells() {
        // bellsPrice is the value received in show.
        countBells.open(bellsPrice);
    }
}
