/*
 * Paints a filled quadrilateral along the bottom edge of the view in one color. The color comes
 * from the view's styled attributes at construction, or later from setColor. The outline is
 * rebuilt whenever the size changes, so onDraw only has to paint the stored path.
 */
package com.telvinia.cr.mail_warehouse;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.telvinia.launcher.R;

public class EntryBottomColorView extends View {
    public int viewWidth;
    public int viewHeight;
    public final Path bottomPath;
    public final Paint paint;

    public EntryBottomColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomPath = new Path();
        paint = new Paint();

        paint.setAntiAlias(true);
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.EntryBottomColorView, 0, 0
        );
        try {
            // Index 0 of the styleable array is read, falling back to white when the attribute is
            // absent. The TypedArray is recycled in finally even if reading fails.
            int color = attributes.getColor(0, Color.parseColor("#FFFFFF"));
            setColor(color);
        } finally {
            attributes.recycle();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawPath(bottomPath, paint);
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Slanted band along the bottom edge
        bottomPath.reset();
        bottomPath.moveTo(viewWidth, viewHeight);
        bottomPath.lineTo(0, viewHeight);
        // For a 200 by 100 view the corners are (200,100), (0,100), (0,85) and (200,80). The band
        // is then 15 px tall at the left and 20 px at the right.
        bottomPath.lineTo(0, viewHeight * 0.85f);
        bottomPath.lineTo(viewWidth, viewHeight * 0.8f);
        bottomPath.close();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
