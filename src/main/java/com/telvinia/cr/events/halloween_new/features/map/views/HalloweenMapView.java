/*
 * Stacks a full-size background view with a tiled fog overlay above it, and lets the user pan the
 * whole layout inside its parent by dragging. onInterceptTouchEvent records where each gesture
 * starts and takes the gesture from the children once the finger moves more than 10 pixels.
 * onTouchEvent then turns each move into a translation, clamped to the parent's bounds. The shared
 * fields lastTouchX/Y, dragging and offsetX/Y carry state between the two touch callbacks. The
 * click listener is set from outside and dropped when the view leaves the window.
 */
package com.telvinia.cr.events.halloween_new.features.map.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinia.launcher.R;

import java.util.ArrayList;

import mapdata.MapPoint;
import mapdata.TimerPoint;

import ui.ViewUtils;

public class HalloweenMapView extends ConstraintLayout {

    public static final int DEFAULT_MODE = 0;

    public final mapviews.MapBackgroundView background;

    public final mapviews.FogOverlayView fogOverlay;

    /**
     * Raw screen coordinates of the last handled event. Raw values are used because this view
     * translates itself, which would shift its local coordinates under the finger.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Set on every down in the intercept pass and cleared on up or cancel. onTouchEvent ignores
     * moves while it is false.
     */
    public boolean dragging = false;

    /**
     * Accumulated translation of this view, re-clamped on every move.
     */
    public float offsetX;
    public float offsetY;

    public OnMapViewClickListener listener;

    public HalloweenMapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        background = new mapviews.MapBackgroundView(context);

        // Constraints on all four sides pin the background to the parent's edges.
        ConstraintLayout.LayoutParams backgroundLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
        );
        backgroundLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        backgroundLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        backgroundLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        backgroundLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        background.setLayoutParams(backgroundLayoutParams);

        addView(background);

        mapviews.FogOverlayView overlay = new mapviews.FogOverlayView(context, null, 0);
        Paint borderPaint = new Paint();
        overlay.mode = 0;
        overlay.holes = new ArrayList<>();
        overlay.dirty = true;
        // Fog texture is the tile scaled up four times and repeated over the whole map.
        Bitmap fogTile = BitmapFactory.decodeResource(overlay.getResources(), R.drawable.hw_fog_tile);
        Bitmap scaledFogTile = Bitmap.createScaledBitmap(fogTile, fogTile.getWidth() * 4, fogTile.getHeight() * 4, true);
        BitmapShader fogShader = new BitmapShader(scaledFogTile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        overlay.fogPaint = new Paint();
        overlay.fogPaint.setShader(fogShader);
        overlay.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Drawing with the CLEAR transfer mode erases the covered pixels to transparent.
        overlay.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ViewUtils.getDimen(R.dimen._1sdp));
        fogOverlay = overlay;

        ConstraintLayout.LayoutParams fogLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
        );
        fogLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        fogLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        fogLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        fogLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        fogOverlay.setLayoutParams(fogLayoutParams);
        // Elevation 1 keeps the fog drawn above the background, which keeps the default elevation.
        fogOverlay.setElevation(1.f);

        addView(fogOverlay);
    }

    @Override
    public void onDetachedFromWindow() {
        // Dropping the listener stops a detached view from holding on to the callback.
        listener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                // Set here as well so that onTouchEvent still accepts moves when no child takes
                // the gesture and it is delivered straight to this view.
                dragging = true;
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastTouchX;
                float dy = event.getRawY() - lastTouchY;
                // The threshold applies per axis: dx=12, dy=3 steals the gesture, while dx=6,
                // dy=-8 leaves it with the children. Once this returns true, the children get a
                // cancel and later moves go to onTouchEvent.
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    dragging = true;
                    return true;
                }
                break;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                break;

            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    break;
                }

                // This is the delta since the last handled event, not since the down, because
                // lastTouchX/Y are refreshed after each move.
                float dx = event.getRawX() - lastTouchX;
                float dy = event.getRawY() - lastTouchY;

                offsetX += dx;
                offsetY += dy;

                // The cast requires the parent to be a View.
                View parent = (View) getParent();

                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();

                int mapWidth = getWidth();
                int mapHeight = getHeight();

                // Keep the map edges from moving inside the parent's bounds.
                if (offsetX > 0) offsetX = 0;
                // With a parent 1080 wide and a map 2000 wide, offsetX stays in [-920, 0]. If the
                // map is narrower than the parent, this second check wins and the offset settles
                // at parentWidth - mapWidth.
                if (offsetX < parentWidth - mapWidth) offsetX = parentWidth - mapWidth;

                if (offsetY > 0) offsetY = 0;
                if (offsetY < parentHeight - mapHeight) offsetY = parentHeight - mapHeight;

                // Translation moves both drawing and hit-testing without a new layout pass.
                setTranslationX(offsetX);
                setTranslationY(offsetY);

                // Updating after the clamp throws away movement past an edge, so dragging back
                // reacts at once.
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }

        // Claiming every event, including the down, keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    public void setListener(OnMapViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnMapViewClickListener {

        void onMapViewClick(MapPoint mapPoint, TimerPoint info);
    }
}
