package com.nvidia.devtech;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the height of the on-screen keyboard over a view: whenever the view's window is laid out
 * again, the listener gets the screen orientation and how far the visible area ends above the
 * lowest bottom seen so far (0 when the keyboard is closed).
 */
public class HeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface HeightListener {
        void onHeightChanged(int orientation, int height);
    }

    private final Activity activity;
    private View view;
    private HeightListener listener;
    private int maxBottom;
    private int lastHeight = -1;

    public HeightProvider(Activity activity) {
        this.activity = activity;
    }

    public HeightProvider init(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        maxBottom = Math.max(maxBottom, visible.bottom);
        int height = maxBottom - visible.bottom;
        if (height != lastHeight && listener != null) {
            lastHeight = height;
            listener.onHeightChanged(activity.getResources().getConfiguration().orientation, height);
        }
    }
}
