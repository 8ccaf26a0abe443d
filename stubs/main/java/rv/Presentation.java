/*
 * Stand-in for the SimpleTooltip library the app carries (android-simple-tooltip, served by no
 * registry here), under the readable names the Halloween energy rating calls: a Builder (layout,
 * anchor, offset in px, whether a touch outside dismisses, a dismiss listener), the tooltip's
 * content view, show and dismiss. It is the same popup as u60.c_2, which it drives.
 */
package rv;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import u60.c_2;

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
    private final c_2 tooltip;

    public Presentation(Builder builder) {
        c_2.i_2 inner = new c_2.i_2(builder.activity).b(builder.layoutId);
        inner.f = builder.anchor;
        inner.l = builder.offset;
        inner.h = Gravity.BOTTOM;
        inner.w = builder.outsideTouchable;
        if (builder.dismissListener != null) {
            DismissListener listener = builder.dismissListener;
            inner.o = t -> listener.onDismiss();
        }
        tooltip = inner.a();
        view = tooltip.l;
    }

    public void show() {
        tooltip.b();
    }

    public void dismiss() {
        tooltip.a();
    }
}
