package com.telvinia.cr.casino;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * One picture of the Slott Adventure world (missing from the sources; written from
 * SlottAdventureView): a bitmap or a fill over world bounds, or, with a position, drawn at that
 * place in view pixels with the bounds' size (the flying objects).
 */
public final class Sprite {

    /** Where a flying object enters or leaves the view. */
    public enum Anchor {
        TOP_CENTER, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER;

        /** The sprite's top-left corner, in view pixels, just outside the view at this anchor. */
        public Point point(SlottAdventureView view, Sprite sprite) {
            int w = sprite.bounds.width();
            int h = sprite.bounds.height();
            switch (this) {
                case TOP_CENTER:
                    return new Point(view.viewWidth / 2 - w / 2, -h);
                case TOP_RIGHT:
                    return new Point(view.viewWidth, -h);
                case BOTTOM_LEFT:
                    return new Point(-w, view.viewHeight);
                default:
                    return new Point(view.viewWidth / 2 - w / 2, view.viewHeight);
            }
        }
    }

    public Rect bounds;
    public Paint fill;
    public Bitmap bitmap;
    public SlottAdventureView view;
    /** Null: placed by the world bounds; else the top-left corner in view pixels. */
    public Point position;
    /** Degrees, clockwise, around the centre. */
    public float rotation;

    /** A sprite of the drawable over the world rectangle x, y, width, height. */
    public static Sprite create(SlottAdventureView view, int resourceId, int x, int y, int width, int height) {
        Sprite sprite = new Sprite();
        sprite.view = view;
        sprite.bounds = new Rect(x, y, x + width, y + height);
        sprite.bitmap = BitmapFactory.decodeResource(view.getResources(), resourceId);
        return sprite;
    }
}
