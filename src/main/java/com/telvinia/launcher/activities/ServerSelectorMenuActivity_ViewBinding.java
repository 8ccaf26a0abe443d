/*
 * Connects the server-selector screen's views to its activity. The constructor looks up each
 * required view in the source hierarchy and stores it in the activity's fields. It also attaches
 * debounced click listeners that forward to the activity's clickChangeServers and clickBackButton
 * handlers. unbind undoes this once, nulling the activity's fields and detaching both listeners; a
 * second call throws. The two clickable views are also kept on this object, so unbind can still
 * reach them after the activity's references are cleared.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

public class ServerSelectorMenuActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled. unbind sets this to null, which is how a repeated unbind
     * is detected.
     */
    public ServerSelectorMenuActivity target;

    /**
     * Only reference to the back button view, since the activity has no field for it; unbind needs
     * it to remove the listener.
     */
    public View backButtonView;

    /**
     * Same view as target.changeServerButton, held here because unbind nulls the activity field
     * before detaching the listener.
     */
    public View changeServerButtonView;

    /**
     * Each lookup uses Butter Knife's required-view helpers, which throw if the id is missing from
     * source or the view has the wrong type; the quoted string names the field or method in that
     * error.
     */
    public ServerSelectorMenuActivity_ViewBinding(final ServerSelectorMenuActivity target, View source) {
        this.target = target;

        View view;
        target.backgroundVideo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
        target.serverSlotsLayoutT = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.server_slots_layout_t, "field 'serverSlotsLayoutT'"), R.id.server_slots_layout_t, "field 'serverSlotsLayoutT'", LinearLayout.class);
        target.serverSlotsLayout3 = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.server_slots_layout_3, "field 'serverSlotsLayout3'"), R.id.server_slots_layout_3, "field 'serverSlotsLayout3'", LinearLayout.class);
        target.serverSlotsScroll3 = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.server_slots_layout_3_scroll, "field 'serverSlotsScroll3'"), R.id.server_slots_layout_3_scroll, "field 'serverSlotsScroll3'", HorizontalScrollView.class);
        // This view serves both a field and a click handler, so it is stored on the activity, kept
        // locally for unbind, then given its listener.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.select_server_favorite_button, "field 'changeServerButton' and method 'clickChangeServers'");
        target.changeServerButton = view;
        changeServerButtonView = view;
        view.setOnClickListener(new ChangeServersClickListener(target));
        // The back button only has a handler, so no activity field is written for it.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.select_server_back_button, "method 'clickBackButton'");
        backButtonView = view;
        view.setOnClickListener(new BackClickListener(target));
        // Header and help texts go into one list in that order; listFilteringNull builds it
        // without null entries.
        target.whiteGradientViews = butterknife.internal.Utils.listFilteringNull(new TextView[] {
            butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_server_header, "field 'whiteGradientViews'"), R.id.select_server_header, "field 'whiteGradientViews'", TextView.class),
            butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_server_help, "field 'whiteGradientViews'"), R.id.select_server_help, "field 'whiteGradientViews'", TextView.class)
        });
    }

    @Override
    public final void unbind() {
        ServerSelectorMenuActivity target = this.target;
        // Makes unbind one-shot: after the first call target is null, so a second call throws
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundVideo = null;
        target.serverSlotsLayoutT = null;
        target.serverSlotsLayout3 = null;
        target.serverSlotsScroll3 = null;
        target.changeServerButton = null;
        target.whiteGradientViews = null;

        // The listener holds the activity, so detaching it removes the view's path back to the
        // activity.
        changeServerButtonView.setOnClickListener(null);
        changeServerButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }

    /**
     * The Butter Knife base class ignores rapid repeat clicks; doClick then passes the clicked
     * view to the activity's handler.
     */
    public static final class ChangeServersClickListener extends butterknife.internal.DebouncingOnClickListener {
        public final ServerSelectorMenuActivity activity;

        public ChangeServersClickListener(ServerSelectorMenuActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void doClick(View view) {
            activity.clickChangeServers(view);
        }
    }

    /**
     * Same debounced pattern as above, forwarding to clickBackButton instead.
     */
    public static final class BackClickListener extends butterknife.internal.DebouncingOnClickListener {
        public final ServerSelectorMenuActivity activity;

        public BackClickListener(ServerSelectorMenuActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void doClick(View view) {
            activity.clickBackButton(view);
        }
    }
}
