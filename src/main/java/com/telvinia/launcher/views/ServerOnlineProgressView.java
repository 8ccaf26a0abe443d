/*
 * Draws a server's online bar: a faint white track across the view and a white fill whose width is
 * progress out of maxProgress. The bar is redrawn whenever either value is set.
 */
package com.telvinia.launcher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A server slot's online bar: the share of the server's places taken (progress of maxProgress). */
public class ServerOnlineProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int maxProgress = 100;
    public int progress;

    public ServerOnlineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0x44FFFFFF);
        fill.setColor(0xFFFFFFFF);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        // Capped at 1, so progress above the maximum draws a full bar; a maximum of 0 or less
        // draws no fill instead of dividing by zero. 150 of 600 fills a quarter.
        float share = maxProgress > 0 ? Math.min(1f, progress / (float) maxProgress) : 0f;
        canvas.drawRect(0, 0, getWidth() * share, getHeight(), fill);
    }
}
