/*
 * Shows a three-step event progress screen driven by RPCs in the alabuga namespace. The
 * constructor registers with ScreenRegistry and the EventBus, and an open message stores endTime,
 * status and url before inflating and initialising the view. init gives every circle, title and
 * description its base look, then styles them by status. Button clicks send RPCs back, open a
 * prize screen, or open the stored url in a browser.
 */
package com.telvinia.cr.events.alabuga;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.HudUiTask;

import an.CircleCompleteAction;

import touch.ConsumeTouchListener;

import com.telvinia.cr.donate.CircleInitializer;
import com.telvinia.cr.donate.DescFadeAction;
import com.telvinia.cr.events.alabuga.views.AlabugaSelectPrizeScreen;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import rt.DescInitializer;

import inject.BindView;

import vj.TitleFadeAction;
import vj.TitleInitializer;

import ui.ViewUtils;

@RpcNamespace(namespace = "alabuga")
public class GrandAlabuga implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private int endTime;
    /**
     * Steps done so far. Values 0 to 3 show the start button, 3 also switches to the prize choice,
     * and 4 marks every step complete. Values above 4 get only the base styling.
     */
    private int status;
    private String url;
    
    /**
     * init indexes these lists with the same i, so entry i of each list belongs to the same step.
     */
    @BindView({R.id.alabuga_circle_1, R.id.alabuga_circle_2, R.id.alabuga_circle_3})
    private List<AppCompatImageView> circleViews;
    
    @BindView(R.id.alabuga_url_btn)
    private View urlBtnView;
    
    @BindView(R.id.alabuga_start_btn)
    private View startBtnView;
    
    @BindView(R.id.alabuga_start_btn_text)
    private AppCompatTextView startBtnText;
    
    @BindView({R.id.alabuga_title_container_1, R.id.alabuga_title_container_2, R.id.alabuga_title_container_3})
    private List<View> titleContainers;
    
    @BindView({R.id.alabuga_desc_1, R.id.alabuga_desc_2, R.id.alabuga_desc_3})
    private List<AppCompatTextView> descViews;

    public GrandAlabuga() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    public void open(int endTime, int status, String url) {
        this.endTime = endTime;
        this.status = status;
        this.url = url;
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alabuga;
    }

    @Override
    public void init(View screenLayout) {
        this.rootView = screenLayout;
        screenLayout.setOnTouchListener(new ConsumeTouchListener(11));
        ViewBinder b = new ViewBinder();
        b.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = b;
        // Every view gets its base look first, and the status branches below then override only
        // what they need.
        this.titleContainers.forEach(new TitleInitializer());
        this.circleViews.forEach(new CircleInitializer(2));
        this.descViews.forEach(new DescInitializer(1));
        // For example, status 2 marks circles 1 and 2 complete, dims their titles to 0.5 and their
        // descriptions to 0.4, and status 0 marks nothing. The bound keeps the loop within the
        // three-element lists.
        if(this.status <= 3) {
            // Mark the steps already completed
            for(int i = 0; i < this.status; ++i) {
                AppCompatImageView circle = this.circleViews.get(i);
                circle.setImageResource(R.drawable.ic_complete);
                View titleContainer = this.titleContainers.get(i);
                titleContainer.setAlpha(0.5f);
                AppCompatTextView desc = this.descViews.get(i);
                desc.setAlpha(0.4f);
            }

            this.startBtnView.setVisibility(View.VISIBLE);
        }
        else if(this.status == 4) {
            this.titleContainers.forEach(new TitleFadeAction());
            this.circleViews.forEach(new CircleCompleteAction(1));
            this.descViews.forEach(new DescFadeAction(3));
            this.startBtnView.setVisibility(View.GONE);
        }

        // Status 3 also passes the first branch, so all three steps show as done, the start button
        // is relabelled for the prize choice, and the link button is hidden.
        if(this.status == 3) {
            this.startBtnText.setText("Выбрать приз");
            this.urlBtnView.setVisibility(View.GONE);
        }

        ViewUtils.attach(this.rootView);
    }

    @Override
    public View getView() {
        return this.rootView;
    }
    
    // Swallows touches so they do not reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
    
    /**
     * Also a subscription, so a message through the EventBus can close the screen as well as the
     * close button.
     */
    @Subscribe
    @Override
    public void close() {
        this.onDestroy();
    }
    
    @Override
    public void onDestroy() {
        if(this.binding != null) {
            this.binding.unbind();
        }
        
        ViewUtils.detach(this.rootView);
    }
    
    /**
     * These single-view helpers apply the same image and alpha values that init uses, one view per
     * call.
     */
    public static void clearImage(AppCompatImageView imageView) {
        imageView.setImageDrawable(null);
    }
    
    public static void resetTextAlpha(AppCompatTextView text) {
        text.setAlpha(1f);
    }
    
    public static void restoreAlpha(View view) {
        view.setAlpha(1f);
    }
    
    public static void fadeText(AppCompatTextView text) {
        text.setAlpha(0.4f);
    }
    
    public static void dimView(View textContainer) {
        textContainer.setAlpha(0.5f);
    }
    
    public static void setCompleteIcon(AppCompatImageView circle) {
        circle.setImageResource(R.drawable.ic_complete);
    }

    /**
     * Each openStepN calls open locally with endTime 0 and a fixed status, building the screen
     * without a server message.
     */
    private void openStep1() {
        this.open(0, 1, "https://community.example/page");
    }

    private void openStep2() {
        this.open(0, 2, "https://community.example/page");
    }

    private void openStep3() {
        this.open(0, 3, "https://community.example/page");
    }

    private void openStep4() {
        this.open(0, 4, "https://community.example/page");
    }

    @ClickHandler(value = R.id.alabuga_start_btn, cooldown = 1000, anim = 2130771986)
    private void onStartBtnClick(View v) {
        // At status 3 the screen stays open and a prize selection screen is created with a
        // HudUiTask on this instance. Otherwise the screen closes before alabuga_clickLetsGo is
        // sent.
        if(this.status == 3) {
            new AlabugaSelectPrizeScreen(new HudUiTask(this, 10));
            return;
        }

        this.close();
        NvEventQueueActivity.sendRPC(new RpcMessage("alabuga_clickLetsGo"));
    }

    @ClickHandler(value = R.id.alabuga_close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View v) {
        this.close();
    }

    @ClickHandler(value = R.id.alabuga_url_btn, cooldown = 1000, anim = 2130771986)
    private void onUrlBtnClick(View v) {
        // Closes, reports alabuga_clickUrl, then passes the url from the last open call to an
        // ACTION_VIEW intent started from the game activity.
        this.close();
        NvEventQueueActivity.sendRPC(new RpcMessage("alabuga_clickUrl"));
        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
        NvUtil.getInstance().getActivity().startActivity(browserIntent);
    }
}
