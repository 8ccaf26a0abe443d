/*
 * Drives a Summer Rush competitions page with four competition cards and a leaderboard.
 * onViewCreated binds views and click handlers, registers on the event bus, builds the list
 * adapter, starts a one-second timer and requests both the competition info and the ratings of
 * competition 0. Replies come back through the subscribed methods: showCompetitions stores the
 * models and redraws each card's lock and status text, and setLeaderboard fills the player's own
 * row, the prize icons and the list. Card clicks and category-tab clicks record the current
 * competition and request new ratings. onDestroyView stops the timer, unregisters and unbinds.
 */
package com.telvinia.cr.events.summer_rush.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.List;

import oo.CompetitionModel;
import oo.CompetitionPrize;
import oo.LeaderboardEntry;

import no.LeaderboardAdapter;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import utils.TimeFormatter;

@RpcNamespace(namespace = "summerRushCompetitions")
public class SRCompetitionsFragment extends Fragment {
    /**
     * Created in onViewCreated, so it stays null until the view exists; onDestroyView unbinds it
     * only when set.
     */
    private ViewBinder binding;

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.competition0)
    private void onCompetition0Click(View v){
        // A visible lock overlay means the competition is not open, so the click is ignored and
        // currentCompetition keeps its old value.
        if (competition0Lock.getVisibility() == View.VISIBLE)return;
        competition0.setCardBackgroundColor(Color.parseColor("#F7D955"));
        competition1.setCardBackgroundColor(Color.parseColor("#3F305B"));
        competition2.setCardBackgroundColor(Color.parseColor("#3F305B"));
        competition3.setCardBackgroundColor(Color.parseColor("#3F305B"));
        // Competition 0 has no categories, so both tabs are hidden.
        leaderboard0.setVisibility(View.GONE);
        leaderboard1.setVisibility(View.GONE);
        currentCompetition = 0;
        leaderboardTitle.setText(R.string.sr_top_50);
        RpcMessage msg = new RpcMessage("summerRush_getCompetitionRatings");
        // Only the competition index is sent here, while the other three cards also send category
        // 0.
        msg.addParam(currentCompetition);
        NvEventQueueActivity.sendRPC(msg);
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.competition1)
    private void onCompetition1Click(View v){
        if(competition1Lock.getVisibility() == View.VISIBLE)return;
        competition0.setCardBackgroundColor(Color.parseColor("#3F305B"));
        competition1.setCardBackgroundColor(Color.parseColor("#F7D955"));
        competition2.setCardBackgroundColor(Color.parseColor("#3F305B"));
        competition3.setCardBackgroundColor(Color.parseColor("#3F305B"));
        // Competitions 1 to 3 have two categories each; tab 0 is selected to match the category 0
        // the request below asks for.
        leaderboard0.setVisibility(View.VISIBLE);
        leaderboard1.setVisibility(View.VISIBLE);
        leaderboardTitle.setText(R.string.sr_top_50_racers);
        leaderboard0.setText(R.string.sr_baggys);
        leaderboard0.setSelected(true);
        leaderboard1.setText(R.string.sr_bikes);
        leaderboard1.setSelected(false);
        currentCompetition = 1;
        RpcMessage msg = new RpcMessage("summerRush_getCompetitionRatings");
        msg.addParam(currentCompetition);
        msg.addParam(0);
        NvEventQueueActivity.sendRPC(msg);
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.competition2)
    private void onCompetition2Click(View v){
        if(competition2Lock.getVisibility() == View.VISIBLE)return;
        competition0.setCardBackgroundColor(Color.parseColor("#3F305B"));
        competition1.setCardBackgroundColor(Color.parseColor("#3F305B"));
        competition2.setCardBackgroundColor(Color.parseColor("#F7D955"));
        competition3.setCardBackgroundColor(Color.parseColor("#3F305B"));
        leaderboard0.setVisibility(View.VISIBLE);
        leaderboard1.setVisibility(View.VISIBLE);
        leaderboardTitle.setText(R.string.sr_top_50_racers);
        leaderboard0.setText(R.string.sr_hydrocycles);
        leaderboard0.setSelected(true);
        leaderboard1.setText(R.string.sr_boats);
        leaderboard1.setSelected(false);
        currentCompetition = 2;
        RpcMessage msg = new RpcMessage("summerRush_getCompetitionRatings");
        msg.addParam(currentCompetition);
        msg.addParam(0);
        NvEventQueueActivity.sendRPC(msg);
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.competition3)
    private void onCompetition3Click(View v){
        if(competition3Lock.getVisibility() == View.VISIBLE)return;
        competition0.setCardBackgroundColor(Color.parseColor("#3F305B"));
        competition1.setCardBackgroundColor(Color.parseColor("#3F305B"));
        competition2.setCardBackgroundColor(Color.parseColor("#3F305B"));
        competition3.setCardBackgroundColor(Color.parseColor("#F7D955"));
        leaderboard0.setVisibility(View.VISIBLE);
        leaderboard1.setVisibility(View.VISIBLE);
        leaderboardTitle.setText(R.string.sr_top_50_racers);
        leaderboard0.setText(R.string.sr_flyboards);
        leaderboard0.setSelected(true);
        leaderboard1.setText(R.string.sr_jetpacks);
        leaderboard1.setSelected(false);
        currentCompetition = 3;
        RpcMessage msg = new RpcMessage("summerRush_getCompetitionRatings");
        msg.addParam(currentCompetition);
        msg.addParam(0);
        NvEventQueueActivity.sendRPC(msg);
    }

    /**
     * The tabs become visible only after a click on competition 1, 2 or 3, so currentCompetition
     * holds one of those here; the second parameter is the category index.
     */
    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.leaderboardCategory0)
    private void onCompetitionTab0Click(View v){
        leaderboard0.setSelected(true);
        leaderboard1.setSelected(false);
        RpcMessage msg = new RpcMessage("summerRush_getCompetitionRatings");
        msg.addParam(currentCompetition);
        msg.addParam(0);
        NvEventQueueActivity.sendRPC(msg);
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.leaderboardCategory1)
    private void onCompetitionTab1Click(View v){
        leaderboard0.setSelected(false);
        leaderboard1.setSelected(true);
        RpcMessage msg = new RpcMessage("summerRush_getCompetitionRatings");
        msg.addParam(currentCompetition);
        msg.addParam(1);
        NvEventQueueActivity.sendRPC(msg);
    }

    @BindView(R.id.myPlace)
    private AppCompatTextView myPlaceText;
    @BindView(R.id.myName)
    private AppCompatTextView myNameText;
    @BindView(R.id.myTrophies)
    private AppCompatTextView myTrophiesText;
    /**
     * Seven icons in layout order; setLeaderboard lights the first myPrizes.size() of them and
     * dims the rest.
     */
    @BindView({
            R.id.myGift0,
            R.id.myGift1,
            R.id.myGift2,
            R.id.myGift3,
            R.id.myGift4,
            R.id.myGift5,
            R.id.myGift6
    })
    private List<AppCompatImageView> myPrizesViews;

    @BindView(R.id.leaderboard)
    private RecyclerView leaderBoard;

    /**
     * Created in onViewCreated; setLeaderboard replaces its entries on each reply.
     */
    private LeaderboardAdapter adapter;

    @Subscribe
    private void setLeaderboard(
            int mode,
            List<String> prizes,
            int myPlace,
            String myName,
            int myTrophies,
            List<CompetitionPrize> myPrizes,
            List<LeaderboardEntry> data
            ){

        myPlaceText.setText(String.valueOf(myPlace));
        // String.valueOf turns a null name into the text "null" instead of throwing.
        myNameText.setText(String.valueOf(myName));
        myTrophiesText.setText(String.valueOf(myTrophies));

        // Every icon is dimmed first and the first N are then restored, so earlier lit icons do
        // not persist; with three prizes, icons 0 to 2 get alpha 1 and icons 3 to 6 stay at 0.4.
        // myPrizes must hold at most seven entries or get(i) throws.
        myPrizesViews.forEach(SRCompetitionsFragment::dimView);
        for (int i = 0; i < myPrizes.size(); i++){
            myPrizesViews.get(i).setAlpha(1f);
        }

        // The whole list is replaced and a full refresh is requested, since no per-item change is
        // tracked.
        adapter.entries = data;
        adapter.hideCups = mode == 0;
        adapter.notifyDataSetChanged();

        cupIcon.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        expIcon.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
    }

    private static void dimView(AppCompatImageView img){
        img.setAlpha(0.4f);
    }

    @BindView(R.id.leaderboardTitle)
    private AppCompatTextView leaderboardTitle;
    @BindView(R.id.leaderboardCategory0)
    private AppCompatTextView leaderboard0;
    @BindView(R.id.leaderboardCategory1)
    private AppCompatTextView leaderboard1;

    @BindView(R.id.competition0Status)
    private AppCompatTextView competition0Status;
    @BindView(R.id.competition1Status)
    private AppCompatTextView competition1Status;
    @BindView(R.id.competition2Status)
    private AppCompatTextView competition2Status;
    @BindView(R.id.competition3Status)
    private AppCompatTextView competition3Status;

    @BindView(R.id.competition0)
    private MaterialCardView competition0;
    @BindView(R.id.competition1)
    private MaterialCardView competition1;
    @BindView(R.id.competition2)
    private MaterialCardView competition2;
    @BindView(R.id.competition3)
    private MaterialCardView competition3;

    @BindView(R.id.expIcon)
    private AppCompatTextView expIcon;
    @BindView(R.id.cupIcon)
    private AppCompatImageView cupIcon;

    @BindView(R.id.competition0_lock)
    private FrameLayout competition0Lock;
    @BindView(R.id.competition1_lock)
    private FrameLayout competition1Lock;
    @BindView(R.id.competition2_lock)
    private FrameLayout competition2Lock;
    @BindView(R.id.competition3_lock)
    private FrameLayout competition3Lock;

    /**
     * Starts at 0 to match the ratings request that onViewCreated sends for competition 0.
     */
    private int currentCompetition = 0;
    /**
     * Starts empty so timer ticks before the info reply arrives change nothing.
     */
    private List<CompetitionModel> competitions = new ArrayList<>();

    public SRCompetitionsFragment() {
        super(R.layout.grand_summer_rush_competitions);
    }

    @Subscribe
    private void showCompetitions(List<CompetitionModel> list){
        // The list is kept as is; updateTimers later decrements the seconds inside these same
        // model objects.
        this.competitions = list;
        updateCompetitionsStatus();
    }

    /**
     * model.id picks one of the four cards and competitionStatus picks its state: 0 hides the lock
     * and shows the until-end text with the countdown, 1 shows the lock with the completed text,
     * and 2 shows the lock with the starts-in text and the countdown. Any other id or status is
     * skipped, and that card keeps what it showed before.
     */
    private void updateCompetitionsStatus(){
        for (CompetitionModel model: competitions){
            String time = TimeFormatter.formatCountdown(model.competitionSeconds);
            switch (model.id){
                case 0:
                    switch (model.competitionStatus){
                        case 0:
                            competition0Lock.setVisibility(View.GONE);
                            competition0Status.setText(getString(R.string.sr_competition_until_end) + time);
                            break;
                        case 1:
                            competition0Lock.setVisibility(View.VISIBLE);
                            competition0Status.setText(R.string.sr_competition_completed);
                            break;
                        case 2:
                            competition0Lock.setVisibility(View.VISIBLE);
                            competition0Status.setText(getString(R.string.sr_competition_starts_in) + time);
                            break;
                    }
                    break;
                case 1:
                    switch (model.competitionStatus){
                        case 0:
                            competition1Lock.setVisibility(View.GONE);
                            competition1Status.setText(getString(R.string.sr_competition_until_end) + time);
                            break;
                        case 1:
                            competition1Lock.setVisibility(View.VISIBLE);
                            competition1Status.setText(R.string.sr_competition_completed);
                            break;
                        case 2:
                            competition1Lock.setVisibility(View.VISIBLE);
                            competition1Status.setText(getString(R.string.sr_competition_starts_in) + time);
                            break;
                    }
                    break;
                case 2:
                    switch (model.competitionStatus){
                        case 0:
                            competition2Lock.setVisibility(View.GONE);
                            competition2Status.setText(getString(R.string.sr_competition_until_end) + time);
                            break;
                        case 1:
                            competition2Lock.setVisibility(View.VISIBLE);
                            competition2Status.setText(R.string.sr_competition_completed);
                            break;
                        case 2:
                            competition2Lock.setVisibility(View.VISIBLE);
                            competition2Status.setText(getString(R.string.sr_competition_starts_in) + time);
                            break;
                    }
                    break;
                case 3:
                    switch (model.competitionStatus){
                        case 0:
                            competition3Lock.setVisibility(View.GONE);
                            competition3Status.setText(getString(R.string.sr_competition_until_end) + time);
                            break;
                        case 1:
                            competition3Lock.setVisibility(View.VISIBLE);
                            competition3Status.setText(R.string.sr_competition_completed);
                            break;
                        case 2:
                            competition3Lock.setVisibility(View.VISIBLE);
                            competition3Status.setText(getString(R.string.sr_competition_starts_in) + time);
                            break;
                    }
                    break;
            }
        }
    }

    private final Handler timerHandler = new Handler();

    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            updateTimers();
            // Reschedules itself each second until onDestroyView removes it; without that removal
            // it would keep writing to views that are gone.
            timerHandler.postDelayed(this, 1000);
        }
    };

    private void updateTimers() {
        Log.d("SRCompetitionsFragment", "updateTimers");
        for (CompetitionModel model: competitions){
            // Counts down on the client only: a model with 65 seconds shows 64 after one tick.
            // Nothing stops it below zero; only a new list from showCompetitions resets the
            // values.
            model.competitionSeconds--;
        }
        updateCompetitionsStatus();

    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty extras in place of the defaults Fragment would supply.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is stopped and the bus unregistered before unbinding, so neither a tick nor an
        // RPC reply reaches the unbound views.
        timerHandler.removeCallbacks(timerRunnable);
        rpc.EventBus.getInstance().unregister(this);
        if (binding != null)binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, because the @BindView fields used below stay null until bind
        // fills them.
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        // Registered only after binding, so a reply that arrives straight away finds its views
        // set.
        rpc.EventBus.getInstance().register(this);

        adapter = new LeaderboardAdapter();
        adapter.hideCups = false;
        adapter.entries = new ArrayList<>();

        leaderBoard.setHasFixedSize(true);

        leaderBoard.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        leaderBoard.setAdapter(adapter);

        // Any change in scroll state closes an open popup from the adapter and drops it, so the
        // popup does not stay behind once the rows move.
        leaderBoard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (adapter.popup != null && adapter.popup.isShowing()){
                    adapter.popup.dismiss();
                    adapter.popup = null;
                }
            }
        });
        // The initial state matches competition 0, which is selected by default: tabs hidden and
        // the top-50 title.
        leaderboard0.setVisibility(View.GONE);
        leaderboard1.setVisibility(View.GONE);
        leaderboardTitle.setText(R.string.sr_top_50);

        // post with no delay runs the first tick on the next pass of the message loop; after that
        // the runnable repeats every second.
        timerHandler.post(timerRunnable);

        RpcMessage info = new RpcMessage("summerRush_getCompetitionInfo");
        NvEventQueueActivity.sendRPC(info);

        // Only card 0 is highlighted, and its ratings are requested without a category, as in
        // onCompetition0Click, but without the lock check, since no info has arrived yet.
        competition0.setCardBackgroundColor(Color.parseColor("#F7D955"));
        RpcMessage msg = new RpcMessage("summerRush_getCompetitionRatings");
        msg.addParam(0);
        NvEventQueueActivity.sendRPC(msg);
    }
}
