package com.telvinia.launcher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mini game's foreground: one picture repeated side by side across the view, moved left by
 * the scroll offset (in pixels, negative to the left), so a growing offset scrolls it endlessly.
 */
public class MiniGameAutoScrollView extends View {
    private Drawable image;
    private int scroll;

    public MiniGameAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(int resId) {
        image = getContext().getDrawable(resId);
        invalidate();
    }

    public int getScroll() {
        return scroll;
    }

    public void setScroll(int scroll) {
        this.scroll = scroll;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null || getHeight() == 0) {
            return;
        }
        int h = getHeight();
        int w = image.getIntrinsicWidth() > 0 && image.getIntrinsicHeight() > 0
                ? h * image.getIntrinsicWidth() / image.getIntrinsicHeight() : getWidth();
        if (w <= 0) {
            return;
        }
        int x = scroll % w;
        if (x > 0) {
            x -= w;
        }
        for (; x < getWidth(); x += w) {
            image.setBounds(x, 0, x + w, h);
            image.draw(canvas);
        }
    }
}
