package tooltip;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup menu over the screen next to an anchor view (below it for Gravity.BOTTOM, above it for
 * Gravity.TOP): the builder's layout, inflated as {@link #contentView}. The show listener runs when
 * it appears. A tap outside it dismisses it only when the builder says so.
 */
public class Popover {

    /** Runs when the popover appears; gets the popover. */
    public interface OnShowListener {
        void onShow(Object popover);
    }

    public static class PopoverBuilder {
        final Activity activity;
        int layoutId;
        public View anchorView;
        public int gravity = Gravity.BOTTOM;
        public boolean showArrow = true;
        public OnShowListener onShowListener;
        public boolean dismissOnOutsideTouch = true;

        public PopoverBuilder(Activity activity) {
            this.activity = activity;
        }

        public PopoverBuilder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Popover build() {
            return new Popover(this);
        }
    }

    public final View contentView;
    private final PopoverBuilder builder;
    private final ViewGroup root;
    private final FrameLayout overlay;
    private boolean shown;

    Popover(PopoverBuilder builder) {
        this.builder = builder;
        this.root = builder.activity.findViewById(android.R.id.content);
        this.overlay = new FrameLayout(builder.activity);
        this.contentView = LayoutInflater.from(builder.activity).inflate(builder.layoutId, overlay, false);
        // taps on the popover itself do not count as outside it
        contentView.setClickable(true);
        overlay.addView(contentView);
        overlay.setOnClickListener(v -> {
            if (builder.dismissOnOutsideTouch) {
                dismiss();
            }
        });
    }

    /** Puts the popover over the screen next to its anchor. */
    public void show() {
        if (shown) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (builder.anchorView != null) {
            int[] rootAt = new int[2];
            int[] anchorAt = new int[2];
            root.getLocationInWindow(rootAt);
            builder.anchorView.getLocationInWindow(anchorAt);
            params.leftMargin = anchorAt[0] - rootAt[0];
            int top = anchorAt[1] - rootAt[1];
            if (builder.gravity == Gravity.TOP) {
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                params.topMargin = Math.max(0, top - contentView.getMeasuredHeight());
            } else {
                params.topMargin = top + builder.anchorView.getHeight();
            }
        }
        contentView.setLayoutParams(params);
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
        if (builder.onShowListener != null) {
            builder.onShowListener.onShow(this);
        }
    }

    /** Takes the popover off the screen. */
    public void dismiss() {
        if (!shown) {
            return;
        }
        root.removeView(overlay);
        shown = false;
    }
}
