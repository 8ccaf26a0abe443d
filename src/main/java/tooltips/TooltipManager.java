/*
 * Builds each tip as a TextView on a rounded plate, measures it, places it on the chosen side of
 * its anchor in root's coordinates and clamps it inside root. Shown tips sit in a map by anchor id
 * that show() checks first. A tap on the tip and dismissAll() both end in dismiss(), which takes
 * the view out of its parent and tells the listener once per tip.
 */
package tooltips;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows {@link Tooltip}s, one per anchor, and takes them down: a tap on a tip, or dismissAll(),
 * removes it and tells the listener (the tip's view, its anchor's id, whether the user did it).
 */
public class TooltipManager {
    public interface TipListener {
        void onTipDismissed(View tipView, int anchorViewId, boolean byUser);
    }

    /**
     * Keyed by View.getId(), so anchors sharing an id (including all those with no id set) share
     * one tip; insertion order makes dismissAll go oldest first.
     */
    private final Map<Integer, View> shown = new LinkedHashMap<>();
    private final TipListener listener;

    public TooltipManager(TipListener listener) {
        this.listener = listener;
    }

    /** Shows the tip beside its anchor; an anchor that already has a tip keeps that one. */
    public View show(Tooltip tooltip) {
        int anchorId = tooltip.anchor.getId();
        if (shown.containsKey(anchorId)) {
            return shown.get(anchorId);
        }
        TextView tip = new TextView(tooltip.activity);
        tip.setText(tooltip.text);
        tip.setTextColor(tooltip.textColor);
        if (tooltip.typeface != null) {
            tip.setTypeface(tooltip.typeface);
        }
        if (tooltip.maxWidth > 0) {
            tip.setMaxWidth(tooltip.maxWidth);
        }
        // This is 8dp in pixels, truncated: at density 2.0 it is 16, giving 16px side padding, 8px
        // top and bottom and a 16px corner radius.
        int pad = (int) (8 * tooltip.activity.getResources().getDisplayMetrics().density);
        tip.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(tooltip.color);
        background.setCornerRadius(pad);
        tip.setBackground(background);
        tip.setOnClickListener(v -> dismiss(anchorId, true));

        // Width is capped at maxWidth when set, else at root's width, with height left free, so
        // the placement below uses the size the tip will wrap to.
        tip.measure(View.MeasureSpec.makeMeasureSpec(tooltip.maxWidth > 0 ? tooltip.maxWidth : tooltip.root.getWidth(),
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] anchorAt = new int[2];
        int[] rootAt = new int[2];
        tooltip.anchor.getLocationInWindow(anchorAt);
        tooltip.root.getLocationInWindow(rootAt);
        Rect anchor = new Rect(anchorAt[0] - rootAt[0], anchorAt[1] - rootAt[1],
                anchorAt[0] - rootAt[0] + tooltip.anchor.getWidth(), anchorAt[1] - rootAt[1] + tooltip.anchor.getHeight());
        int width = tip.getMeasuredWidth();
        int height = tip.getMeasuredHeight();
        int x;
        int y;
        switch (tooltip.position) {
            case Tooltip.POSITION_BELOW:
                x = anchor.centerX() - width / 2;
                y = anchor.bottom;
                break;
            case Tooltip.POSITION_LEFT_TO:
                x = anchor.left - width;
                y = anchor.centerY() - height / 2;
                break;
            case Tooltip.POSITION_RIGHT_TO:
                x = anchor.right;
                y = anchor.centerY() - height / 2;
                break;
            // POSITION_ABOVE and any unknown position land here: the tip is centred over the
            // anchor with its bottom at the anchor's top.
            default:
                x = anchor.centerX() - width / 2;
                y = anchor.top - height;
                break;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clamping keeps the tip inside root: with root 1000px wide and a tip 80px wide, x = -20
        // becomes 0 and x = 950 becomes 920.
        params.leftMargin = Math.max(0, Math.min(x, tooltip.root.getWidth() - width));
        params.topMargin = Math.max(0, Math.min(y, tooltip.root.getHeight() - height));
        tooltip.root.addView(tip, params);
        shown.put(anchorId, tip);
        return tip;
    }

    /** Takes down every tip shown. */
    public void dismissAll() {
        // Copies the keys first because dismiss() removes entries from the map being walked.
        for (Integer anchorId : shown.keySet().toArray(new Integer[0])) {
            dismiss(anchorId, true);
        }
    }

    private void dismiss(int anchorId, boolean byUser) {
        // Removing before anything else makes a second dismiss for the same anchor return early.
        View tip = shown.remove(anchorId);
        if (tip == null) {
            return;
        }
        if (tip.getParent() instanceof ViewGroup) {
            ((ViewGroup) tip.getParent()).removeView(tip);
        }
        if (listener != null) {
            listener.onTipDismissed(tip, anchorId, byUser);
        }
    }
}
