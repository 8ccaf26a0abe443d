/*
 * Stand-in for the SimpleTooltip library the app carries minified (android-simple-tooltip, served
 * by no registry here): a popup of a layout put over the screen next to an anchor view, placed as
 * tooltip.Tooltip places its own. Members bear the library's names: the Builder
 * (anchorView, gravity the side it prefers, margin gap in px, dismissOnInsideTouch and
 * dismissOnOutsideTouch whether a tap inside or outside dismisses, showArrow (none is drawn here),
 * onShowListener/onDismissListener, contentView(layout), build()), the tooltip's contentView, show(), dismiss().
 */
package u60;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class SimpleTooltip {
    /** Told when the tooltip shows. */
    public interface ShowListener {
        void onShow(SimpleTooltip tooltip);
    }

    /** Told when the tooltip goes. */
    public interface DismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    public static final class Builder {
        final Activity activity;
        int layoutId;
        public View anchorView;
        public boolean dismissOnInsideTouch = true;
        public float margin;
        public int gravity = Gravity.BOTTOM;
        public boolean dismissOnOutsideTouch = true;
        public boolean showArrow = true;
        public ShowListener onShowListener;
        public DismissListener onDismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder contentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }

    public final View contentView;
    private final Builder builder;
    private final ViewGroup root;
    private final FrameLayout overlay;
    private boolean shown;

    SimpleTooltip(Builder builder) {
        this.builder = builder;
        this.root = builder.activity.findViewById(android.R.id.content);
        this.overlay = new FrameLayout(builder.activity);
        this.contentView = LayoutInflater.from(builder.activity).inflate(builder.layoutId, overlay, false);
        contentView.setClickable(true);
        contentView.setOnClickListener(v -> {
            if (builder.dismissOnInsideTouch) {
                dismiss();
            }
        });
        overlay.addView(contentView);
        overlay.setOnClickListener(v -> {
            if (builder.dismissOnOutsideTouch) {
                dismiss();
            }
        });
    }

    /**
     * Shows the tooltip beside its anchor, placed as tooltip.Tooltip places its own: below it for
     * Gravity.BOTTOM, above it for TOP, where it fits there.
     */
    public void show() {
        if (shown) {
            return;
        }
        contentView.setLayoutParams(tooltip.Tooltip.place(contentView, builder.anchorView, (int) builder.margin, root, builder.gravity == Gravity.TOP));
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
        if (builder.onShowListener != null) {
            builder.onShowListener.onShow(this);
        }
    }

    /** Takes the tooltip off the screen; the dismiss listener runs once per show. */
    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        root.removeView(overlay);
        if (builder.onDismissListener != null) {
            builder.onDismissListener.onDismiss(this);
        }
    }
}
