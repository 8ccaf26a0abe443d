/*
 * Stand-in for com.budiyev.android.codescanner.CodeScannerView (code-scanner, not served by any
 * registry here): the scanner's view. There is no camera here, so it shows the dimmed preview
 * area with the scan frame and no picture; clicks reach its click listener as on the real view.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight(), side = Math.min(w, h) * 0.7f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x77000000);
        canvas.drawRect(0, 0, w, h, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, side / 60f));
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f, paint);
    }
}
