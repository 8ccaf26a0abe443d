/*
 * Shows a rating table filtered by sport. addRatingItem collects entries of every sport into
 * ratingList, and updateRatingList gives the adapter a new list holding only entries for
 * currentSportType. complete hides the spinner and redraws the table, and the sport buttons switch
 * the filter and redraw it. The table starts on football, and the close button unbinds the views
 * and asks the controller to close the RATING section.
 */
package com.telvinia.cr.businesses.onexbet;

import strings.StringResources;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.businesses.onexbet.adapters.GrandOneXBetRatingAdapter;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import xbet.RatingItem;

@RpcNamespace(namespace = "oneXBetRating")
public class GrandOneXBetRating implements Screen {
    private GrandOneXBetRatingAdapter adapter;

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    @BindView(R.id.xbet_logo)
    public AppCompatImageView logoView;
    @BindView(R.id.xbet_scroll_table_layout)
    public RecyclerView recyclerView;
    @BindView(R.id.xbet_title)
    public AppCompatTextView titleView;
    @BindView({R.id.xbet_rating_football, R.id.xbet_rating_hockey, R.id.xbet_rating_basketball})
    public List<AppCompatTextView> sportsViews;
    @BindView(R.id.xbet_progress)
    public ProgressBar loadingView;

    private ViewBinder binding;
    private View rootView;
    /**
     * Holds every received entry, unfiltered; the adapter only ever gets filtered copies of it.
     */
    private final List<RatingItem> ratingList = new ArrayList<>();
    private GrandOneXBet.SportType currentSportType = GrandOneXBet.SportType.FOOTBALL;

    @Override
    public int getLayoutId() {
        return R.layout.xbet_rating;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void init(View rootView) {
        this.rootView = rootView;

        final var binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        binding = binder;

        adapter = new GrandOneXBetRatingAdapter();
        // The adapter briefly points at ratingList itself; the updateRatingList call at the end of
        // init replaces that with a filtered copy.
        adapter.items = ratingList;
        ratingList.clear();
        logoView.setVisibility(View.GONE);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(StringResources.get(R.string.onex_rating_title));

        recyclerView.setAdapter(adapter);

        updateRatingList();
    }

    @Subscribe
    public void addRatingItem(int place, int date, int sport, String country, String team, String rating, String logo, String name) {
        // The sport number indexes SportType.values(), so a value outside its range throws
        // ArrayIndexOutOfBoundsException and the entry is not stored.
        GrandOneXBet.SportType sportType = GrandOneXBet.SportType.values()[sport];
        RatingItem item = new RatingItem();
        item.place = place;
        item.date = date;
        item.country = country;
        item.team = team;
        item.logo = logo;
        item.rating = rating;
        item.name = name;
        item.sport = sportType;
        // Entries are only stored here; nothing is redrawn until complete or a sport change calls
        // updateRatingList.
        ratingList.add(item);
    }

    private boolean matchesSport(RatingItem item) {
        return item.sport == currentSportType;
    }

    private void updateRatingList() {
        // Each call builds a new list, so later additions to ratingList do not appear until the
        // next call.
        var filteredItems = ratingList.stream()
                .filter(this::matchesSport)
                .collect(Collectors.toList());

        adapter.items = filteredItems;

        adapter.notifyDataSetChanged();
    }
    
    @Subscribe
    public void complete() {
        loadingView.setVisibility(View.GONE);

        updateRatingList();
    }

    @ClickHandler(cooldown = 500, value = {R.id.xbet_rating_football, R.id.xbet_rating_hockey, R.id.xbet_rating_basketball})
    public void onSportChange(View v) {
        v.startAnimation(btnClickAnim);

        // Any id other than basketball or hockey falls back to football.
        var type = switch (v.getId()) {
            case R.id.xbet_rating_basketball -> GrandOneXBet.SportType.BASKETBALL;
            case R.id.xbet_rating_hockey -> GrandOneXBet.SportType.HOCKEY;
            default -> GrandOneXBet.SportType.FOOTBALL;
        };

        // Clicking the sport already shown does nothing beyond the click animation.
        if (currentSportType == type) {
            return;
        }

        currentSportType = type;

        sportsViews.forEach(view -> view.setBackgroundResource(R.drawable.xbet_rating_btn_bg));

        // The highlighted button is the one at the sport's ordinal in sportsViews, whose order is
        // football, hockey, basketball.
        sportsViews.get(currentSportType.ordinal()).setBackgroundResource(R.drawable.xbet_rating_selected_btn_bg);

        updateRatingList();
    }

    @ClickHandler(cooldown = 1000, value = R.id.xbet_close_btn)
    public void onCloseBtnClick(View v) {
        v.startAnimation(btnClickAnim);

        // The views are unbound before the controller closes the section.
        onDestroy();

        GrandOneXBet.controller.closeSection(GrandOneXBet.MenuSection.RATING);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public View getView() {
        return rootView;
    }
}
