/*
 * Stand-in for the SimpleTooltip library the app carries minified (android-simple-tooltip, served
 * by no registry here), under the names the event rating pages call (another minification than
 * u60.SimpleTooltip): a popup of a layout put over the screen beside an anchor view, placed as tooltip.Tooltip
 * places its own. The builder a_2 (a(layout) content, c anchor, d gap in px, e whether a tap outside
 * dismisses, f told on dismiss), the tooltip's content view c, b() show, a() dismiss.
 */
package kv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class c_2 {
    /** Told when the tooltip goes. */
    public interface DismissListener {
        void onDismiss();
    }

    public static final class a_2 {
        final Activity activity;
        int layoutId;
        public View c;
        public int d;
        public boolean e = true;
        public DismissListener f;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        public a_2 a(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }
    }

    public final View c;
    private final a_2 builder;
    private final ViewGroup root;
    private final FrameLayout overlay;
    private boolean shown;

    public c_2(a_2 builder) {
        this.builder = builder;
        this.root = builder.activity.findViewById(android.R.id.content);
        this.overlay = new FrameLayout(builder.activity);
        this.c = LayoutInflater.from(builder.activity).inflate(builder.layoutId, overlay, false);
        c.setClickable(true);
        overlay.addView(c);
        overlay.setOnClickListener(v -> {
            if (builder.e) {
                a();
            }
        });
    }

    /** Shows the tooltip beside its anchor, as tooltip.Tooltip places it: under it where it fits. */
    public void b() {
        if (shown) {
            return;
        }
        c.setLayoutParams(tooltip.Tooltip.place(c, builder.c, builder.d, root, false));
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
    }

    /** Takes the tooltip off the screen and tells the dismiss listener. */
    public void a() {
        if (!shown) {
            return;
        }
        shown = false;
        root.removeView(overlay);
        if (builder.f != null) {
            builder.f.onDismiss();
        }
    }
}
