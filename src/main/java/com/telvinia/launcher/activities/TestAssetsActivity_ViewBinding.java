/*
 * Binds TestAssetsActivity's views. ButterKnife.bind in that activity finds this class by its name
 * and calls the constructor with the root view. The constructor fills the text and image fields
 * and attaches listeners that forward to clickText, clickPrev and clickNext. unbind reverses this.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

import butterknife.internal.Utils;

public class TestAssetsActivity_ViewBinding implements Unbinder {
    public TestAssetsActivity target;

    public View textView;
    public View prevView;
    public View nextView;

    public TestAssetsActivity_ViewBinding(final TestAssetsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'clickText'");
        target.text = Utils.castView(view, R.id.text, "field 'text'", AppCompatTextView.class);
        textView = view;
        view.setOnClickListener(new ClickTextListener(target));
        view = Utils.findRequiredView(source, R.id.image, "field 'image'");
        target.image = Utils.castView(view, R.id.image, "field 'image'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_prev, "method 'clickPrev'");
        prevView = view;
        view.setOnClickListener(new ClickPrevListener(target));
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'clickNext'");
        nextView = view;
        view.setOnClickListener(new ClickNextListener(target));
    }

    @Override
    public final void unbind() {
        TestAssetsActivity target = this.target;
        // target is nulled first, so a second unbind throws instead of touching views that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.image = null;

        // The clickable views were kept in fields so their listeners can be removed here.
        textView.setOnClickListener(null);
        textView = null;
        prevView.setOnClickListener(null);
        prevView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
