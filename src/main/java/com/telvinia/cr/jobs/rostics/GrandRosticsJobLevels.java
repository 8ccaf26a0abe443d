/*
 * Shows a job's level progress as a singleton screen. open stores the level, job id, texts and
 * experience, and inflates only when the window is not already shown. init binds the views and
 * fills the header, description, progress bar, experience text and five level cards.
 * simplifyLevelCheck splits levels into tiers of five, and both the bar and the cards show only
 * the current tier. The start button sends rostics_jobStart with the job id. For job id 3 it also
 * closes this window and the job selection window at once.
 */
package com.telvinia.cr.jobs.rostics;

import touch.ConsumeTouchListener;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import strings.StringResources;

import coins.CoinsFormatter;

import rpc.RpcMessage;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;
import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

/**
 * Окно с информацией об уровнях рабочего места.
 */
public class GrandRosticsJobLevels implements Screen, Closeable {
    private static GrandRosticsJobLevels instance;

    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.header_lvl)
    private AppCompatTextView textHeaderLevel;
    @BindView(R.id.header_desc)
    private AppCompatTextView textHeaderDesc;
    @BindView(R.id.header_desc_icon)
    private AppCompatImageView imageDescIcon;
    @BindView(R.id.rostics_title)
    private AppCompatTextView textTitle;
    @BindView(R.id.rostics_desc)
    private AppCompatTextView textDesc;
    @BindView(R.id.level_progress)
    private ProgressBar progressBar;
    @BindView(R.id.exp_text)
    private AppCompatTextView textExp;

    /**
     * These values are written by open and read only by init, so a change takes effect only on the
     * next inflate.
     */
    private int level = 0;
    private int jobId = 0;
    private String jobTitle = "";
    private String jobDesc = "";
    private int currentExp = 0;
    private int maxExp = 0;

    private boolean isShow = false;

    public GrandRosticsJobLevels() {
        instance = this;
        ScreenRegistry.instance.register(this);
    }

    public static GrandRosticsJobLevels getInstance() {
        if (instance == null) instance = new GrandRosticsJobLevels();
        return instance;
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return isTouchConsumed(view, motionEvent);
    }

    private static boolean isTouchConsumed(View view, MotionEvent motionEvent) {
        return true;
    }

    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.rostics_btn_close)
    private void onBtnClose(View view) {
        close();
    }

    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.rostics_btn_start_job)
    private void onBtnStartJob(View view) {
        // The message carries only the job id.
        RpcMessage msg = new RpcMessage("rostics_jobStart");
        msg.putInt(jobId);
        NvEventQueueActivity.sendRPC(msg);
        // For any other job id, both windows stay open.
        if (jobId == 3) {
            closeImmediately();
            GrandRosticsJobs.getInstance().close();
        }
    }

    @Override
    public void init(View rootView) {
        isShow = true;
        this.rootView = rootView;
        rootView.setOnTouchListener(new ConsumeTouchListener(4));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // The header shows the level through CoinsFormatter, with an empty suffix.
        CoinsFormatter.appendAndSetText(new StringBuilder(), level, "", textHeaderLevel);
        textHeaderDesc.setText("");
        imageDescIcon.setVisibility(View.GONE);
        textTitle.setText(jobTitle);
        textDesc.setText(jobDesc + "\n\n" + StringResources.getString(R.string.rostics_job_extra_desc));
        // Gives the position inside the current tier. Level 7 gives 7 − 5 = 2, level 5 gives 5 − 0
        // = 5, level 16 gives 1 and level 20 gives 5.
        int progress = level - simplifyLevelCheck(0, 5, 10, 15);
        // If the progress drawable is not a LayerDrawable, the cast throws and the trace is
        // printed. The bar progress has already been set at that point, and the rest of init still
        // runs. Layer 1 is tinted white.
        try {
            progressBar.setProgress(progress);
            Drawable check = ((LayerDrawable)progressBar.getProgressDrawable()).getDrawable(1);
            check.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {e.printStackTrace();}
        // At level 20 the experience text is hidden, though it is still filled below.
        if (level == 20) {
            textExp.setVisibility(View.GONE);
        }
        // The formatted resource string is parsed as HTML, so markup in the resource is rendered.
        textExp.setText(Html.fromHtml(StringResources.format(R.string.job_current_exp, currentExp, maxExp), Html.FROM_HTML_MODE_LEGACY));

        Resources r = NvUtil.getInstance().getActivity().getResources();
        String packageName = NvUtil.getInstance().getActivity().getPackageName();
        // Each card is looked up by the resource name twix_level_item_1 through twix_level_item_5,
        // so all five ids must exist in this layout.
        for (int i = 1 ; i <= 5 ; i++) {
            ConstraintLayout card = rootView.findViewById(r.getIdentifier("twix_level_item_" + i, "id", packageName));
            AppCompatTextView progText = card.findViewById(R.id.level_text);
            // Labels the cards with the levels of the current tier. At level 7 the cards read 6,
            // 7, 8, 9 and 10.
            progText.setText(String.valueOf(simplifyLevelCheck(i, i + 5, i + 10, i + 15)));
            // Highlights the cards up to the tier position. At level 7 only the cards for levels 6
            // and 7 turn white with black text.
            if (i <= progress) {
                progText.setTextColor(0xFF000000);
                ((AppCompatImageView) card.findViewById(R.id.level_bg)).setColorFilter(0xFFFFFFFF);
            }
        }

        ViewUtils.show(this.rootView);
    }

    @Override
    public void close() {
        onDestroy();
        // Unlike closeImmediately, which hides the view at once, close uses the normal hide.
        ViewUtils.hide(rootView);
    }

    public void closeImmediately() {
        onDestroy();
        ViewUtils.hideImmediately(rootView);
    }

    @Override
    public void onDestroy() {
        isShow = false;
        if (binding != null) binding.unbind();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_rostics_job_levels;
    }

    public void open(int level, int jobId, String jobTitle, String jobDesc, int currentExp, int maxExp) {
        this.level = level;
        this.jobId = jobId;
        this.jobTitle = jobTitle;
        this.jobDesc = jobDesc;
        this.currentExp = currentExp;
        this.maxExp = maxExp;

        // A call while the window is shown stores the new values but does not redraw anything.
        if (isShow) return;

        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Returns the argument for the current tier: the first for level 5 or less, the second up to
     * 10, the third up to 15 and the fourth above that. Level 12 returns lvl3.
     */
    private int simplifyLevelCheck(int lvl1, int lvl2, int lvl3, int lvl4) {
        int result;
        if (this.level <= 5) {
            result = lvl1;
        } else if (this.level <= 10) {
            result = lvl2;
        } else if (this.level <= 15) {
            result = lvl3;
        } else {
            result = lvl4;
        }
        return result;
    }
}
