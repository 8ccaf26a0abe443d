/*
 * Connects SelectCountryActivity to its layout. The constructor attaches debounced listeners to
 * the ru, uk and apply views, each forwarding to the matching activity method, and fills two view
 * lists on the activity. The button views are kept in fields only so unbind can remove their
 * listeners. unbind nulls the lists and listeners and may run only once, because the target field
 * acts as the bound flag.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

import butterknife.internal.Utils;

public class SelectCountryActivity_ViewBinding implements Unbinder {
  public SelectCountryActivity target;

  public View ruButtonView;

  public View ukButtonView;

  public View applyButtonView;

  public SelectCountryActivity_ViewBinding(final SelectCountryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.la_select_ru, "method 'clickSelectCountryRu'");
    ruButtonView = view;
    view.setOnClickListener(new RuClickListener(target));
    view = Utils.findRequiredView(source, R.id.la_select_uk, "method 'clickSelectCountryUk'");
    ukButtonView = view;
    view.setOnClickListener(new UkClickListener(target));
    view = Utils.findRequiredView(source, R.id.la_select_country_button, "method 'clickSelectCountryApply'");
    applyButtonView = view;
    view.setOnClickListener(new ApplyClickListener(target));
    // gradientViews holds just the header view.
    target.gradientViews = Utils.listFilteringNull(new TextView[]{Utils.castView(Utils.findRequiredView(source, R.id.la_select_country_header, "field 'gradientViews'"), R.id.la_select_country_header, "field 'gradientViews'", TextView.class)});
    // la_select_ru and la_select_uk are looked up a second time here. The same two views therefore
    // act both as click targets and as the countriesTextViews list, in ru-then-uk order.
    target.countriesTextViews = Utils.listFilteringNull(new TextView[]{Utils.castView(Utils.findRequiredView(source, R.id.la_select_ru, "field 'countriesTextViews'"), R.id.la_select_ru, "field 'countriesTextViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.la_select_uk, "field 'countriesTextViews'"), R.id.la_select_uk, "field 'countriesTextViews'", TextView.class)});
  }

  @Override
  public final void unbind() {
    SelectCountryActivity target = this.target;
    // A second unbind fails here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gradientViews = null;
    target.countriesTextViews = null;

    ruButtonView.setOnClickListener(null);
    ruButtonView = null;
    ukButtonView.setOnClickListener(null);
    ukButtonView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
  }
}
