/*
 * Shows a timed Halloween notification with a message and a button when show arrives from the
 * event bus. It is skipped if it is already up, if the main Halloween screen is open, or if the
 * nickname check in show fails. init binds the views, fills in the texts and starts a progress
 * animation that drains the bar to zero and closes the notification when it ends. The button
 * closes it and sends the notification id back over RPC.
 */
package com.telvinia.cr.events.halloween_new;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import com.telvinia.cr.hud.GrandHud;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import animations.ProgressAnimation;

import registry.ScreenRegistry;

import ui.ViewUtils;

@RpcNamespace(namespace = "halloweenNotification")
public class GrandHalloweenNotification implements Screen, Closeable
{
    private static final long SHOW_DURATION_MILLIS = 10000L;

    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.text_view_message)
    private AppCompatTextView textMessage;
    @BindView(R.id.notification_progress)
    private ProgressBar progressBar;
    @BindView(R.id.text_view_button)
    private AppCompatTextView textButton;

    /**
     * Stays -1 until the first show; onBtnGoto sends it back.
     */
    private int id = -1;
    private String title = "";
    private String buttonText = "";
    private boolean isShow = false;

    public GrandHalloweenNotification()
    {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    private void showDemo()
    {
        this.show(1, "Halloween title", "Button");
    }

    @Subscribe
    private void show(int id, String title, String buttonText)
    {
        // Players whose nickname contains '#' do not get the notification
        boolean isKg = GrandHud.getInstance().getNickName().contains("#");
        // getInstance creates the Halloween screen if none exists, so this check can register a
        // new screen with the registry and event bus as a side effect.
        if (this.isShow == true || GrandHalloween.getInstance().isShow() == true || isKg) {
            return;
        }
        this.id = id;
        this.title = title;
        this.buttonText = buttonText;
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    private void startTimer()
    {
        int currentProgress = progressBar.getProgress();

        Animation anim = new ProgressAnimation(progressBar, currentProgress, 0f);
        // The duration scales with the bar's current fill, and the division happens before the
        // multiplication. Example: max 100 and progress 100 give 10000 / 100 * 100 = 10000 ms, and
        // progress 50 gives 5000 ms; max 300 and progress 300 give 33 * 300 = 9900 ms because the
        // division truncates.
        anim.setDuration(10000L / progressBar.getMax() * currentProgress);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                // When the bar reaches zero the notification closes the same way the button closes
                // it, but without sending the RPC.
                close();
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {}

            @Override
            public final void onAnimationStart(Animation animation) {}
        });
        progressBar.setAnimation(anim);
    }

    @Override
    public void close()
    {
        this.onDestroy();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.grand_halloween_notification;
    }

    @Override
    public View getView()
    {
        return this.rootView;
    }

    @Override
    public void init(View rootView)
    {
        this.isShow = true;
        this.rootView = rootView;
        ViewBinder viewBinding = new ViewBinder();
        viewBinding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = viewBinding;
        // The texts are written only after bind has filled the @BindView fields.
        this.textMessage.setText(title);
        this.textButton.setText(buttonText);
        ViewUtils.showView(this.rootView);
        this.startTimer();
    }

    @Override
    public void onDestroy()
    {
        this.isShow = false;
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.removeView(this.rootView);
    }

    @ClickHandler(value = R.id.button_goto, anim = R.anim.btn_click, cooldown = 1000)
    private void onBtnGoto(View view)
    {
        this.close();
        // The RPC carries the id stored by the show call that opened this notification.
        RpcMessage message = new RpcMessage("halloween_clickNotify");
        message.add(this.id);
        NvEventQueueActivity.sendRPC(message);
    }
}
