/*
 * Shows a read-only info screen for a case battle, with two case images and up to two prizes, each
 * given as a pair of display name and image texture. The screen registers with
 * ServiceLocator.registry when it is created and implements Dismissible, so close can be called
 * from outside as well as by its close button. close only delegates to onDestroy, which unbinds
 * and detaches the root.
 */
package com.telvinia.cr.donate.views;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinia.launcher.R;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.List;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandCaseBattleInfo implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;
    private final String leftCaseTexture;
    private final String rightCaseTexture;
    /**
     * Each pair holds the prize name in first and its texture name in second, as updatePrize reads
     * them.
     */
    private final List<Pair<String, String>> prizes;

    /**
     * Two prize slots in a fixed order; the prizes fill them by index.
     */
    @inject.BindView({R.id.first_prize, R.id.second_prize})
    public List<ConstraintLayout> prizeViews;
    @BindView(R.id.left_case)
    public AppCompatImageView leftCase;
    @BindView(R.id.right_case)
    public AppCompatImageView rightCase;

    public GrandCaseBattleInfo(String leftCaseTexture, String rightCaseTexture, List<Pair<String, String>> prizes) {
        ScreenRegistry.instance.register(this);
        this.leftCaseTexture = leftCaseTexture;
        this.rightCaseTexture = rightCaseTexture;
        this.prizes = prizes;
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_case_battle_info;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(GrandCaseBattleInfo::consumeTouch);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;

        ViewUtils.attach(rootView);

        ImageLoader.load(leftCase, leftCaseTexture);
        ImageLoader.load(rightCase, rightCaseTexture);

        // Only the first two prizes are shown because there are exactly two slots. With three
        // prizes the third is skipped, and with one prize the second slot keeps whatever its
        // layout holds.
        for (int i = 0; i < prizes.size(); i++) {
            if (i < 2)
                updatePrize(prizeViews.get(i), prizes.get(i));
        }
    }

    private void updatePrize(ConstraintLayout constraintLayout, Pair<String, String> data) {
        // Children are looked up inside the given slot, since both slots use the same child ids.
        AppCompatImageView icon = constraintLayout.findViewById(R.id.roulette_item_icon);
        AutoResizeTextView name = constraintLayout.findViewById(R.id.roulette_item_name);
        name.setText(data.first);
        ImageLoader.load(icon, data.second);
    }

    @ClickHandler(value = R.id.case_battle_close_btn, anim = 2130771986, cooldown = 1000)
    public void onCloseBtnClick(View view) {
        close();
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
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
        ViewUtils.detach(rootView);
    }
}
