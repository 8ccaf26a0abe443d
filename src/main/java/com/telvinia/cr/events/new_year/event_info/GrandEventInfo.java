/*
 * Shows a seven-page event info panel. show inflates the layout and hands it to init, which binds
 * the annotated views, resets to page 1 and draws the page through updateContent. The next button
 * moves forward one page, up to page 7, and redraws. The goto button sends an RPC and leaves the
 * panel open. The close button, close and onDestroy detach the view, unbind it and clear isShow so
 * that show can open the panel again. isShow, page and the binding are shared by these calls, and
 * anti-pause is switched on in init and off in onDestroy.
 */
package com.telvinia.cr.events.new_year.event_info;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import inject.AnimRes;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import ui.ViewUtils;

import binder.ViewBinder;

public class GrandEventInfo implements Screen, Closeable {

    private ViewBinder binding;
    @inject.BindView(R.id.ei_container)
    private ConstraintLayout containerView;
    @inject.BindView(R.id.ei_title)
    private AppCompatTextView titleView;
    @inject.BindView(R.id.ei_image)
    private AppCompatImageView imageView;
    @inject.BindView(R.id.ei_progress)
    private ProgressBar progressView;
    @inject.BindView(R.id.ei_counter)
    private AppCompatTextView counterView;
    @inject.BindView(R.id.ei_desc)
    private AppCompatTextView descView;
    @inject.BindView(R.id.ei_goto)
    private AppCompatImageView gotoView;
    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;
    private View view;

    private boolean isShow = false;
    private int page = 1;
    /**
     * These arrays are built once for each instance, when it is constructed, so the application
     * instance must already exist at that point. The index page - 1 maps pages 1 to 7 onto entries
     * 0 to 6. Titles are parsed as HTML, while DESCS are set as plain text.
     */
    private final String[] TITLES = {
            GrandMobileApp.getInstance().getString(R.string.ny_ei_title_0),
            GrandMobileApp.getInstance().getString(R.string.ny_ei_title_1),
            GrandMobileApp.getInstance().getString(R.string.ny_ei_title_2),
            GrandMobileApp.getInstance().getString(R.string.ny_ei_title_3),
            GrandMobileApp.getInstance().getString(R.string.ny_ei_title_4),
            GrandMobileApp.getInstance().getString(R.string.ny_ei_title_5),
            GrandMobileApp.getInstance().getString(R.string.ny_ei_title_6)
    };

    private final String[] DESCS = {
            GrandMobileApp.getInstance().getString(R.string.ny_ei_desc_0),
            GrandMobileApp.getInstance().getString(R.string.ny_ei_desc_1),
            GrandMobileApp.getInstance().getString(R.string.ny_ei_desc_2),
            GrandMobileApp.getInstance().getString(R.string.ny_ei_desc_3),
            GrandMobileApp.getInstance().getString(R.string.ny_ei_desc_4),
            GrandMobileApp.getInstance().getString(R.string.ny_ei_desc_5),
            GrandMobileApp.getInstance().getString(R.string.ny_ei_desc_6)
    };

    public GrandEventInfo() {
        // Each new instance registers itself with the screen registry as it is constructed, before
        // any view exists.
        registry.ScreenRegistry.instance.register(this);
    }

    /**
     * Redraws every bound view for the current page, so page must be between 1 and 7 and init must
     * already have bound the views. The progress bar animates from its current value to 10 times
     * the page; moving from page 2 to page 3, for example, animates from 20 to 30. The goto button
     * is visible only on page 1.
     */
    private void updateContent() {
        if (page != 1) {
            gotoView.setVisibility(View.INVISIBLE);
        } else {
            gotoView.setVisibility(View.VISIBLE);
        }

        counterView.setText(String.valueOf(page));
        titleView.setText(Html.fromHtml(TITLES[page - 1], Html.FROM_HTML_MODE_LEGACY));
        descView.setText(DESCS[page - 1]);

        var anim = new animations.ProgressAnimation(progressView, progressView.getProgress(), 10 * page);
        anim.setDuration(200);
        progressView.setAnimation(anim);

        // On pages 4 and 7 the image is anchored to the end of its view; on every other page it is
        // centred.
        if (page == 4 || page == 7) {
            imageView.setScaleType(ImageView.ScaleType.FIT_END);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_event_info;
    }

    @Override
    public View getView() {
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View containerView) {
        view = containerView;

        // Consume all touch events on the root view
        containerView.setOnTouchListener((v, event) -> true);

        // The same instance is reused, so resetting here makes each show start on the first page.
        page = 1;
        var binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, containerView);
        this.binding = binding;

        updateContent();

        NvEventQueueActivity.setAntiPause(true);
    }

    @click.ClickHandler(cooldown = 1000, value = R.id.ei_close)
    public void onCloseBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        close();
    }

    @Override
    public void onDestroy() {
        ViewUtils.detach(view);

        if (binding != null) {
            binding.unbind();
        }

        isShow = false;

        NvEventQueueActivity.setAntiPause(false);
    }

    @click.ClickHandler(cooldown = 1000, value = R.id.ei_goto)
    public void onGotoBtnClick(View view) {
        view.startAnimation(btnClickAnim);

        var rpc = new rpc.RpcMessage();
        rpc.setName("eventInfo_goto");
        NvEventQueueActivity.sendRPC(rpc);
    }

    @click.ClickHandler(cooldown = 500, value = R.id.ei_next)
    public void onNextBtnClick(View view) {
        view.startAnimation(btnClickAnim);

        // On the last page the page stays at 7, so the redraw shows page 7 again and animates from
        // 70 to 70.
        if (page < 7) {
            page++;
        }
        updateContent();
    }

    public void show() {
        if (isShow) return;
        isShow = true;

        init(ViewUtils.inflate(getLayoutId()));
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return onRootTouch(view, event);
    }

    private static boolean onRootTouch(View view, MotionEvent event) {
        return true;
    }

}
