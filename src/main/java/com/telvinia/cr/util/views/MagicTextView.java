/*
 * Draws TextView text with an optional outline and any number of inner shadow layers, all
 * configured from XML attributes read once in the constructor. onDraw runs the platform text
 * drawing several times, changing text color, paint style, xfermode and mask filter between runs.
 * While it does so the drawing flag is set. During that time the invalidate, postInvalidate and
 * requestLayout overrides do nothing, and the compound padding getters return values captured
 * before the compound drawables were removed, so every pass places the text where the first pass
 * did. Shadow passes go through an off-screen bitmap that bitmapCache lets views of the same size
 * reuse.
 */
package com.telvinia.cr.util.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;

import java.util.ArrayList;
import java.util.WeakHashMap;

import styleable.ViewAttrs;

public class MagicTextView extends androidx.appcompat.widget.AppCompatTextView{


    /**
     * True only between the padding capture and the end of onDraw; the invalidation, layout and
     * padding overrides all check it.
     */
    public boolean drawing = false;

    /**
     * Order is left, right, top, bottom; refilled at the start of each onDraw and read only while
     * drawing is true.
     */
    public int[] compoundPaddings;
    /**
     * Maps a "widthxheight" key to the off-screen canvas and bitmap used by the shadow passes.
     */
    public WeakHashMap<String, Pair<Canvas, Bitmap>> bitmapCache;
    public Canvas maskCanvas;
    public Bitmap maskBitmap;


    /**
     * One shadow layer: blurRadius goes to BlurMaskFilter, the offsets shift the copy that is cut
     * out of the shadow-colored text, and shadowColor is that text's color.
     */
    public static final class Shadow {
        public final float blurRadius, offsetX, offsetY;
        public final int shadowColor;

        public Shadow(float blurRadius, float offsetX, float offsetY, int shadowColor){
            this.blurRadius = blurRadius;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.shadowColor = shadowColor;
        }
    }

    public float strokeWidth;
    /**
     * Null means no stroke pass; it is set only when the stroke color attribute is present.
     */
    public Integer strokeColor;
    public Paint.Join strokeJoin;
    public float strokeMiter;

    public final ArrayList<Shadow> alternateShadows = new ArrayList<>();
    public final ArrayList<Shadow> shadows = new ArrayList<>();

    public MagicTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        if (bitmapCache == null) {
            bitmapCache = new WeakHashMap<>();
        }
        if (attrs != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ViewAttrs.magicTextView);
            //shadows: index 0 color, 1 offset x, 2 offset y, 3 radius
            if (typedArray.hasValue(0)) {
                // The radius is rounded to whole pixels while the offsets are truncated; a missing
                // color gives opaque black.
                float radius = typedArray.getDimensionPixelSize(3, 0);
                float x = typedArray.getDimensionPixelOffset(1, 0);
                float y = typedArray.getDimensionPixelOffset(2, 0);
                int color = typedArray.getColor(0, 0xFF000000);

                // BlurMaskFilter rejects a radius that is not positive, so zero becomes a tiny
                // radius that leaves the cut edge practically sharp.
                if(radius==0){
                    radius = (float) 0.0001;
                }

                shadows.add(new Shadow(radius, x, y, color));
            }
            //alternate shadows: index 4 color, 5 offset x, 6 offset y, 7 radius
            if (typedArray.hasValue(4)) {
                float radius = typedArray.getDimensionPixelSize(7, 0);
                float x = typedArray.getDimensionPixelOffset(5, 0);
                float y = typedArray.getDimensionPixelOffset(6, 0);
                int color = typedArray.getColor(4, 0xFF000000);

                if(radius==0){
                    radius = (float) 0.0001;
                }

                alternateShadows.add(new Shadow(radius, x, y, color));
            }
            //stroke: index 8 color, 9 join, 10 miter, 11 width
            if (typedArray.hasValue(8)) {
                // When only the color is given, width defaults to 1 px and the miter limit to 10.
                float width = typedArray.getDimensionPixelSize(11, 1);
                int color = typedArray.getColor(8, 0xFF000000);
                float miter = typedArray.getDimensionPixelSize(10, 10);
                //Default = miter
                Paint.Join join = null;
                // Attribute values 0, 1 and 2 choose miter, bevel and round; an absent value reads
                // as 0, so miter.
                switch (typedArray.getInt(9, 0)) {
                    case 0:
                        join = Paint.Join.MITER;
                        break;
                    case 1:
                        join = Paint.Join.BEVEL;
                        break;
                    case 2:
                        join = Paint.Join.ROUND;
                        break;
                }

                strokeWidth = width;
                strokeColor = color;
                strokeJoin = join;
                strokeMiter = miter;
            }
            typedArray.recycle();
        }
    }

    /**
     * While drawing, returns the padding captured before the drawables were cleared, so text keeps
     * its place in every pass; the other three getters use their own index the same way.
     */
    @Override public int getCompoundPaddingBottom() {
        return !drawing
                ? super.getCompoundPaddingBottom()
                : compoundPaddings[3];
    }

    @Override public int getCompoundPaddingLeft() {
        return !drawing
                ? super.getCompoundPaddingLeft()
                : compoundPaddings[0];
    }

    @Override public int getCompoundPaddingRight() {
        return !drawing
                ? super.getCompoundPaddingRight()
                : compoundPaddings[1];
    }

    @Override public int getCompoundPaddingTop() {
        return !drawing
                ? super.getCompoundPaddingTop()
                : compoundPaddings[2];
    }

    /**
     * Color and drawable changes inside onDraw would otherwise request another frame and a layout,
     * so each draw would queue the next; these overrides drop such requests while drawing is set.
     */
    @Override public final void postInvalidate() {
        if (!drawing)
            super.postInvalidate();
    }

    @Override public final void postInvalidate(int left, int top, int right, int bottom) {
        if (!drawing)
            super.postInvalidate(left, top, right, bottom);
    }

    @Override public final void invalidate() {
        if (!drawing)
            super.invalidate();
    }

    @Override public final void invalidate(Rect rect) {
        if (!drawing)
            super.invalidate(rect);
    }

    @Override public final void invalidate(int left, int top, int right, int bottom) {
        if (!drawing)
            super.invalidate(left, top, right, bottom);
    }

    @Override public final void requestLayout() {
        if (!drawing)
            super.requestLayout();
    }

    @Override public final void onDraw(Canvas canvas) {
        // The first pass draws background, icons and text normally; stroke and shadow passes are
        // layered over it.
        super.onDraw(canvas);

        // Taken before drawing is set, so the getters still return the real values here.
        this.compoundPaddings = new int[] { getCompoundPaddingLeft(), getCompoundPaddingRight(), getCompoundPaddingTop(), getCompoundPaddingBottom() };
        this.drawing = true;
        Drawable background = getBackground();

        /* Keep other effects, but stop drawing */
        Drawable[] compoundDrawables = getCompoundDrawables();
        int textColor = getCurrentTextColor();

        // Removes the icons so the repeated super.onDraw calls below draw only text; they are put
        // back at the end.
        setCompoundDrawables(null, null, null, null);

        /* Stroke pass, then the normal fill pass on top */
        if (strokeColor != null) {
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(strokeJoin);
            paint.setStrokeMiter(strokeMiter);
            this.setTextColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            this.setTextColor(textColor);
            super.onDraw(canvas);
        }

        // initialize Canvas and back buffer bitmap for peek out
        if (shadows.size()>0) {
            // A 300 by 120 view uses the key "300x120", so a size change gets its own buffer.
            String key = String.format("%dx%d", getWidth(), getHeight());
            Pair<Canvas, Bitmap> pair = bitmapCache.get(key);
            if (pair != null) {
                maskCanvas = pair.first;
                maskBitmap = pair.second;
            } else {
                maskCanvas = new Canvas();
                maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                maskCanvas.setBitmap(maskBitmap);

                bitmapCache.put(key, new Pair<>(maskCanvas, maskBitmap));
            }
            Paint paint = getPaint();
            for (Shadow layer : shadows) {
                // prep our text for a peek-out
                this.setTextColor(layer.shadowColor);
                // Paints the whole text in the shadow color onto the cleared mask.
                super.onDraw(maskCanvas);

                // DST_OUT removes destination pixels by the source alpha only, so an opaque color
                // gives a full cut and the color itself never shows.
                this.setTextColor(Color.BLACK);

                // cutout the shadow
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                // and make it blurred for the blur layer
                paint.setMaskFilter(new BlurMaskFilter(layer.blurRadius, BlurMaskFilter.Blur.NORMAL));


                maskCanvas.save();
                // With offset (2, 2) the shifted, blurred copy covers the glyph except a band
                // along its top and left edges, which stays shadow-colored and fades through the
                // blur.
                maskCanvas.translate(layer.offsetX, layer.offsetY);
                super.onDraw(maskCanvas);
                maskCanvas.restore();

                canvas.drawBitmap(maskBitmap, 0, 0, null);

                // cleanup
                maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                paint.setXfermode(null);
                paint.setMaskFilter(null);
                this.setTextColor(textColor);
                this.setShadowLayer(0, 0, 0, 0);
            }
        }

        // Restores icons with intrinsic bounds, background and color, then clears drawing so
        // normal invalidation resumes.
        this.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        this.setBackgroundDrawable(background);
        this.setTextColor(textColor);
        this.drawing = false;
    }
}
