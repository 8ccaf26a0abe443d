/*
 * Binds the activity's views from a layout root. It looks up each required view by id, then casts
 * five widgets and assigns them to the activity's fields. It also attaches a debounced click
 * listener to five views, each forwarding to the matching activity method. The views that carry
 * listeners are kept here so that unbind can detach them and drop every reference, and unbind may
 * run only once.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

public class TestDrawableActivity_ViewBinding implements Unbinder {
    /**
     * Unbind sets this to null, and a null value marks the bindings as already released.
     */
    public TestDrawableActivity target;
    /**
     * These five fields hold only the views that received a click listener, so unbind can detach
     * them; image, viewSearch and etSearch get none and are not kept.
     */
    public View textView;
    public View searchVisibleView;
    public View prevView;
    public View nextView;
    public View searchButtonView;

    public TestDrawableActivity_ViewBinding(TestDrawableActivity testDrawableActivity, View view) {
        this.target = testDrawableActivity;
        // findRequiredView throws if the id is absent, and the string names the field and method
        // in that error. castView likewise throws if the view is not of the stated class.
        View foundText = Utils.findRequiredView(view, R.id.text, "field 'text' and method 'clickText'");
        testDrawableActivity.text = Utils.castView(foundText, R.id.text, "field 'text'", AppCompatTextView.class);
        this.textView = foundText;
        foundText.setOnClickListener(new TestDrawableActivity_ViewBinding$ClickTextListener(testDrawableActivity));
        // The image view gets no listener, so it is assigned straight to the activity and not
        // stored here.
        testDrawableActivity.image = Utils.castView(Utils.findRequiredView(view, R.id.image, "field 'image'"), R.id.image, "field 'image'", AppCompatImageView.class);
        View foundSearchVisible = Utils.findRequiredView(view, R.id.view_search_visible, "field 'viewVisible' and method 'clickChangeViewSearch'");
        testDrawableActivity.viewVisible = Utils.castView(foundSearchVisible, R.id.view_search_visible, "field 'viewVisible'", AppCompatImageView.class);
        this.searchVisibleView = foundSearchVisible;
        foundSearchVisible.setOnClickListener(new TestDrawableActivity_ViewBinding$ClickChangeViewSearchListener(testDrawableActivity));
        testDrawableActivity.viewSearch = Utils.castView(Utils.findRequiredView(view, R.id.view_search, "field 'viewSearch'"), R.id.view_search, "field 'viewSearch'", LinearLayoutCompat.class);
        testDrawableActivity.etSearch = Utils.castView(Utils.findRequiredView(view, R.id.edit_text, "field 'etSearch'"), R.id.edit_text, "field 'etSearch'", AppCompatEditText.class);
        // The three buttons are bound only for clicks: they get no activity field, just a listener
        // and a slot here for unbinding.
        View prevButton = Utils.findRequiredView(view, R.id.btn_prev, "method 'clickPrev'");
        this.prevView = prevButton;
        prevButton.setOnClickListener(new TestDrawableActivity_ViewBinding$ClickPrevListener(testDrawableActivity));
        View nextButton = Utils.findRequiredView(view, R.id.btn_next, "method 'clickNext'");
        this.nextView = nextButton;
        nextButton.setOnClickListener(new TestDrawableActivity_ViewBinding$ClickNextListener(testDrawableActivity));
        View searchButton = Utils.findRequiredView(view, R.id.btn_search, "method 'clickSearch'");
        this.searchButtonView = searchButton;
        searchButton.setOnClickListener(new TestDrawableActivity_ViewBinding$ClickSearchListener(testDrawableActivity));
    }

    @Override
    public final void unbind() {
        TestDrawableActivity testDrawableActivity = this.target;
        // A second call finds target already null and reaches the exception below instead of
        // touching the cleared fields.
        if (testDrawableActivity != null) {
            this.target = null;
            testDrawableActivity.text = null;
            testDrawableActivity.image = null;
            testDrawableActivity.viewVisible = null;
            testDrawableActivity.viewSearch = null;
            testDrawableActivity.etSearch = null;
            // Removing each listener keeps the view from holding a listener that still references
            // the activity after unbind.
            this.textView.setOnClickListener(null);
            this.textView = null;
            this.searchVisibleView.setOnClickListener(null);
            this.searchVisibleView = null;
            this.prevView.setOnClickListener(null);
            this.prevView = null;
            this.nextView.setOnClickListener(null);
            this.nextView = null;
            this.searchButtonView.setOnClickListener(null);
            this.searchButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
