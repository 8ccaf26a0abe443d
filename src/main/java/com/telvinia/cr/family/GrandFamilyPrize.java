/*
 * Shows the prize list for one star level: awards are queued with addPrize and a level with
 * setLevel before the page opens, then init binds the views and turns each queued award into a
 * clickable row. Selecting a row highlights it and shows that award's image. The back button drops
 * the queued data, unbinds and returns to the awards screen. The awards and awardViews lists stay
 * index-aligned, so a row's position is its award's position.
 */
package com.telvinia.cr.family;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import model.Award;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandFamilyPrize implements FamilyPage {
    @BindView(R.id.family_prize_image)
    public AppCompatImageView familyPrizeImageView;

    @BindView(R.id.family_prizes_list)
    public LinearLayout familyPrizesListView;

    @BindView(R.id.family_prize_level_text)
    public TextView familyPrizeLevelView;

    /**
     * Filled before init, because init builds one row per entry; an award added after init gets no
     * row until addPrizeRow is called for it.
     */
    private final List<Award> awards = new ArrayList<>();
    private final List<View> awardViews = new ArrayList<>();
    private int level = 0;
    private View rootView;
    private ViewBinder binding;

    public void addPrize(Award prize) {
        awards.add(prize);
    }

    /**
     * Appends one row for awards[prizeIndex] and then a spacer, and records the row in awardViews.
     * The row lands at the same position as its award only when rows are added in index order
     * starting from an empty list.
     */
    public void addPrizeRow(int prizeIndex) {
        TextView row = new TextView(rootView.getContext());

        row.setText(awards.get(prizeIndex).name);
        row.setTextColor(Color.WHITE);
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dimenPx(R.dimen._12sdp));
        row.setBackgroundResource(R.drawable.family_yellow_button_empty);
        row.setGravity(Gravity.CENTER);
        // The listener captures prizeIndex, so a click selects by position in the lists and not by
        // the row view itself.
        row.setOnClickListener(v -> onRowClick(prizeIndex, v));

        familyPrizesListView.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dimenPx(R.dimen._30sdp)));
        awardViews.add(row);

        Space space = new Space(rootView.getContext());
        familyPrizesListView.addView(space, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dimenPx(R.dimen._7sdp)));
    }

    public void clearPrizes() {
        awards.clear();
        awardViews.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_prize;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        this.binding = binding;
        // Resource 0 clears any image left from an earlier opening until selectRow sets one.
        familyPrizeImageView.setImageResource(0);
        for (int i = 0; i < awards.size(); i++) {
            addPrizeRow(i);
        }
        // With no awards nothing is selected, and the image stays empty.
        if (!awards.isEmpty()) {
            selectRow(0);
        }
        // Shows the level stored by setLevel before the page was opened; it is 0 if none was set.
        updateLevel(this.level);
    }

    @ClickHandler(cooldown = 1000, value = R.id.family_prize_back)
    public void onBackBtnClick(View view) {
        clearPrizes();
        onDestroy();

        awards.clear();
        awardViews.clear();
        GrandFamily.instance.close(GrandFamily.FamilyScreen.STARS_PRIZE);
        GrandFamily.instance.open(GrandFamily.FamilyScreen.STARS_AWARDS);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
    }

    private void onRowClick(int index, View view) {
        selectRow(index);
    }

    /**
     * Sets every other row to the empty button background and the chosen row to the filled one,
     * then shows that award's image. The index must be valid for both awardViews and awards.
     */
    public void selectRow(int index) {
        View selectedView = awardViews.get(index);

        for (View row : awardViews) {
            if (selectedView != row) {
                row.setBackgroundResource(R.drawable.family_yellow_button_empty);
            }
        }

        familyPrizeImageView.setImageResource(awards.get(index).imageName);

        selectedView.setBackgroundResource(R.drawable.family_yellow_button);
    }

    public void setLevel(int l) {
        level = l;
    }

    public void update() {

    }

    public void updateLevel(int level) {
        familyPrizeLevelView.setText(String.valueOf(level));
    }
}
