package tooltip;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup of buttons or details shown next to a view (an inventory slot, a rating row): the builder's
 * layout, inflated as {@link #contentView}, put over the screen beside the anchor (plus the offset),
 * below it where it fits ({@link #place}). A tap outside it dismisses it unless the builder made it not
 * cancelable; the dismiss listener runs whenever it goes.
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

    /** Puts the tooltip over the screen beside its anchor ({@link #place}). */
    public void show() {
        if (shown) {
            return;
        }
        contentView.setLayoutParams(place(contentView, builder.anchor, builder.offset, root, false));
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
    }

    /**
     * Where a popup's content goes in root, beside its anchor with the gap, as a popup window is put: on
     * the side it prefers (below, or above where above is true) if it fits there, else on the side with
     * more room, moved into the screen there (so it covers as little of the anchor as the screen allows);
     * one that would reach past the screen's right edge moves in. The tooltip stand-ins place theirs here.
     */
    public static FrameLayout.LayoutParams place(View content, View anchor, int gap, ViewGroup root, boolean above) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (anchor != null) {
            int[] rootAt = new int[2];
            root.getLocationInWindow(rootAt);
            int[] anchorAt = new int[2];
            anchor.getLocationInWindow(anchorAt);
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int height = content.getMeasuredHeight();
            int roomAbove = anchorAt[1] - rootAt[1] - gap;
            int below = anchorAt[1] - rootAt[1] + anchor.getHeight() + gap;
            int roomBelow = root.getHeight() - below;
            boolean up = above ? height <= roomAbove || roomAbove >= roomBelow : height > roomBelow && roomAbove > roomBelow;
            params.leftMargin = Math.min(anchorAt[0] - rootAt[0], root.getWidth() - content.getMeasuredWidth());
            params.topMargin = Math.max(0, Math.min(up ? roomAbove - height : below, root.getHeight() - height));
        }
        return params;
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
