/*
 * Draws two gradient bars that split the view's width in proportion to leftValue and rightValue,
 * with an optional indicator drawable at their boundary. Values, colors, margin and drawable come
 * from styled attributes. Gradients are rebuilt whenever the size changes, and onDraw reads the
 * current values on each pass.
 */
package com.telvinia.cr.util.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import attrs.AttrStyleables;

public class BattleProgressBar extends View {

    public final int leftStartColor;
    public final int leftEndColor;
    public final int rightStartColor;
    public final int rightEndColor;

    public int leftValue;
    public int rightValue;
    public final float barMargin;
    public final Drawable indicatorDrawable;
    public final Paint leftPaint, rightPaint;
    public LinearGradient leftGradient, rightGradient;

    public BattleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, AttrStyleables.BATTLE_PROGRESS_BAR);
        leftValue = a.getInt(4, 50);
        rightValue = a.getInt(5, 50);
        indicatorDrawable = a.getDrawable(7);

        barMargin = a.getDimension(6, 0);

        leftStartColor = a.getColor(2, Color.BLUE);
        leftEndColor = a.getColor(0, Color.CYAN);
        rightStartColor = a.getColor(3, Color.RED);
        rightEndColor = a.getColor(1, Color.MAGENTA);

        // Avoid dividing by zero when both sides are empty
        if (leftValue == 0 && rightValue == 0) {
            leftValue = 1;
            rightValue = 1;
        }
        a.recycle();

        leftPaint = new Paint();
        rightPaint = new Paint();

        // getWidth is still 0 here, so these gradients span no width until onSizeChanged replaces
        // them.
        leftGradient = new LinearGradient(0, 0, getWidth(), 0, leftStartColor, leftEndColor, Shader.TileMode.CLAMP);
        rightGradient = new LinearGradient(0, 0, getWidth(), 0, rightStartColor, rightEndColor, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        leftGradient = new LinearGradient(0, 0, w, 0, leftStartColor, leftEndColor, Shader.TileMode.CLAMP);
        rightGradient = new LinearGradient(0, 0, w, 0, rightStartColor, rightEndColor, Shader.TileMode.CLAMP);
    }

    @Override
    public final void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();
        float margin = barMargin;

        leftPaint.setShader(leftGradient);
        rightPaint.setShader(rightGradient);

        // With left 30, right 70 and width 200, the left bar ends at 60 and mid is 200 - 140 = 60,
        // so the bars meet; the margin, cut to an int, insets both bars top and bottom.
        canvas.drawRect(0, (int) margin, (float) leftValue / (leftValue + rightValue) * width, height - (int) margin, leftPaint);
        float mid = width - ((float) rightValue / (leftValue + rightValue)) * width;
        canvas.drawRect(mid, (int) margin, width, height - (int) margin, rightPaint);

        if (indicatorDrawable != null) {
            // Scales the drawable to the full view height while keeping its proportions: intrinsic
            // 20 by 40 at height 60 gives 30.
            int w = (int) (1.0 * height / indicatorDrawable.getIntrinsicHeight() * indicatorDrawable.getIntrinsicWidth());
            // Dividing by 2.2 instead of 2 places the drawable slightly right of centre on mid: w
            // 30 puts left about 13.6 px before mid.
            int left = (int) (mid - w / 2.2);
            indicatorDrawable.setBounds(left, 0, left + w, height);
            indicatorDrawable.draw(canvas);
        }
    }
}
