/*
 * Shows a hold-to-confirm screen that registers itself with the screen registry and the RPC event
 * bus when constructed. The bus calls show, which inflates the layout only once until onDestroy
 * clears the flag. init binds the views and installs a touch handler on the button. Holding it
 * runs two one-second animations, the item drawable's level and the circular progress; if the
 * button is still held when they end, an "electric_end" RPC is sent and the screen closes. Letting
 * go earlier cancels both and rolls the progress back. Anti-pause is on from init until onDestroy.
 */
package com.telvinia.cr.events.new_year.electric;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.launcher.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.concurrent.atomic.AtomicReference;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import animations.ProgressAnimation;

import ui.ViewUtils;

@RpcNamespace(namespace = "electric")
public class GrandElectric implements Screen, Closeable {

    private ViewBinder binding;

    @BindView(R.id.electric_back)
    private AppCompatImageView backView;

    @BindView(R.id.electric_item)
    private AppCompatImageView itemView;

    @BindView(R.id.electric_progress)
    private CircularProgressBar progressView;

    private View rootView;

    /**
     * Keeps show from inflating a second copy; onDestroy resets it.
     */
    private boolean isShow = false;

    public GrandElectric() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    private void setItemLevel(final ValueAnimator anim) {
        // The animator runs from 0 to 10000, the full Drawable level range, so the item image
        // fills as the value rises.
        itemView.getDrawable().setLevel((int) anim.getAnimatedValue());
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_electric;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View view) {
        this.rootView = view;

        var binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The holders let the lambda, which can only capture effectively final locals, replace the
        // animations on each new press.
        final AtomicReference<ProgressAnimation> a = new AtomicReference<>();
        final AtomicReference<ValueAnimator> va = new AtomicReference<>();
        // True while the button is held; it is cleared on release before the animation is
        // cancelled, because cancelling still reaches onAnimationEnd, which must then skip the
        // RPC.
        AtomicReference<Boolean> click = new AtomicReference<>(true);

        // holding the button for the whole animation sends the RPC and closes the screen
        this.backView.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                click.set(true);
                // Both animations last 1000 ms, so the item level and the progress bar fill
                // together.
                va.set(ValueAnimator.ofInt(0, 10000));
                va.get().setDuration(1000L);
                va.get().addUpdateListener(this::setItemLevel);
                va.get().start();

                a.set(new ProgressAnimation(progressView, 0f, 100f));
                a.get().setDuration(1000);

                a.get().setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final RpcMessage rpc = new RpcMessage();
                        rpc.setName("electric_end");
                        // Only a press held through the whole second sends the RPC and closes.
                        if (click.get()) {
                            NvEventQueueActivity.sendRPC(rpc);
                            close();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                progressView.setProgressMax(100f);
                progressView.startAnimation(a.get());
                progressView.invalidate();
            }

            if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                click.set(false);
                // Nothing is rolled back when the animation has already ended, since that path has
                // already closed the screen.
                if (a.get() != null && !a.get().hasEnded()) {
                    a.get().cancel();
                    va.get().cancel();
                    itemView.getDrawable().setLevel(0);
                    // Returns the bar from its current progress instead of jumping to zero.
                    ViewUtils.animateProgress(progressView, 0, (int) progressView.getProgress(), 100, 500);
                }
            }

            // Consuming ACTION_DOWN is what makes later ACTION_UP and ACTION_CANCEL events reach
            // this listener.
            return true;
        });

        NvEventQueueActivity.setAntiPause(true);
    }

    @Override
    public void onDestroy() {
        // close also ends here, so leaving the screen always removes the view, unbinds and turns
        // anti-pause back off.
        ViewUtils.removeView(this.rootView);

        if (this.binding != null) {
            this.binding.unbind();
        }

        this.isShow = false;
        NvEventQueueActivity.setAntiPause(false);
    }

    @Subscribe
    public void show() {
        if (this.isShow) {
            return;
        }

        isShow = true;
        init(ViewUtils.inflate(getLayoutId()));
    }
}
