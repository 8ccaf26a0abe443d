/*
 * Job-start screen showing the player's level, experience progress, title, description and a
 * requirement checklist. The subscribed show call stores the incoming data, inflates a new layout
 * and passes it to init. init binds the annotated views, fills them, shows the root view and sets
 * anti-pause. While isShow is true, further show calls are ignored. close runs onDestroy, which
 * unbinds, clears the flag, releases anti-pause and hides the view. The action button sends a
 * "jobStart_action" RPC and then closes. The ad button only records an analytics event.
 */
package com.telvinia.cr.jobs.start_job;

import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import analytics.Analytics;
import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.Arrays;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import screens.Screen;
import screen.Closeable;

import adapters.RequirementAdapter;

import anim.ProgressAnimation2;
import binder.ViewBinder;
import click.ClickHandler;
import touch.ConsumeTouchListener;
import registry.ScreenRegistry;
import inject.BindView;
import ui.ViewUtils;

@RpcNamespace(namespace = "jobStart")
public class GrandStartJob implements Screen, Closeable {
    @BindView(R.id.gts_first_text)
    private AppCompatTextView firstLevelView;
    @BindView(R.id.gts_first_sub_text)
    private AppCompatTextView firstSubLevelView;
    @BindView(R.id.gts_first_container)
    private LinearLayoutCompat firstLevelContainer;

    @BindView(R.id.gts_second_text)
    private AppCompatTextView secondLevelView;
    @BindView(R.id.gts_second_sub_text)
    private AppCompatTextView secondSubLevelView;
    @BindView(R.id.gts_second_container)
    private LinearLayoutCompat secondLevelContainer;

    @BindView(R.id.gts_arrow)
    private AppCompatImageView arrowView;
    @BindView(R.id.gts_current_exp)
    private AppCompatTextView currentExpView;
    @BindView(R.id.gts_need_exp)
    private AppCompatTextView needExpView;

    @BindView(R.id.gts_progress_bar)
    private ZzHorizontalProgressBar expProgressBar;

    @BindView(R.id.gts_title)
    private AppCompatTextView titleView;
    @BindView(R.id.gts_info)
    private AppCompatTextView descView;

    @BindView(R.id.gts_progress_container)
    private LinearLayoutCompat progressContainer;
    @BindView(R.id.gts_exp_container)
    private LinearLayoutCompat expContainer;

    @BindView(R.id.gts_need_list)
    private RecyclerViewWithoutSwipe needRecyclerView;

    @BindView(R.id.gts_action_btn_text)
    private AppCompatTextView actionBtnText;
    @BindView(R.id.gts_ad_btn)
    private MaterialCardView startAdBtn;

    /**
     * Set true only at the end of init and cleared in onDestroy; data that arrives while the
     * screen is open is dropped, not applied.
     */
    private boolean isShow = false;
    private int lvl;
    private int maxLvl;
    private int currentExp;
    private int needExp;
    private boolean isEmployed;
    private String title;
    private String desc;
    /**
     * Each pair holds whether a requirement is met and its text; the list is handed as is to
     * RequirementAdapter.
     */
    private List<Pair<Boolean, String>> requirements;
    private View rootView;
    private ViewBinder binding;
    private RequirementAdapter adapter;

    public GrandStartJob() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    /**
     * Always returns true, reporting every touch as handled.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return consumeTouchEvent(view, motionEvent);
    }

    private static boolean consumeTouchEvent(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Sample data: level 5 of max 5 takes the max-level branch in init and shows "4" and "5" with
     * the arrow hidden. The bar gets 9900 against a max of 20000, and three requirements alternate
     * met, unmet, met.
     */
    private void showTestData() {
        var flag = true;
        show(5, 5, 9900, 20000, false, "Test", "Test", Arrays.asList(
                new Pair<>(flag, "Test 1"),
                new Pair<>(!flag, "Test 2"),
                new Pair<>(flag, "Test 3"))
        );
    }

    @ClickHandler(value = R.id.gts_close_btn, anim = R.anim.press_anim, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.gts_ad_btn, anim = R.anim.press_anim, cooldown = 1000)
    private void onAdBtnClick(View view) {
        Analytics.track("jobStart_startAd");
    }

    @ClickHandler(value = R.id.gts_action_btn, anim = R.anim.press_anim, cooldown = 1000)
    private void onActionBtnClick(View view) {
        // The RPC is sent before the screen closes; the button label set in init reads start or
        // end depending on isEmployed.
        NvEventQueueActivity.sendRPC(new RpcMessage("jobStart_action"));
        close();
    }

    @Subscribe
    private void show(int lvl, int maxLvl, int currentExp, int needExp,
                      boolean isEmployed, String title, String desc, List<Pair<Boolean, String>> requirements) {
        // A repeat call while the screen is shown returns before any field changes, so the open
        // screen keeps its old data.
        if (isShow) return;
        this.lvl = lvl;
        this.maxLvl = maxLvl;
        this.currentExp = currentExp;
        this.needExp = needExp;
        this.isEmployed = isEmployed;
        this.title = title;
        this.desc = desc;
        this.requirements = requirements;
        // A fresh layout is inflated on every accepted show, and the fields set above must be in
        // place before init reads them.
        final var view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    @Subscribe
    public void close() {
        // Also an event-bus subscriber, so the screen can be closed by an incoming message as well
        // as by the close button.
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_start_job;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(5));
        binding = new ViewBinder();
        // Binding fills the @BindView fields; every view access below depends on this happening
        // first.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        adapter = new RequirementAdapter(requirements);
        // A level of -1 means no level data: the whole progress block is hidden and only the
        // title, description, requirements and buttons are filled.
        if (lvl != -1) {
            // Below max, the pair reads lvl then lvl + 1 with the first box highlighted; for
            // example, lvl 3 of 5 shows "3" and "4". The colors are ARGB, so 0x3D-prefixed values
            // are translucent versions of the opaque 0xFF ones.
            if (lvl < maxLvl) {
                firstLevelView.setText(String.valueOf(lvl));
                secondLevelView.setText(String.valueOf(lvl + 1));

                firstLevelView.setTextColor(0xFFFFC820);
                firstSubLevelView.setTextColor(0xFFFFC820);
                firstLevelContainer.setBackgroundTintList(ColorStateList.valueOf(0x3DFFC820));

                secondLevelView.setTextColor(0x3DBCC7D6);
                secondSubLevelView.setTextColor(0x3DBCC7D6);
                secondLevelContainer.setBackgroundTintList(ColorStateList.valueOf(0x1FBCC7D6));
            } else {
                // At max level, the pair steps back one to show lvl - 1 and lvl, the arrow is
                // hidden and the second box is highlighted.
                arrowView.setVisibility(View.INVISIBLE);
                firstLevelView.setText(String.valueOf(lvl - 1));
                secondLevelView.setText(String.valueOf(lvl));

                firstLevelView.setTextColor(0x3DBCC7D6);
                firstSubLevelView.setTextColor(0x3DBCC7D6);
                firstLevelContainer.setBackgroundTintList(ColorStateList.valueOf(0x1FBCC7D6));

                secondLevelView.setTextColor(0xFFFFC820);
                secondSubLevelView.setTextColor(0xFFFFC820);
                secondLevelContainer.setBackgroundTintList(ColorStateList.valueOf(0x3DFFC820));
            }

            currentExpView.setText(NumberFormatter.format(currentExp));
            needExpView.setText(" / " + NumberFormatter.format(needExp));

            var tar = new ProgressAnimation2(expProgressBar, currentExp);
            tar.setDuration(1000);

            // The max is set to needExp before the animation starts, so the animated value
            // currentExp is measured against it; for example, 9900 of 20000 fills just under half.
            expProgressBar.setMax(needExp);
            expProgressBar.invalidate();
            expProgressBar.startAnimation(tar);

            progressContainer.setVisibility(View.VISIBLE);
            // The exp text is hidden when needExp is zero or negative, but the bar stays visible.
            expContainer.setVisibility(needExp > 0 ? View.VISIBLE : View.GONE);
        } else {
            progressContainer.setVisibility(View.GONE);
        }

        titleView.setText(title);
        descView.setText(desc);
        startAdBtn.setVisibility(View.VISIBLE);
        actionBtnText.setText(isEmployed ? R.string.gts_end : R.string.gts_start);
        needRecyclerView.setAdapter(adapter);
        ViewUtils.show(rootView);
        // Anti-pause is turned on here and turned off again only in onDestroy.
        NvEventQueueActivity.setAntiPause(true);
        isShow = true;
    }

    @Override
    public void onDestroy() {
        // The binding is null if close runs before any show, so unbinding is skipped then.
        if (binding != null)
            binding.unbind();
        isShow = false;
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.hide(rootView);
    }
}
