package tooltip;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup of buttons or details shown next to a view (an inventory slot, a rating row): the builder's
 * layout, inflated as {@link #contentView}, put over the screen just below the anchor (plus the
 * offset). A tap outside it dismisses it unless the builder made it not cancelable; the dismiss
 * listener runs whenever it goes.
 */
public class Tooltip {

    public static class TooltipBuilder {
        final Activity activity;
        int layoutId;
        public View anchor;
        public int offset;
        public boolean cancelable = true;
        public PopupWindow.OnDismissListener dismissListener;

        public TooltipBuilder(Activity activity) {
            this.activity = activity;
        }

        public TooltipBuilder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }
    }

    public final View contentView;
    private final TooltipBuilder builder;
    private final ViewGroup root;
    private final FrameLayout overlay;
    private boolean shown;

    public Tooltip(TooltipBuilder builder) {
        this.builder = builder;
        this.root = builder.activity.findViewById(android.R.id.content);
        this.overlay = new FrameLayout(builder.activity);
        this.contentView = LayoutInflater.from(builder.activity).inflate(builder.layoutId, overlay, false);
        // taps on the tooltip itself do not count as outside it
        contentView.setClickable(true);
        overlay.addView(contentView);
        overlay.setOnClickListener(v -> {
            if (builder.cancelable) {
                dismiss();
            }
        });
    }

    /** Puts the tooltip over the screen, below its anchor (above it where there is no room below). */
    public void show() {
        if (shown) {
            return;
        }
        int[] rootAt = new int[2];
        root.getLocationInWindow(rootAt);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (builder.anchor != null) {
            int[] anchorAt = new int[2];
            builder.anchor.getLocationInWindow(anchorAt);
            params.leftMargin = anchorAt[0] - rootAt[0];
            params.topMargin = anchorAt[1] - rootAt[1] + builder.anchor.getHeight() + builder.offset;
            // kept on the screen, as a popup window is: one that would reach past its edge moves in
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            params.leftMargin = Math.min(params.leftMargin, root.getWidth() - contentView.getMeasuredWidth());
            // one with no room below goes above its anchor, whole on the screen either way
            if (params.topMargin + contentView.getMeasuredHeight() > root.getHeight()) {
                params.topMargin = Math.max(0, anchorAt[1] - rootAt[1] - builder.offset - contentView.getMeasuredHeight());
            }
        }
        contentView.setLayoutParams(params);
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
    }

    /** Takes the tooltip off the screen; the dismiss listener runs once per show. */
    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        root.removeView(overlay);
        if (builder.dismissListener != null) {
            builder.dismissListener.onDismiss();
        }
    }

    // spellings the sources call
    public void hide() { dismiss(); }
}
