/*
 * Binds a ServerRulesMenuActivity to its inflated layout. The constructor fills the activity's
 * view fields, hooks the close button to a click listener and builds the gradient view list.
 * unbind clears all of these and may run only once.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

public class ServerRulesMenuActivity_ViewBinding implements Unbinder {
    public ServerRulesMenuActivity target;

    public View closeRulesButton;

    public ServerRulesMenuActivity_ViewBinding(ServerRulesMenuActivity target, View source) {
        this.target = target;

        target.rulesTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rules_text, "field 'rulesTextView'", TextView.class);
        // findRequiredView throws when the id is absent, and castView throws when the view is not
        // a LinearLayout; the quoted text names the field in the message.
        target.rulesCategoriesLayout = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.rules_categories_layout, "field 'rulesCategoriesLayout'"), R.id.rules_categories_layout, "field 'rulesCategoriesLayout'", LinearLayout.class);

        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rules_close_button, "method 'clickCloseRulesButton'");
        closeRulesButton = view;
        view.setOnClickListener(new ServerRulesMenuActivity_ViewBinding$CloseRulesClickListener(target));
        // The list holds only the rules header. listFilteringNull would drop null entries, but
        // findRequiredView throws instead of returning null.
        target.whiteGradientViews = butterknife.internal.Utils.listFilteringNull(new TextView[]{
                butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.rules_header, "field 'whiteGradientViews'"), R.id.rules_header, "field 'whiteGradientViews'", TextView.class)});
    }

    @Override
    public final void unbind() {
        ServerRulesMenuActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rulesTextView = null;
        target.rulesCategoriesLayout = null;
        target.whiteGradientViews = null;

        // Removing the listener stops the button from holding the activity through it.
        closeRulesButton.setOnClickListener(null);
        closeRulesButton = null;
    }
}
