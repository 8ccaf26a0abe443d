/*
 * Shows reward levels six to a page, fed over RPC: addGift groups awards by level, and complete
 * sets the page range and labels the six slots. Clicking a slot works out its absolute level,
 * hands that level and copies of its awards to the prize page, and switches to it. Once
 * updateMaxLevel has run, maxLevel is a whole number of pages, so maxLevel / 6 is the page count.
 * The slot views are found by building resource names from the slot number.
 */
package com.telvinia.cr.family;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.launcher.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvUtil;

import rpc.RpcNamespace;
import rpc.Subscribe;

import model.Award;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "familyStarsAwards")
public class GrandFamilyStarsAwards implements FamilyPage {
    @BindView(R.id.family_stars_header_level_text)
    public TextView headerLevelView;

    @BindView(R.id.family_stars_header_level_progress_bar)
    public CircularProgressBar headerLevelProgressView;

    @BindView(R.id.family_vehicle_current_page)
    public TextView currentPageView;

    private ViewBinder binding;
    private View rootView;
    /**
     * Keyed by level; each list holds the gifts for that level in the order they arrived.
     */
    Map<Integer, ArrayList<Award>> awards = new HashMap<>();
    int maxLevel = 0;
    int currentPage = 1;

    @Subscribe
    public void addGift(int itemLevel, String name, String imageName) {
        awards
            .computeIfAbsent(itemLevel, k -> new ArrayList<>())
            .add(new Award(name, imageName));
    }

    /**
     * Example: on page 2, slot 3 gives (2 - 1) * 6 + 3 + 1 = 10. A level with no gifts still opens
     * the prize page, with an empty list.
     */
    public void clickCheckPrize(int levelOffset) {
        // Six levels per page, numbered from 1
        int level = (currentPage - 1) * 6 + levelOffset + 1;
        GrandFamilyPrize page = (GrandFamilyPrize) GrandFamily.instance.pages.get(GrandFamily.FamilyScreen.STARS_PRIZE);
        page.setLevel(level);

        if (awards.containsKey(level)) {
            for (Award prize : awards.get(level)) {
                page.addPrize(new Award(prize.name, prize.imageName));
            }
        }

        close();
        GrandFamily.instance.open(GrandFamily.FamilyScreen.STARS_PRIZE);
    }

    /**
     * Unbinds and drops the gift data, so reopening needs a new round of RPC data.
     */
    public void close() {
        onDestroy();

        awards.clear();
        GrandFamily.instance.close(GrandFamily.FamilyScreen.STARS_AWARDS);
    }

    @Subscribe
    public void complete() {
        updateMaxLevel();
        // Goes back to the first page when the current page lies beyond the new range; for
        // example, page 3 needs a maxLevel of at least 18.
        if (currentPage * 6 > maxLevel) {
            currentPage = 1;
        }

        updateLevels();
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_stars3;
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
        headerLevelView.setText(String.valueOf(GrandFamily.instance.level));
        headerLevelProgressView.setProgress(GrandFamily.instance.levelProgress);

        // The layout ids number the slots 0 to 5, and each listener passes its slot number to
        // clickCheckPrize as the offset.
        for (int i = 0; i <= 5; i++) {
            Resources resources = NvUtil.getInstance().getActivity().getResources();
            int resId = resources.getIdentifier("family_vehicle_slot" + i + "_control", "id",  NvUtil.getInstance().getActivity().getPackageName());

            AppCompatImageView slot = rootView.findViewById(resId);
            int index = i;
            slot.setOnClickListener(v -> onSlotClick(index, v));
        }

        GrandFamily.activate(GrandFamily.FamilyScreen.STARS_AWARDS);
    }

    @ClickHandler({R.id.family_nav_members, R.id.family_nav_ranks, R.id.family_stars_header_back_button})
    public void onControlBtnClick(View view) {
        close();
        switch (view.getId()) {
            case R.id.family_nav_members:
                GrandFamily.instance.open(GrandFamily.FamilyScreen.STARS_ACHIEVEMENTS);
                break;

            case R.id.family_nav_ranks:
                GrandFamily.instance.open(GrandFamily.FamilyScreen.STARS_TOP);
                break;

            case R.id.family_stars_header_back_button:
                GrandFamily.instance.open(GrandFamily.FamilyScreen.MAIN);
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
    }

    @ClickHandler(R.id.family_vehicle_next_page)
    public void onNextClick(View view) {
        // Stops at the last page, which is maxLevel / 6; for a maxLevel of 18 that is page 3.
        if (currentPage != maxLevel / 6) {
            currentPage++;
        }

        updateLevels();
    }

    @ClickHandler(R.id.family_vehicle_prev_page)
    public void onPrevClick(View view) {
        if (currentPage != 1) {
            currentPage--;
        }

        updateLevels();
    }

    private void onSlotClick(int index, View view) {
        clickCheckPrize(index);
    }

    public void update() {

    }

    public void updateLevels() {
        // Page 2 runs i from 6 to 11 and writes levels 7 to 12 into slots 0 to 5 through i % 6.
        // Needs rootView, which init sets.
        for (int i = (currentPage - 1) * 6; i < (currentPage - 1) * 6 + 6; i++) {
            Resources resources = NvUtil.getInstance().getActivity().getResources();
            int resId = resources.getIdentifier("family_vehicle_slot" + i % 6 + "_text", "id",  NvUtil.getInstance().getActivity().getPackageName());

            TextView slot = rootView.findViewById(resId);
            slot.setText(String.valueOf(i + 1));
        }

        currentPageView.setText(currentPage + "/" + (maxLevel / 6));
    }

    public void updateMaxLevel() {
        // Takes the largest level key, using NaturalIntegerOrder as the comparator. With no gifts
        // the result is 0, which becomes one page of six.
        maxLevel = awards.keySet().stream().max(new NaturalIntegerOrder()).orElse(0);
        if (maxLevel == 0) {
            maxLevel = 6;
            return;
        }

        // Round up to a whole page of six levels
        maxLevel = maxLevel % 6 != 0 ? maxLevel + (6 - maxLevel % 6) : maxLevel;
    }
}
