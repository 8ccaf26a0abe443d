/*
 * Connects PickRegionActivity to its inflated layout and tears that link down again. The
 * constructor looks up each required view under the source root by id, casts it to the field's
 * widget type and stores it on the activity. For clickable views it also keeps the View here and
 * installs a debouncing listener that forwards to an activity method. unbind reverses all of this
 * once: it nulls every bound field, detaches each listener and drops the reference to the
 * activity, so the constructor must run first and unbind at most once.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.Space;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;

import butterknife.Unbinder;

import com.telvinia.launcher.R;
import butterknife.internal.Utils;

public class PickRegionActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, and a null here is how a second unbind call is
   * detected.
   */
  public PickRegionActivity activity;

  /**
   * Clickable views are kept in their own fields because unbind must reach them to detach
   * listeners; tab_ww and tab_cis have no activity field at all.
   */
  public View btnCloseView;

  public View tabBrView;

  public View tabKzView;

  public View btnContinueView;

  public View btnBackView;

  public View btnChangeRegionView;

  public View tabWwView;

  public View tabCisView;

  /**
   * Every lookup is required: a missing id or a view of the wrong widget type makes ButterKnife
   * throw, with the quoted field and method text naming the binding in the message.
   */
  public PickRegionActivity_ViewBinding(PickRegionActivity target, View source) {
    this.activity = target;

    // findRequiredViewAsType does the lookup and cast in one call; the lines below do the same in
    // two steps.
    target.flowPickRegion = Utils.findRequiredViewAsType(source, R.id.flowPickRegion, "field 'flowPickRegion'", Flow.class);
    target.flowChangeRegion = Utils.castView(Utils.findRequiredView(source, R.id.flowChangeRegion, "field 'flowChangeRegion'"), R.id.flowChangeRegion, "field 'flowChangeRegion'", Flow.class);
    target.backgroundVideo = Utils.castView(Utils.findRequiredView(source, R.id.backgroundVideo, "field 'backgroundVideo'"), R.id.backgroundVideo, "field 'backgroundVideo'", VideoView.class);
    // Reused for each view that needs both a field and a listener, so the found view is cast,
    // remembered for unbind and given its listener in turn.
    View view;
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'clickClose'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", AppCompatImageView.class);
    btnCloseView = view;
    view.setOnClickListener(new PickRegionActivity_ViewBinding$CloseClickListener(target));
    target.tabRegions = Utils.castView(Utils.findRequiredView(source, R.id.tabRegions, "field 'tabRegions'"), R.id.tabRegions, "field 'tabRegions'", LinearLayoutCompat.class);
    target.textNameWW = Utils.castView(Utils.findRequiredView(source, R.id.textNameWW, "field 'textNameWW'"), R.id.textNameWW, "field 'textNameWW'", AppCompatTextView.class);
    target.textNameCIS = Utils.castView(Utils.findRequiredView(source, R.id.textNameCIS, "field 'textNameCIS'"), R.id.textNameCIS, "field 'textNameCIS'", AppCompatTextView.class);
    target.textNameBr = Utils.castView(Utils.findRequiredView(source, R.id.textNameBr, "field 'textNameBr'"), R.id.textNameBr, "field 'textNameBr'", AppCompatTextView.class);
    target.textNameKz = Utils.castView(Utils.findRequiredView(source, R.id.textNameKz, "field 'textNameKz'"), R.id.textNameKz, "field 'textNameKz'", AppCompatTextView.class);
    // tabBr and tabKz get a field and a listener, while all four tab listeners call clickRegion,
    // so the clicked view passed in is what tells the tabs apart.
    view = Utils.findRequiredView(source, R.id.tabBr, "field 'tabBr' and method 'clickRegion'");
    target.tabBr = Utils.castView(view, R.id.tabBr, "field 'tabBr'", LinearLayoutCompat.class);
    tabBrView = view;
    view.setOnClickListener(new PickRegionActivity_ViewBinding$TabBrClickListener(target));
    view = Utils.findRequiredView(source, R.id.tabKz, "field 'tabKz' and method 'clickRegion'");
    target.tabKz = Utils.castView(view, R.id.tabKz, "field 'tabKz'", LinearLayoutCompat.class);
    tabKzView = view;
    view.setOnClickListener(new PickRegionActivity_ViewBinding$TabKzClickListener(target));
    target.spaceBr = Utils.castView(Utils.findRequiredView(source, R.id.spaceBr, "field 'spaceBr'"), R.id.spaceBr, "field 'spaceBr'", Space.class);
    target.spaceKz = Utils.castView(Utils.findRequiredView(source, R.id.spaceKz, "field 'spaceKz'"), R.id.spaceKz, "field 'spaceKz'", Space.class);
    target.textTitle = Utils.castView(Utils.findRequiredView(source, R.id.textTitle, "field 'textTitle'"), R.id.textTitle, "field 'textTitle'", AppCompatTextView.class);
    target.textLanguage = Utils.castView(Utils.findRequiredView(source, R.id.textLanguage, "field 'textLanguage'"), R.id.textLanguage, "field 'textLanguage'", AppCompatTextView.class);
    target.textInfo = Utils.castView(Utils.findRequiredView(source, R.id.textInfo, "field 'textInfo'"), R.id.textInfo, "field 'textInfo'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'clickContinue'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", AppCompatTextView.class);
    btnContinueView = view;
    view.setOnClickListener(new PickRegionActivity_ViewBinding$ContinueClickListener(target));
    target.textChangeRegionTitle = Utils.castView(Utils.findRequiredView(source, R.id.textChangeRegionTitle, "field 'textChangeRegionTitle'"), R.id.textChangeRegionTitle, "field 'textChangeRegionTitle'", AppCompatTextView.class);
    target.textRules = Utils.castView(Utils.findRequiredView(source, R.id.textRules, "field 'textRules'"), R.id.textRules, "field 'textRules'", AppCompatTextView.class);
    target.textAttention = Utils.castView(Utils.findRequiredView(source, R.id.textAttention, "field 'textAttention'"), R.id.textAttention, "field 'textAttention'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'clickBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", AppCompatTextView.class);
    btnBackView = view;
    view.setOnClickListener(new PickRegionActivity_ViewBinding$BackClickListener(target));
    view = Utils.findRequiredView(source, R.id.btnChangeRegion, "field 'btnChangeRegion' and method 'clickChangeRegion'");
    target.btnChangeRegion = Utils.castView(view, R.id.btnChangeRegion, "field 'btnChangeRegion'", AppCompatTextView.class);
    btnChangeRegionView = view;
    view.setOnClickListener(new PickRegionActivity_ViewBinding$ChangeRegionClickListener(target));
    // tab_ww and tab_cis are bound only for clicks: no activity field holds them, so tabWwView and
    // tabCisView are the only references this class keeps for unbinding.
    view = Utils.findRequiredView(source, R.id.tab_ww, "method 'clickRegion'");
    tabWwView = view;
    view.setOnClickListener(new PickRegionActivity_ViewBinding$TabWwClickListener(target));
    view = Utils.findRequiredView(source, R.id.tab_cis, "method 'clickRegion'");
    tabCisView = view;
    view.setOnClickListener(new PickRegionActivity_ViewBinding$TabCisClickListener(target));
  }

  /**
   * Must follow the constructor and run once; activity is nulled before any other work, so a
   * repeat call throws IllegalStateException instead of touching already-cleared views.
   */
  @Override
  public final void unbind() {
    PickRegionActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Clearing the activity's fields leaves it holding no views of the layout after unbinding;
    // code that reads these fields later sees null.
    target.flowPickRegion = null;
    target.flowChangeRegion = null;
    target.backgroundVideo = null;
    target.btnClose = null;
    target.tabRegions = null;
    target.textNameWW = null;
    target.textNameCIS = null;
    target.textNameBr = null;
    target.textNameKz = null;
    target.tabBr = null;
    target.tabKz = null;
    target.spaceBr = null;
    target.spaceKz = null;
    target.textTitle = null;
    target.textLanguage = null;
    target.textInfo = null;
    target.btnContinue = null;
    target.textChangeRegionTitle = null;
    target.textRules = null;
    target.textAttention = null;
    target.btnBack = null;
    target.btnChangeRegion = null;

    // Each listener holds the activity, so detaching it stops the views from reaching the activity
    // through a click; the fields are then nulled so this binding releases the views too.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    tabBrView.setOnClickListener(null);
    tabBrView = null;
    tabKzView.setOnClickListener(null);
    tabKzView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnChangeRegionView.setOnClickListener(null);
    btnChangeRegionView = null;
    tabWwView.setOnClickListener(null);
    tabWwView = null;
    tabCisView.setOnClickListener(null);
    tabCisView = null;
  }
}
