/*
 * Draws a horizontal progress bar with rounded ends. It first paints a full-width white rounded
 * background, then a gradient bar whose width is progress out of 30. setProgress stores the value
 * and invalidates, and onDraw rebuilds the bar width and gradient from it on every pass. getColors
 * sets how many of the five listed colors the gradient uses, and a higher progress adds more of
 * them. A partial bar is rounded only on its left side, while a full bar is rounded at both ends.
 */
package com.telvinia.cr.events.mts.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinia.launcher.R;

import java.util.stream.Stream;

import ui.ViewUtils;

public class GrandMtsUnlimitGameProgressView extends View {
    public final Paint paint = new Paint();
    public final RectF bounds = new RectF();
    public final float radius = ViewUtils.getDimension(R.dimen._32sdp);
    /**
     * Per-corner radii as x,y pairs in Path order: top-left, top-right, bottom-right, bottom-left.
     * Only the left corners of a partial bar are rounded, and its moving right edge stays square.
     */
    public final float[] radii = {radius, radius, 0, 0, 0, 0, radius, radius};
    public final Path clipPath = new Path();
    public int progress;

    public GrandMtsUnlimitGameProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        Color.parseColor("#FF4747");
        Color.parseColor("#FFBF4A");
        Color.parseColor("#F0EC63");
        Color.parseColor("#73D671");
        Color.parseColor("#02DC92");

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        bounds.set(0, 0, getWidth(), getHeight());

        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(bounds, radius, radius, paint);

        // Example: progress 15 on a 600-pixel view gives 0.5 and a 300-pixel bar. Values above 30
        // give a width past the view and take the full-bar branch below.
        float progressFraction = progress / 30f;
        int progressWidth = Math.round(getWidth() * progressFraction);

        clipPath.reset();

        // Zero or negative progress draws only the white background.
        if (progressWidth > 0) {
            Shader shader = new LinearGradient(0f, 0f, progressWidth, 0f,
                    getColors(), null,
                    Shader.TileMode.CLAMP);

            paint.setShader(shader);
            bounds.set(0, 0, progressWidth, getHeight());

            if (progressWidth >= getWidth()) {
                canvas.drawRoundRect(bounds, radius, radius, paint);
            } else {
                clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
                canvas.drawPath(clipPath, paint);
            }
        }
        // Clearing the shader keeps the next pass's background a plain color.
        paint.setShader(null);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    private int[] getColors() {
        int level;

        // Bands of six: 0–5 is level 1, 6–11 is level 2, and so on. 24 and above, and any negative
        // value, fall through to level 5.
        if (progress >= 0 && progress < 6) {
            level = 1;
        } else if (progress >= 6 && progress < 12) {
            level = 2;
        } else if (progress >= 12 && progress < 18) {
            level = 3;
        } else if (progress >= 18 && progress < 24) {
            level = 4;
        } else {
            level = 5;
        }

        // A gradient needs at least two colors.
        if (level == 1) {
            return new int[]{Color.parseColor("#FF4747"), Color.parseColor("#FF4747")};
        }

        // Takes the first level colors in list order, so progress 15 (level 3) yields a gradient
        // over the first three entries.
        return Stream.of(
                "#FF4747",
                "#FFBF4A",
                "#F0EC63",
                "#73D671",
                "#02DC92"
        ).limit(level).mapToInt(Color::parseColor).toArray();
    }
}
