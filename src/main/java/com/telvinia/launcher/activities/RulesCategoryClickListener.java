/*
 * Each category button has its own listener holding its view and rules text. A tap first resets
 * every child of the categories layout to the inactive look, then gives the tapped one the active
 * look and puts its text in the rules view.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.R;

/**
 * A tap on a rules category: that category's button is marked (the others shown inactive) and its
 * rules text is shown.
 */
public final class RulesCategoryClickListener implements View.OnClickListener {
    public final ServerRulesMenuActivity activity;
    public final TextView categoryTextView;
    public final String text;

    public RulesCategoryClickListener(ServerRulesMenuActivity activity, TextView categoryTextView, String text) {
        this.activity = activity;
        this.categoryTextView = categoryTextView;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < activity.rulesCategoriesLayout.getChildCount(); i++) {
            // Every child of the layout must be a TextView, or this cast throws.
            TextView category = (TextView) activity.rulesCategoriesLayout.getChildAt(i);
            category.setBackgroundResource(R.drawable.new_rules_button_dis);
            category.setTextColor(0xffffffff);
        }
        // The loop above also reset this button, so its active look must come after the loop.
        categoryTextView.setBackgroundResource(R.drawable.new_rules_button_en);
        categoryTextView.setTextColor(0xff272537);
        activity.rulesTextView.setText(text);
    }
}
