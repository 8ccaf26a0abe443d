/*
 * Draws outlined text with a vertical gradient fill in place of TextView's own text drawing.
 * onMeasure widens the horizontal padding once by half the stroke width and records the width the
 * text may use. onDraw lays out the transformed text twice with StaticLayout, paints one copy as a
 * solid-coloured stroke and the other on top with a gradient over the measured height. The paints
 * take the view's text size and typeface at construction only.
 */
package com.telvinia.cr.donate.piggy_bank.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import attrs.AttrStyleables;

public class PiggyBankTextView extends AppCompatTextView {
    public final TextPaint fillPaint;
    public final TextPaint strokePaint;
    /**
     * The default gradient runs from black at the top to white at the bottom; callers may replace
     * colours and stops, which must have matching lengths.
     */
    public int[] gradientColors;
    public float[] gradientPositions;
    public float strokeWidth = 4;
    public int strokeColor = 0xffff0000;
    public StaticLayout strokeLayout;
    public StaticLayout fillLayout;
    /**
     * Set once the padding has been widened, so repeated measure passes don't keep adding to it.
     */
    public boolean paddingApplied = false;
    /**
     * Text wrap width, zero until the first onMeasure.
     */
    public int layoutWidth = 0;

    public PiggyBankTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientColors = new int[]{
                Color.parseColor("#000000"),
                Color.parseColor("#FFFFFF")
        };
        gradientPositions = new float[]{
                0.0f, 1.0f
        };
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrStyleables.PiggyBankTextView);
            // Styleable index 1 is the stroke width in pixels and index 0 the stroke colour;
            // missing attributes fall back to 4 px and opaque red.
            strokeWidth = ta.getDimensionPixelSize(1, 4);
            strokeColor = ta.getColor(0, 0xffff0000);
            ta.recycle();
        }
        fillPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        fillPaint.setTextSize(getTextSize());
        fillPaint.setTypeface(getTypeface());
        strokePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        strokePaint.setTextSize(getTextSize());
        strokePaint.setTypeface(getTypeface());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the two StaticLayouts appear; both are rebuilt on
        // every draw from the current text, with any transformation method applied first.
        if (canvas == null) return;
        CharSequence text = getText();
        if (getTransformationMethod() != null) {
            text = getTransformationMethod().getTransformation(text, this);
        }
        fillLayout = StaticLayout.Builder.obtain(text, 0, text.length(), fillPaint, layoutWidth)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .build();
        strokeLayout = StaticLayout.Builder.obtain(text, 0, text.length(), strokePaint, layoutWidth)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .build();
        canvas.save();
        // The canvas shifts only horizontally, by the start padding; top padding and gravity are
        // not applied to the layouts.
        canvas.translate(getPaddingStart(), 0);
        // The stroke is drawn first so the fill covers its inner half, leaving the outline visible
        // around the glyphs.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokeLayout.draw(canvas);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setShader(new LinearGradient(
                0, 0, 0, getMeasuredHeight(),
                gradientColors, gradientPositions,
                Shader.TileMode.CLAMP
        ));
        fillLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reserve half the stroke width on both sides so the outline is not clipped
        if (!paddingApplied) {
            // The cast happens before the division, so a stroke width of 5 adds 2 pixels on each
            // side.
            setPadding(
                    getPaddingStart() + (int) strokeWidth / 2,
                    getPaddingTop(),
                    getPaddingRight() + (int) strokeWidth / 2,
                    getPaddingBottom()
            );
            paddingApplied = true;
        }
        // Only the start padding is taken off the wrap width; for example, a 300 px spec with 12
        // px start padding wraps text at 288 px.
        layoutWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingStart();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
