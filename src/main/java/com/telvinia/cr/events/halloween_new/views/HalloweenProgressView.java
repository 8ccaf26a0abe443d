/*
 * Draws a progress bar: a translucent rounded track across the whole view, then a fill from the
 * left whose width is the progress-to-max share of the view width. A full fill is a plain rounded
 * rectangle. A partial fill is a path with rounded left corners and a right edge slanted 15
 * degrees, so its bottom ends left of its top. The fill uses a solid color or, when
 * gradientEnabled is set, a left-to-right gradient sized to the fill. Callers set the public
 * fields directly and must trigger a redraw themselves.
 */
package com.telvinia.cr.events.halloween_new.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.telvinia.launcher.R;

import ui.ViewUtils;

public class HalloweenProgressView extends View {

    public final Paint paint = new Paint();
    public final RectF rect = new RectF();
    public final float cornerRadius = ViewUtils.getDimension(R.dimen._2sdp);

    public final Path path = new Path();

    public HalloweenProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);


        progress = 0;
        max = 1;
        gradientEnabled = false;

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }


    public int progress, max;
    public boolean gradientEnabled;

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        RectF rect = this.rect;
        rect.set(0f, 0f, getWidth(), getHeight());
        paint.setColor(0x6B727C80);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        float percent = (float) progress / max;
        int width = Math.round(getWidth() * percent);


        Path path = this.path;
        path.reset();

        if (width > 0) {
            paint.setColor(0xff2bae6d);
            if (gradientEnabled) {
                // A new gradient is built on every draw because its end point is the current fill
                // width; once set, the shader's colors take the place of the solid color set just
                // above.
                paint.setShader(new LinearGradient(
                        0f, 0f, width, 0f,
                        new int[]{
                                0xFFFB610D,
                                0xFFFEC81B
                        },
                        null,
                        Shader.TileMode.CLAMP
                ));
            }

            float w = width;
            rect.set(0f, 0f, w, getHeight());

            if (width >= getWidth()) {
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            } else {
                // Partial fill: rounded left edge, right edge slanted by 15 degrees
                double height = getHeight();
                double angle = 15;
                // x is how far the bottom edge stops short of the top edge: for a 20-pixel-tall
                // view, tan 15° × 20 ≈ 5.4, so the bottom-right point sits at w − 5.4.
                float x = (float) (Math.tan(Math.toRadians(angle)) * height);

                path.moveTo(0, getHeight() - cornerRadius);
                path.quadTo(
                        0, getHeight(),
                        cornerRadius, getHeight()
                );
                path.lineTo(w - x, getHeight());
                path.lineTo(w, 0);
                path.lineTo(cornerRadius, 0);
                path.quadTo(
                        0, 0,
                        0, cornerRadius
                );
                path.close();
                canvas.drawPath(path, paint);
            }

        }

        // Track and fill share one paint, so clearing the shader keeps the next draw's track from
        // being painted with this fill's gradient.
        paint.setShader(null);
    }


}
