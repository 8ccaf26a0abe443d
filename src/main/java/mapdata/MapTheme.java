/*
 * Describes a stage map's look. Subclasses give the background drawable and the path points, while
 * the base class supplies default bounds and the marker drawable for each point type. Stage1,
 * Stage2 and Stage3 each place ten points at x 0.05, 0.15, … 0.95, ten steps of 0.1, and differ
 * only in their heights.
 */
package mapdata;

import android.graphics.PointF;
import android.graphics.RectF;

import com.telvinia.launcher.R;

import java.util.Arrays;
import java.util.List;

/**
 * The look of a stage's map: its background, the path its points lie on (as fractions of the map's
 * width and height) and the part of the background the path is drawn over.
 */
public abstract class MapTheme {
    public abstract int getBackgroundResource();

    public abstract List<PointF> getPathPoints();

    public RectF getBackgroundBounds() {
        // The default covers the whole background: left 0, top 0, right 1, bottom 1, as fractions.
        return new RectF(0f, 0f, 1f, 1f);
    }

    /** The marker of a point of the given type (1 start, 2 monster, 3 location, 4 boss). */
    public int getPointResource(int type) {
        // Type 1 and any unknown type fall through to the plain marker. For example, type 7 gets
        // hw_map_point.
        switch (type) {
            case 2: return R.drawable.hw_map_point_monster;
            case 3: return R.drawable.hw_map_point_location;
            case 4: return R.drawable.hw_map_point_boss;
            default: return R.drawable.hw_map_point;
        }
    }

    public static final class Stage1 extends MapTheme {
        @Override
        public int getBackgroundResource() {
            return R.drawable.hw_map_stage1_bg;
        }

        @Override
        public List<PointF> getPathPoints() {
            // Each call builds new PointF objects in a fixed-size list, so a caller may change
            // them without affecting the next call. Stage1's heights zigzag from 0.85 at the first
            // point to 0.2 at the last.
            return Arrays.asList(new PointF(0.05f, 0.85f), new PointF(0.15f, 0.6f), new PointF(0.25f, 0.8f),
                    new PointF(0.35f, 0.5f), new PointF(0.45f, 0.75f), new PointF(0.55f, 0.4f),
                    new PointF(0.65f, 0.65f), new PointF(0.75f, 0.3f), new PointF(0.85f, 0.55f),
                    new PointF(0.95f, 0.2f));
        }
    }

    public static final class Stage2 extends MapTheme {
        @Override
        public int getBackgroundResource() {
            return R.drawable.hw_map_stage2_bg;
        }

        @Override
        public List<PointF> getPathPoints() {
            // Stage2 runs the other way: 0.2 at the first point, 0.85 at the last.
            return Arrays.asList(new PointF(0.05f, 0.2f), new PointF(0.15f, 0.45f), new PointF(0.25f, 0.25f),
                    new PointF(0.35f, 0.6f), new PointF(0.45f, 0.35f), new PointF(0.55f, 0.7f),
                    new PointF(0.65f, 0.45f), new PointF(0.75f, 0.8f), new PointF(0.85f, 0.5f),
                    new PointF(0.95f, 0.85f));
        }
    }

    public static final class Stage3 extends MapTheme {
        @Override
        public int getBackgroundResource() {
            return R.drawable.hw_map_stage3_bg;
        }

        @Override
        public List<PointF> getPathPoints() {
            // Stage3 starts mid-height at 0.5 and ends at 0.3, swinging between 0.2 and 0.8 along
            // the way.
            return Arrays.asList(new PointF(0.05f, 0.5f), new PointF(0.15f, 0.25f), new PointF(0.25f, 0.55f),
                    new PointF(0.35f, 0.8f), new PointF(0.45f, 0.5f), new PointF(0.55f, 0.2f),
                    new PointF(0.65f, 0.5f), new PointF(0.75f, 0.8f), new PointF(0.85f, 0.5f),
                    new PointF(0.95f, 0.3f));
        }
    }
}
