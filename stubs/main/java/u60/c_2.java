/*
 * Stand-in for the SimpleTooltip library the app carries minified (android-simple-tooltip, served
 * by no registry here): a popup of a layout put over the screen next to an anchor view, placed as
 * tooltip.Tooltip places its own. Members keep the minified names the sources call: the builder i_2
 * (f anchor, h the side it prefers as a Gravity, l gap in px, b/w whether a tap inside/outside
 * dismisses, j arrow (none is drawn here), p/o show/dismiss listeners, b(layout) content, a() build),
 * the tooltip's content view l, b() show, a() dismiss.
 */
package u60;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class c_2 {
    /** Told when the tooltip shows. */
    public interface ShowListener {
        void onShow(c_2 tooltip);
    }

    /** Told when the tooltip goes. */
    public interface DismissListener {
        void onDismiss(c_2 tooltip);
    }

    public static final class i_2 {
        final Activity activity;
        int layoutId;
        public View f;
        public boolean b = true;
        public float l;
        public int h = Gravity.BOTTOM;
        public boolean w = true;
        public boolean j = true;
        public ShowListener p;
        public DismissListener o;

        public i_2(Activity activity) {
            this.activity = activity;
        }

        public i_2 b(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }

    public final View l;
    private final i_2 builder;
    private final ViewGroup root;
    private final FrameLayout overlay;
    private boolean shown;

    c_2(i_2 builder) {
        this.builder = builder;
        this.root = builder.activity.findViewById(android.R.id.content);
        this.overlay = new FrameLayout(builder.activity);
        this.l = LayoutInflater.from(builder.activity).inflate(builder.layoutId, overlay, false);
        l.setClickable(true);
        l.setOnClickListener(v -> {
            if (builder.b) {
                a();
            }
        });
        overlay.addView(l);
        overlay.setOnClickListener(v -> {
            if (builder.w) {
                a();
            }
        });
    }

    /**
     * Shows the tooltip beside its anchor, placed as tooltip.Tooltip places its own: below it for
     * Gravity.BOTTOM, above it for TOP, where it fits there.
     */
    public void b() {
        if (shown) {
            return;
        }
        l.setLayoutParams(tooltip.Tooltip.place(l, builder.f, (int) builder.l, root, builder.h == Gravity.TOP));
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
        if (builder.p != null) {
            builder.p.onShow(this);
        }
    }

    /** Takes the tooltip off the screen; the dismiss listener runs once per show. */
    public void a() {
        if (!shown) {
            return;
        }
        shown = false;
        root.removeView(overlay);
        if (builder.o != null) {
            builder.o.onDismiss(this);
        }
    }
}
