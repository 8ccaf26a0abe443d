/*
 * Shows a rules screen where each entry in the session's rules list becomes a tappable category
 * button added to a layout, and the first rule's text is shown by default. Each category's text is
 * also stored in a map keyed by category name. Each button gets its own click listener built from
 * the activity, the button and its text. The close button acts as back, and resuming marks the
 * app's current screen as rules.
 */
package com.telvinia.launcher.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;

import state.AppState;

import java.util.HashMap;
import java.util.List;

public class ServerRulesMenuActivity extends BaseActivity {

    @BindViews({R.id.rules_header})
    List<TextView> whiteGradientViews;

    @BindView(R.id.rules_categories_layout)
    LinearLayout rulesCategoriesLayout;

    @BindView(R.id.rules_text)
    TextView rulesTextView;

    /**
     * Maps category name to rule text; a duplicate category keeps only the last text, though each
     * duplicate still gets its own button.
     */
    public final HashMap rulesByCategory = new HashMap();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_new_rules);
        // Binding must come before the loops below, which read the bound views.
        ButterKnife.bind(this);

        for (TextView c : whiteGradientViews) {
            ViewUtils.applyGradient(c, 0xffffffff, 0x66ffffff);
        }

        for (SessionManager.RulesInfo rulesInfo : SessionManager.getInstance().rules) {
            String category = rulesInfo.category;
            String text = rulesInfo.text;

            rulesByCategory.put(category, text);

            TextView categoryTextView = (TextView) ViewUtils.inflate(R.layout.launcher_rules_category, this);
            categoryTextView.setText(category);
            categoryTextView.setOnClickListener(new RulesCategoryClickListener(this, categoryTextView, text));

            LinearLayout.LayoutParams categoryLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only a bottom margin is set, spacing stacked buttons apart.
            categoryLayoutParams.setMargins(0, 0, 0, ViewUtils.getDimensionPixels(R.dimen._5sdp));

            rulesCategoriesLayout.addView(categoryTextView, categoryLayoutParams);
        }

        // Show every category as inactive, then select the first one
        if (!SessionManager.getInstance().rules.isEmpty()) {
            // All buttons are first reset to the inactive look, then index 0 is switched to the
            // active look; the isEmpty guard means at least one button was added, so child 0
            // exists.
            for (int i = 0; i < rulesCategoriesLayout.getChildCount(); i++) {
                TextView categoryTv = (TextView) rulesCategoriesLayout.getChildAt(i);
                categoryTv.setBackgroundResource(R.drawable.new_rules_button_dis);
                categoryTv.setTextColor(0xffffffff);
            }

            TextView categoryTv = (TextView) rulesCategoriesLayout.getChildAt(0);
            categoryTv.setBackgroundResource(R.drawable.new_rules_button_en);
            categoryTv.setTextColor(0xff272537);

            // Reads rules.get(0) rather than the map, so the text matches the first button even if
            // a later duplicate category overwrote its map entry.
            rulesTextView.setText(SessionManager.getInstance().rules.get(0).text);
        }
    }

    @OnClick(R.id.rules_close_button)
    public void clickCloseRulesButton(View view) {
        // The close button routes through onBackPressed, so it behaves like the back key.
        ViewUtils.debounceClick(l -> onBackPressed(), view);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set on every resume, not only in onCreate, so returning to this screen restores RULES as
        // the current screen.
        AppState.getInstance().currentScreen = AppState.AppScreen.RULES;
    }
}
