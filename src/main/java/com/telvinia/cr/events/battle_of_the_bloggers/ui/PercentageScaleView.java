/*
 * Draws a horizontal percentage scale from 0% to 100%: 51 evenly spaced light gray ticks on the
 * vertical center, with every fifth tick longer and labelled beneath with its percentage. The
 * constructor converts dimension resources to pixel sizes and prepares the paints. onDraw
 * recomputes every position from the current size, padding and side margin, so the setters store a
 * value, update the matching paint and request a redraw.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.telvinia.launcher.R;

import typefaces.FontLoader;

public class PercentageScaleView extends View {
    public final Paint tickPaint;
    public final Paint labelPaint;

    public int longTickLength = 20;
    public int labelOffset = 20;
    public int lineThickness = 6;
    public int shortTickLength = 10;
    public int textSize = 30;
    public int sideMargin = 40;

    public final Paint linePaint;

    public PercentageScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Resource dimensions replace the field defaults; textSize is not reassigned here, so it
        // stays at 30 pixels until setTextSizePx is called.
        longTickLength = (int) getResources().getDimension(R.dimen._18sdp);
        labelOffset = (int) getResources().getDimension(R.dimen._12sdp);
        shortTickLength = (int) getResources().getDimension(R.dimen._8sdp);
        sideMargin = (int) getResources().getDimension(R.dimen._8sdp);
        lineThickness = (int) getResources().getDimension(R.dimen._2sdp);
        int tickThickness = (int) getResources().getDimension(R.dimen._1sdp);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(lineThickness);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(Color.parseColor("#E3E3E3"));
        tickPaint.setStrokeWidth(tickThickness);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface typeface = FontLoader.load(R.font.akrobat_extra_bold, getContext());
        // If the font cannot be loaded, the paint keeps its default typeface.
        if (typeface != null) {
            labelPaint.setTypeface(typeface);
        }
        labelPaint.setColor(Color.parseColor("#7F0E0E0E"));
        labelPaint.setTextSize(textSize);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // The side margin is added to the view's own padding on each side.
        int leftPadding = getPaddingLeft() + sideMargin;
        int rightPadding = getPaddingRight() + sideMargin;
        int startX = leftPadding;
        int endX = width - rightPadding;
        int centerY = height / 2;

        int totalTicks = 50;  // Для рисок с шагом 2% (от 0% до 100%)

        for (int i = 0; i <= totalTicks; i++) {
            // For example, with width 1000, no padding and a side margin of 40, startX is 40 and
            // endX is 960, so i = 5 gives x = 40 + 920 * 0.1 = 132.
            float x = startX + (endX - startX) * (i / (float) totalTicks);

            // This holds for i = 0, 5, ..., 50, which gives 11 labelled ticks from 0% to 100%.
            if (i % 5 == 0) {  // Большие риски с подписью каждые 5 шагов (10%)
                canvas.drawLine(x, centerY - longTickLength / 2f, x, centerY + longTickLength / 2f, tickPaint);

                // Подпись в процентах (каждый шаг равен 2%)
                String label = (i * 2) + "%";
                float labelWidth = labelPaint.measureText(label);
                // Subtracting half the measured width centers the label on its tick; the baseline
                // sits labelOffset + textSize below the center line.
                canvas.drawText(label, x - labelWidth / 2, labelOffset + centerY + textSize, labelPaint);
            } else {  // Короткие риски для шагов в 2%
                canvas.drawLine(x, centerY - shortTickLength / 2f, x, centerY + shortTickLength / 2f, tickPaint);
            }
        }
    }

    // Толщина основной линии

    public void setLineThickness(int lineThickness) {
        this.lineThickness = lineThickness;
        linePaint.setStrokeWidth(lineThickness);
        invalidate();
    }

    public void setSideMargin(int marginPx) {
        sideMargin = marginPx;
        // The call to invalidate is needed because onDraw reads sideMargin only when it redraws.
        invalidate(); // обновить отрисовку
    }

    public void setTextSizePx(int sizePx) {
        textSize = sizePx;
        labelPaint.setTextSize(sizePx);
        invalidate(); // перерисовать с новым размером
    }

}
