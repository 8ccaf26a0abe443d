/*
 * Shows an arena leaderboard screen with four period tabs, the player's own row and a list of
 * ranked entries. Building the screen inflates the layout, binds fields, attaches the view and
 * checks the day tab. The tab listener then picks a RatingType and sends a rating request carrying
 * the type's ordinal and the player's nickname. The reply fills the timer and the player's
 * position, nick, server and score, and replaces the adapter's items. The prizes button opens a
 * second screen for the current type, and close unbinds and detaches the view.
 */
package com.telvinia.cr.events.arena;

import android.graphics.Color;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.arena.data.RatingRequestData;
import com.telvinia.cr.events.arena.requests.ArenaRatingRequest;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import adapters.ArenaRatingAdapter;
import inject.BindView;
import services.ServiceLocator;
import binder.ViewBinder;
import registry.ScreenRegistry;
import click.ClickHandler;
import formatting.NumberFormatter;
import logging.Logger;
import player.NickNameProvider;
import rating.RatingType;
import utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the chosen RatingType and the last rating reply; both are replaced on every tab change.
 */
public class GrandArenaRating implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private int currentTabId = -1;
    private RatingType ratingType;
    private RatingRequestData ratingData;

    @BindView(R.id.arena_rating_title)
    private AppCompatTextView titleView;
    @BindView(R.id.arena_rating_timer)
    private AppCompatTextView timerView;

    @BindView(R.id.arena_rating_type_group)
    private RadioGroup typeGroup;
    @BindView({
            R.id.arena_rating_type_duels,
            R.id.arena_rating_type_day,
            R.id.arena_rating_type_week,
            R.id.arena_rating_type_month,
    })
    private List<RadioButton> typeBtns;

    @BindView(R.id.arena_rating_all_prizes_container)
    private LinearLayoutCompat prizesContainer;
    @BindView(R.id.arena_rating_recycler)
    private RecyclerView ratingRecycler;
    private ArenaRatingAdapter adapter;

    @BindView(R.id.ar_my_nick)
    private AppCompatTextView myNickView;
    @BindView(R.id.ar_my_score)
    private AppCompatTextView myScoreView;
    @BindView(R.id.ar_my_pos)
    private AppCompatTextView myPosView;
    @BindView(R.id.ar_my_server)
    private AppCompatTextView myServerView;

    public GrandArenaRating(RatingType type) {
        this.ratingType = type;
        ScreenRegistry.instance.register(this);
        View v = ViewUtils.inflate(getLayoutId());
        init(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_rating;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        // Returning true from the touch listener consumes every touch, so taps never reach views
        // beneath this full screen layer.
        rootView.setOnTouchListener(GrandArenaRating::consumeTouch);

        // Binding fills the @BindView fields, so none of them may be used before this call.
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        ViewUtils.attach(rootView);
        ViewUtils.applyGradient(titleView, Color.WHITE, 1728053247);

        // The adapter starts with an empty list and the constructor's type, so the recycler can be
        // drawn before the first reply arrives.
        ArenaRatingAdapter ratingAdapter = new ArenaRatingAdapter();
        ratingAdapter.items = new ArrayList<>();
        ratingAdapter.ratingType = ratingType;
        adapter = ratingAdapter;
        ratingRecycler.setAdapter(adapter);

        // The listener is set before the day tab is checked, so that checking it runs
        // onTypeChanged. That sets ratingType to DAY and sends the first request, replacing the
        // type passed to the constructor whenever the check changes the group's state.
        typeGroup.setOnCheckedChangeListener(this::onTypeChanged);

        typeBtns.stream()
                .filter(btn -> isDayButton(btn))
                .findFirst().ifPresent(btn -> checkButton(btn));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        ViewUtils.detach(rootView);
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private static boolean isDayButton(RadioButton button) {
        return button.getId() == R.id.arena_rating_type_day;
    }

    private static void checkButton(RadioButton button) {
        button.setChecked(true);
    }

    private static void setDarkTextColor(RadioButton button) {
        button.setTextColor(0xFF272537);
    }

    private static void setWhiteTextColor(RadioButton button) {
        button.setTextColor(0xFFFFFFFF);
    }

    private void onTypeChanged(RadioGroup group, int checkedRadioButtonId) {
        // A repeated event for the recorded tab id sends no new request.
        if (currentTabId == checkedRadioButtonId) return;
        // All tabs are reset to white text first, then only the checked one is given the dark
        // color.
        typeBtns.forEach(btn -> setWhiteTextColor(btn));
        typeBtns.stream()
                .filter(btn -> btn.getId() == checkedRadioButtonId)
                .findFirst().ifPresent(btn -> setDarkTextColor(btn));
        // An id not listed here leaves ratingType unchanged, and the request still goes out with
        // the previous type.
        switch (checkedRadioButtonId) {
            case R.id.arena_rating_type_day -> ratingType = RatingType.DAY;
            case R.id.arena_rating_type_duels -> ratingType = RatingType.DUEL;
            case R.id.arena_rating_type_month -> ratingType = RatingType.MONTH;
            case R.id.arena_rating_type_week -> ratingType = RatingType.WEEK;
        }
        getRatingData(ratingType);
    }

    /**
     * Logs the request error under this class's tag and returns true as the error handler's
     * result.
     */
    private static boolean logError(String s) {
        Logger.log("GrandArenaRating", "errorMessage: " + s);
        return true;
    }

    private void getRatingData(RatingType type) {
        // The nickname is read once and shared between the request and its reply, so the name
        // shown in the player row is the one that was sent.
        AtomicReference<String> nickname = new AtomicReference<>(NickNameProvider.getNickName());
        ArenaRatingRequest request = ServiceLocator.get(ArenaRatingRequest.class);
        request.errorHandler = GrandArenaRating::logError;
        // The type is captured per request, so each reply is drawn with the tab that sent it and
        // that type is also written into the adapter.
        request.send(result -> updateRatingData(result, type, nickname),
                Pair.create("score", type.ordinal()),
                Pair.create("nick_name", nickname.get()));
    }

    private void updateRatingData(RatingRequestData result, RatingType type, AtomicReference<String> nickname) {
        // A reply for a tab that is no longer selected is ignored.
        if (type != ratingType) return;
        // Duel ratings have no prize section, so the container is hidden for DUEL and shown for
        // every other type.
        if (type == RatingType.DUEL) {
            prizesContainer.setVisibility(View.GONE);
        } else {
            prizesContainer.setVisibility(View.VISIBLE);
        }
        timerView.setText(TimeFormatter.format(result.timestamp));
        ratingData = result;
        // With no current entry the player row keeps its old text, and only the timer and list are
        // refreshed.
        if (ratingData.current != null) {
            myPosView.setText(NumberFormatter.format(ratingData.current.position));
            myNickView.setText(nickname.get());
            myServerView.setText(String.valueOf(ratingData.current.server_id));
            // Scores are chosen by ordinal: 0 shows the day score, 1 week, 2 month and 3 duels, so
            // the RatingType declaration order must match this mapping. For example, WEEK with
            // ordinal 1 shows score_week.
            switch (type.ordinal()) {
                case 0 -> myScoreView.setText(NumberFormatter.format(ratingData.current.score_day));
                case 1 -> myScoreView.setText(NumberFormatter.format(ratingData.current.score_week));
                case 2 -> myScoreView.setText(NumberFormatter.format(ratingData.current.score_month));
                case 3 -> myScoreView.setText(NumberFormatter.format(ratingData.current.score_duels));
            }
        }
        // Both fields are set before notifyDataSetChanged so the adapter redraws every row with
        // the new type and list together.
        adapter.ratingType = type;
        adapter.items = ratingData.items;
        adapter.notifyDataSetChanged();
    }

    @ClickHandler(value = R.id.arena_rating_all_prizes_btn, cooldown = 1000)
    private void onAllPrizesBtnClick(View view) {
        // Constructing the prizes screen inflates and attaches it by itself, and it filters prizes
        // by the tab selected at the moment of the tap.
        new GrandArenaRatingAllPrizes(ratingType);
    }

    @ClickHandler(value = R.id.arena_rating_close, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }
}
