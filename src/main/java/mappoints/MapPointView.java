/*
 * Builds one Halloween map marker as a frame that stacks three layers: a full-size picture, a
 * white number in the centre and a yellow timer at the bottom that starts hidden. The static
 * create call fills these layers from a point, its theme and its timer. The bare constructor gives
 * a blank marker, which CurrentMapPointView uses before setting its own picture through
 * getImageView.
 */
package mappoints;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import mapdata.MapPoint;
import mapdata.MapTheme;
import mapdata.TimerPoint;
import utils.TimeFormatter;

/**
 * A marker of the Halloween map: the point's picture (dimmed while closed), its number, and the
 * time left of a running timer.
 */
public class MapPointView extends FrameLayout {
    private final AppCompatImageView imageView;
    public final TextView label;
    public final TextView timer;

    public MapPointView(Context context) {
        super(context);
        imageView = new AppCompatImageView(context);
        imageView.setId(com.telvinia.launcher.R.id.halloween_map_point);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        label = new AppCompatTextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        timer = new AppCompatTextView(context);
        timer.setTextColor(Color.YELLOW);
        timer.setGravity(Gravity.CENTER);
        // The timer stays GONE, taking no space in the frame, until create finds seconds left on
        // it.
        timer.setVisibility(GONE);
        addView(timer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public AppCompatImageView getImageView() {
        return imageView;
    }

    /**
     * theme may be null, which leaves the picture unset, but point and timerPoint are used without
     * a null check.
     */
    public static MapPointView create(Context context, MapTheme theme, MapPoint point, TimerPoint timerPoint) {
        MapPointView view = new MapPointView(context);
        if (theme != null) {
            view.imageView.setImageResource(theme.getPointResource(point.getType()));
        }
        // Status 0 dims the picture to half opacity, and any other status shows it fully.
        view.imageView.setAlpha(point.getStatus() == 0 ? 0.5f : 1f);
        // A positive number is shown as it is; zero or a negative number falls back to the id, so
        // number 0 with id 7 shows "7".
        view.label.setText(String.valueOf(point.getNumber() > 0 ? point.getNumber() : point.getId()));
        // When seconds is zero or negative, the timer stays hidden.
        if (timerPoint.getSeconds() > 0) {
            view.timer.setText(TimeFormatter.format(timerPoint.getSeconds()));
            view.timer.setVisibility(VISIBLE);
        }
        return view;
    }
}
