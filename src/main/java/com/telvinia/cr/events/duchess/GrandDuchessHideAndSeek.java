package com.telvinia.cr.events.duchess;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "duchessHideAndSeek")
public class GrandDuchessHideAndSeek implements Closeable, Screen {
    private boolean isShow = false;
    public Timer timer;
    public int timeInSeconds = 0;

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.duchess_has_timer)
    public AppCompatTextView timerView;

    public GrandDuchessHideAndSeek() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    // Bind
    @Override
    public int getLayoutId() {
        return R.layout.grand_duchess_hide_and_seek;
    }

    @Override
    public void init(View root) {
        rootView = root;
        rootView.setOnTouchListener(GrandDuchessHideAndSeek::consumeTouch);

        binding = FragmentBinder.createBinder(rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, root);

        if (timer != null) {
            timer.cancel();
        }

        // Ticks once per second on the UI thread
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void run() {
                NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                    final int minutes = timeInSeconds / 60;
                    final int seconds = timeInSeconds % 60;

                    final String minutesStr = String.format("%02d", minutes);
                    final String secondsStr = String.format("%02d", seconds);

                    timerView.setText(minutesStr + ":" + secondsStr);
                    timeInSeconds--;
                });
            }
        }, 0, 1000);

        this.isShow = true;
    }

    // Swallows every touch on the root view
    public static boolean consumeTouch(View ignored1, MotionEvent ignored2) {
        return true;
    }

    // Destroy
    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        if (timer != null) timer.cancel();
        this.isShow = false;
        ViewUtils.removeFromScreen(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    // Open
    private void showDefault() {
        show(70);
    }

    @Subscribe
    private void show(final int timeInSeconds) {
        if (this.isShow) {
            return;
        }

        this.timeInSeconds = timeInSeconds;
        init(ViewUtils.inflate(getLayoutId()));
    }
}
