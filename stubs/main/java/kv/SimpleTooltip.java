/*
 * Stand-in for the SimpleTooltip library the app carries minified (android-simple-tooltip, served
 * by no registry here), under the library's own names, as the event rating pages call them (u60.SimpleTooltip stands
 * in for the same library): a popup of a layout put over the screen beside an anchor view, placed as tooltip.Tooltip
 * places its own. The Builder (contentView(layout), anchorView, margin: the gap in px, dismissOnOutsideTouch:
 * whether a tap outside dismisses, onDismissListener told on dismiss), the tooltip's contentView, show(), dismiss().
 */
package kv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class SimpleTooltip {
    /** Told when the tooltip goes. */
    public interface DismissListener {
        void onDismiss();
    }

    public static final class Builder {
        final Activity activity;
        int layoutId;
        public View anchorView;
        public int margin;
        public boolean dismissOnOutsideTouch = true;
        public DismissListener onDismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder contentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }
    }

    public final View contentView;
    private final Builder builder;
    private final ViewGroup root;
    private final FrameLayout overlay;
    private boolean shown;

    public SimpleTooltip(Builder builder) {
        this.builder = builder;
        this.root = builder.activity.findViewById(android.R.id.content);
        this.overlay = new FrameLayout(builder.activity);
        this.contentView = LayoutInflater.from(builder.activity).inflate(builder.layoutId, overlay, false);
        contentView.setClickable(true);
        overlay.addView(contentView);
        overlay.setOnClickListener(v -> {
            if (builder.dismissOnOutsideTouch) {
                dismiss();
            }
        });
    }

    /** Shows the tooltip beside its anchor, as tooltip.Tooltip places it: under it where it fits. */
    public void show() {
        if (shown) {
            return;
        }
        contentView.setLayoutParams(tooltip.Tooltip.place(contentView, builder.anchorView, builder.margin, root, false));
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
    }

    /** Takes the tooltip off the screen and tells the dismiss listener. */
    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        root.removeView(overlay);
        if (builder.onDismissListener != null) {
            builder.onDismissListener.onDismiss();
        }
    }
}
