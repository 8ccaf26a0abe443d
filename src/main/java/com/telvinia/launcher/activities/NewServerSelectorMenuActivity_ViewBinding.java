/*
 * Wires the server selector activity's layout into its view fields and click handlers, and undoes
 * that wiring on unbind. The constructor looks up each view in the given source by resource id,
 * casts it to the field's type and stores it on the target. Three views also get debounced
 * listeners that call back into the activity to sort by server number, sort by online count, or go
 * back. Those three views are kept in fields here because unbind needs them to detach the
 * listeners. unbind may run once per binding, and after it the activity's view fields are null.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

public class NewServerSelectorMenuActivity_ViewBinding implements Unbinder {
    public NewServerSelectorMenuActivity target;

    /**
     * Kept only so unbind can remove the listener set on it; the two sort views also serve as the
     * target's TextView fields.
     */
    public View sortServerNumberView;
    public View sortOnlineView;
    public View backButtonView;

    public NewServerSelectorMenuActivity_ViewBinding(final NewServerSelectorMenuActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view has another type, so a
        // layout missing any of these views fails here rather than at first use.
        target.backgroundVideo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.la_servers_with_characters_help_layout, "field 'serversWithCharactersHelpLayout'");
        target.serversWithCharactersHelpLayout = butterknife.internal.Utils.castView(view, R.id.la_servers_with_characters_help_layout, "field 'serversWithCharactersHelpLayout'", LinearLayout.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.la_servers_with_characters_layout, "field 'serversWithCharactersLayout'");
        target.serversWithCharactersLayout = butterknife.internal.Utils.castView(view, R.id.la_servers_with_characters_layout, "field 'serversWithCharactersLayout'", LinearLayout.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.la_all_servers, "field 'allServersLayout'");
        target.allServersLayout = butterknife.internal.Utils.castView(view, R.id.la_all_servers, "field 'allServersLayout'", LinearLayout.class);
        // The description names both the field and the click method, so an error for this id
        // reports both uses of the view.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.la_sort_server_number, "field 'sortByServerNumberTextView' and method 'clickSortServerNumbersButton'");
        target.sortByServerNumberTextView = butterknife.internal.Utils.castView(view, R.id.la_sort_server_number, "field 'sortByServerNumberTextView'", TextView.class);
        sortServerNumberView = view;
        // The listener holds the target, so this view keeps the activity reachable until unbind
        // clears the listener.
        view.setOnClickListener(new SortServerNumbersClickListener(target));
        view = butterknife.internal.Utils.findRequiredView(source, R.id.la_sort_online, "field 'sortByOnlineTextView' and method 'clickSortOnlineButton'");
        target.sortByOnlineTextView = butterknife.internal.Utils.castView(view, R.id.la_sort_online, "field 'sortByOnlineTextView'", TextView.class);
        sortOnlineView = view;
        view.setOnClickListener(new SortOnlineClickListener(target));
        view = butterknife.internal.Utils.findRequiredView(source, R.id.select_server_header, "field 'selectServerHeader'");
        target.selectServerHeader = butterknife.internal.Utils.castView(view, R.id.select_server_header, "field 'selectServerHeader'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.select_server_header_bonus, "field 'headerBonusTextView'");
        target.headerBonusTextView = butterknife.internal.Utils.castView(view, R.id.select_server_header_bonus, "field 'headerBonusTextView'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.select_server_header_bonus_list, "field 'headerBonusListView'");
        target.headerBonusListView = butterknife.internal.Utils.castView(view, R.id.select_server_header_bonus_list, "field 'headerBonusListView'", CardView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.select_server_bottom_header, "field 'selectServerBottomHeader'");
        target.selectServerBottomHeader = butterknife.internal.Utils.castView(view, R.id.select_server_bottom_header, "field 'selectServerBottomHeader'", TextView.class);
        // The back button is bound only for its click; the activity gets no field for it, so
        // backButtonView is the sole reference kept.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.select_server_back_button, "method 'clickBackButton'");
        backButtonView = view;
        view.setOnClickListener(new NewServerBackButtonListener(target));
    }

    @Override
    public final void unbind() {
        final NewServerSelectorMenuActivity target = this.target;
        // A second unbind call lands here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundVideo = null;
        target.serversWithCharactersHelpLayout = null;
        target.serversWithCharactersLayout = null;
        target.allServersLayout = null;
        target.sortByServerNumberTextView = null;
        target.sortByOnlineTextView = null;
        target.selectServerHeader = null;
        target.headerBonusTextView = null;
        target.headerBonusListView = null;
        target.selectServerBottomHeader = null;

        // Clearing the listeners drops the views' references to the listener objects, each of
        // which holds the activity.
        sortServerNumberView.setOnClickListener(null);
        sortServerNumberView = null;
        sortOnlineView.setOnClickListener(null);
        sortOnlineView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
