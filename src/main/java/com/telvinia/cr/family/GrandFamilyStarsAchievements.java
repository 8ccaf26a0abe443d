/*
 * Shows the family's star achievements as two tabs, basic and event, fed over RPC: entries sent to
 * addAchievement are collected, and complete renders the event tab. showAchievements rebuilds
 * every row from the collected data, hides those not in the chosen tab and selects the first
 * visible one, whose details fill the info panel. The achievements and achievementsViewList lists
 * are kept the same length and index-aligned, and a view slot holds null until its row is
 * inflated. Leaving through a navigation button unbinds the views and clears both lists.
 */
package com.telvinia.cr.family;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.launcher.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvUtil;

import rpc.RpcNamespace;
import rpc.Subscribe;

import model.Achievement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "familyStarsAchievements")
public class GrandFamilyStarsAchievements implements FamilyPage {
    @BindView(R.id.family_stars_header_level_text)
    public TextView headerLevelView;

    @BindView(R.id.family_stars_header_level_progress_bar)
    public CircularProgressBar headerLevelProgressView;

    @BindView(R.id.family_primary_achievements_back)
    public AppCompatImageView achievementsBackView;

    @BindView(R.id.family_primary_achievements_events_back)
    public AppCompatImageView achievementsEventsView;

    @BindView(R.id.family_achievements_table_layout)
    public LinearLayout achievementsListView;

    private final List<Achievement> achievements = new ArrayList<>();
    private final List<View> achievementsViewList = new ArrayList<>();
    private ViewBinder binding;
    private View rootView;

    @Subscribe
    public void addAchievement(int achievementType, String name, String description, int row, int stars, int percent) {
        // Any nonzero type code means an event achievement; only 0 means basic.
        Achievement.AchievementType type = achievementType != 0
                ? Achievement.AchievementType.EVENT
                : Achievement.AchievementType.BASIC;

        Achievement achievement = new Achievement();
        achievement.type = type;
        achievement.name = name;
        achievement.description = description;
        achievement.percent = percent;
        achievement.stars = stars;

        addAchievementStruct(achievement);
    }

    /**
     * Replaces the placeholder at rowIndex, so addAchievementStruct must already have reserved
     * that slot. Rows are appended to the layout in call order, so calling in index order keeps
     * the layout order and the list order the same.
     */
    public void addAchievementRow(int rowIndex) {
        View row = ViewUtils.inflate(R.layout.family_stars1_row, NvUtil.getInstance().getActivity());
        // -1 is MATCH_PARENT for the width; the height is a fixed dimension.
        achievementsListView.addView(row, new ViewGroup.LayoutParams(-1, ViewUtils.dimenPx(R.dimen._30sdp)));
        achievementsViewList.set(rowIndex, row);

        TextView nameText = row.findViewById(R.id.family_achievement_name);
        TextView percentText = row.findViewById(R.id.family_achievement_percent);
        nameText.setText(achievements.get(rowIndex).name);
        percentText.setText(achievements.get(rowIndex).percent + "%");

        row.setOnClickListener(v -> onAchievementRowClick(v));
    }

    /**
     * The null placeholder keeps the view list the same length as the data list, so set and get by
     * index work before any row exists.
     */
    public void addAchievementStruct(Achievement achievement) {
        achievements.add(achievement);
        achievementsViewList.add(null);
    }

    /**
     * Fills with null rather than clearing, so the list length still matches achievements and
     * addAchievementRow can set by index.
     */
    public void clearAchievementViews() {
        achievementsListView.removeAllViews();
        Collections.fill(achievementsViewList, null);
    }

    public void close() {
        GrandFamily.instance.close(GrandFamily.FamilyScreen.STARS_ACHIEVEMENTS);
    }

    /**
     * Arrives after the achievements have been sent, and opens on the event tab.
     */
    @Subscribe
    public void complete() {
        showAchievements(Achievement.AchievementType.EVENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_stars1;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);

        this.binding = viewBinder;
        // The header level and progress come from shared state on GrandFamily and are read only
        // here, at init.
        headerLevelView.setText(String.valueOf(GrandFamily.instance.level));
        headerLevelProgressView.setProgress(GrandFamily.instance.levelProgress);
    }

    @ClickHandler({R.id.family_primary_achievements_back, R.id.family_primary_achievements_events_back})
    public void onAchievementsBackClick(View view) {
        // Both tab buttons share this handler: the events button selects EVENT, and the other
        // selects BASIC.
        Achievement.AchievementType type = view.getId() == R.id.family_primary_achievements_events_back
                ? Achievement.AchievementType.EVENT
                : Achievement.AchievementType.BASIC;
        showAchievements(type);
    }

    @ClickHandler({R.id.family_nav_cars, R.id.family_nav_ranks, R.id.family_stars_header_back_button})
    public void onControlBtnClick(View view) {
        // Stays NONE for the header back button, so that path opens NONE after closing.
        GrandFamily.FamilyScreen screen = GrandFamily.FamilyScreen.NONE;

        // Unbinds and drops all data before switching, so coming back to this screen needs a fresh
        // round of RPC data.
        onDestroy();
        achievements.clear();
        achievementsViewList.clear();

        int id = view.getId();

        if (id == R.id.family_nav_cars) {
            screen = GrandFamily.FamilyScreen.STARS_AWARDS;
        }

        else if (id == R.id.family_nav_ranks) {
            screen = GrandFamily.FamilyScreen.STARS_TOP;
        }

        else if (id == R.id.family_stars_header_back_button) {
            close();
        }

        close();
        GrandFamily.instance.open(screen);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * indexOf compares with equals, which View leaves as identity, so this finds the clicked row's
     * exact position.
     */
    private void onAchievementRowClick(View view) {
        selectAchievementRow(achievementsViewList.indexOf(view));
    }

    /**
     * Resets every other row, hidden ones included, to no background and white text. It then gives
     * the chosen row the selected background and black text, and copies its name, description,
     * stars and percent into the info panel. Every view slot must be filled, as showAchievements
     * ensures, because a null row would fail here.
     */
    public void selectAchievementRow(int rowIndex) {
        View selectedView = achievementsViewList.get(rowIndex);

        for (View row : achievementsViewList) {
            if (row != selectedView) {
                row.setBackgroundResource(0);

                TextView nameTextView = row.findViewById(R.id.family_achievement_name);
                nameTextView.setTextColor(Color.WHITE);

                TextView percentTextView = row.findViewById(R.id.family_achievement_percent);
                percentTextView.setTextColor(Color.WHITE);
            }
        }

        selectedView.setBackgroundResource(R.drawable.family_circle_back_en);

        TextView menuNameText = rootView.findViewById(R.id.family_info_menu_name);
        TextView menuDescriptionText = rootView.findViewById(R.id.family_info_menu_description);
        TextView menuRightStarText = rootView.findViewById(R.id.family_info_menu_stars_right_star);
        TextView menuRightProgressText = rootView.findViewById(R.id.family_info_menu_right_progress_text);
        CircularProgressBar menuRightProgressBar = rootView.findViewById(R.id.family_info_menu_right_progress_bar);

        menuNameText.setText(achievements.get(rowIndex).name);
        menuDescriptionText.setText(achievements.get(rowIndex).description);
        menuRightStarText.setText(String.valueOf(achievements.get(rowIndex).stars));
        menuRightProgressText.setText(achievements.get(rowIndex).percent + "%");
        menuRightProgressBar.setProgress(achievements.get(rowIndex).percent);

        TextView selectedNameTextView = selectedView.findViewById(R.id.family_achievement_name);
        selectedNameTextView.setTextColor(Color.BLACK);

        TextView selectedPercentTextView = selectedView.findViewById(R.id.family_achievement_percent);
        selectedPercentTextView.setTextColor(Color.BLACK);
    }

    /**
     * Example: types [BASIC, EVENT, EVENT] shown with EVENT give three rows, with row 0 hidden and
     * row 1 selected. If no achievement matches the type, no row is selected and the info panel
     * keeps its previous text.
     */
    public void showAchievements(Achievement.AchievementType type) {
        clearAchievementViews();
        int i = 0;

        while (i < achievements.size()) {
            addAchievementRow(i);

            if (achievements.get(i).type != type) {
                achievementsViewList.get(i).setVisibility(View.GONE);
            }

            i++;
        }

        int index = 0;
        while (index < achievements.size()) {
            if (achievements.get(index).type == type) {
                selectAchievementRow(index);
                break;
            }

            index++;
        }


        // The active tab gets the filled background and the other tab gets the frame.
        if (type == Achievement.AchievementType.BASIC) {
            achievementsBackView.setImageResource(R.drawable.family_fill_back);
            achievementsEventsView.setImageResource(R.drawable.family_frame_back);
            return;
        }

        if (type == Achievement.AchievementType.EVENT) {
            achievementsBackView.setImageResource(R.drawable.family_frame_back);
            achievementsEventsView.setImageResource(R.drawable.family_fill_back);
        }
    }

    public void update() {
    }
}
