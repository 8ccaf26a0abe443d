/*
 * Stand-in for the SimpleTooltip library the app carries (android-simple-tooltip, served by no
 * registry here), under the readable names the Halloween energy rating calls: a Builder (layout,
 * anchor, offset in px, whether a touch outside dismisses, a dismiss listener), the tooltip's
 * content view, show and dismiss. It is the same popup as u60.SimpleTooltip, which it drives.
 */
package rv;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import u60.SimpleTooltip;

public final class Presentation {
    /** Told when the tooltip goes. */
    public interface DismissListener {
        void onDismiss();
    }

    public static final class Builder {
        final Activity activity;
        int layoutId;
        public View anchor;
        public float offset;
        public boolean outsideTouchable = true;
        public DismissListener dismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }
    }

    public final View view;
    private final SimpleTooltip tooltip;

    public Presentation(Builder builder) {
        SimpleTooltip.Builder inner = new SimpleTooltip.Builder(builder.activity).contentView(builder.layoutId);
        inner.anchorView = builder.anchor;
        inner.margin = builder.offset;
        inner.gravity = Gravity.BOTTOM;
        inner.dismissOnOutsideTouch = builder.outsideTouchable;
        if (builder.dismissListener != null) {
            DismissListener listener = builder.dismissListener;
            inner.onDismissListener = t -> listener.onDismiss();
        }
        tooltip = inner.build();
        view = tooltip.contentView;
    }

    public void show() {
        tooltip.show();
    }

    public void dismiss() {
        tooltip.dismiss();
    }
}
