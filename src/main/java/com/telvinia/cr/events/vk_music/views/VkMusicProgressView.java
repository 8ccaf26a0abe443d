/*
 * Fills a bar from the left edge in one fixed color, as wide as the progress fraction of the
 * view's width and as tall as the view.
 */
package com.telvinia.cr.events.vk_music.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class VkMusicProgressView extends View {

    public final Paint paint = new Paint();
    public final RectF rect = new RectF();

    /**
     * Fraction of the width to fill, where 0 draws an empty bar.
     */
    public float progress = 0;

    public VkMusicProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#F134FF"));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 300px wide view with progress 0.25 rounds to 75, so the rectangle spans x
        // from 0 to 75.
        int newProgress = Math.round(getWidth() * progress);
        rect.set(0,0, newProgress,getHeight());
        canvas.drawRect(rect, paint);
    }
}
