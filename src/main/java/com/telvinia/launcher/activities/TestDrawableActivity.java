/*
 * Builds its list in onCreate by reflecting over the public fields of R.drawable, keeping each as
 * an id and name pair, then renders the entry at currentIndex. Each click handler changes
 * currentIndex or searchMode, then calls showCurrentDrawable or updateSearchVisibility to redraw.
 * searchMode only swaps which of the image and the search row is visible.
 */
package com.telvinia.launcher.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.R;

import logging.Logger;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Steps through every drawable id listed as a field of R.drawable. Prev/next move one entry, a
 * zero-based index can be typed in search mode, and tapping the label copies it.
 */
public class TestDrawableActivity extends BaseActivity {

    @BindView
    (R.id.edit_text)
    AppCompatEditText etSearch;
    @BindView
    (R.id.view_search_visible)
    AppCompatImageView image, viewVisible;
    @BindView
    (R.id.text)
    AppCompatTextView text;
    @BindView
    (R.id.view_search)
    LinearLayoutCompat viewSearch;

    /**
     * Each entry pairs a resource id with its field name; its list position is the index that
     * navigation and search use.
     */
    public final ArrayList<Pair<Integer, String>> drawableEntries = new ArrayList<>();

    public int currentIndex = 0;
    public boolean searchMode = false;

    @OnClick
    public void clickChangeViewSearch() {
        searchMode = !searchMode;
        updateSearchVisibility();
    }

    @OnClick
    public void clickSearch() {
        // A non-number, empty text or an out-of-range index is ignored and the search row stays
        // open. A valid index such as 0 jumps to the entry labelled "1/N" and closes search.
        try {
            Editable searchText = etSearch.getText();
            Objects.requireNonNull(searchText);
            int newIndex = Integer.parseInt(searchText.toString());
            if (newIndex >= 0 && newIndex < drawableEntries.size()) {
                currentIndex = newIndex;
                showCurrentDrawable();
                searchMode = false;
                updateSearchVisibility();
            }
        } catch (Exception ignored) {
        }
    }

    @OnClick
    public void clickText() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(TestDrawableActivity.this, "Скопировано!", Toast.LENGTH_SHORT).show();
    }

    @OnClick
    public void clickPrev() {
        if (currentIndex - 1 >= 0) {
            currentIndex -= 1;
        }
        showCurrentDrawable();
    }

    @OnClick
    public void clickNext() {
        if (currentIndex + 1 < drawableEntries.size()) {
            currentIndex += 1;
        }
        showCurrentDrawable();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launcher_test_activity);
        ButterKnife.bind(this);

        // Each drawable resource is a static int field, so getInt(null) reads its id without an
        // instance.
        Field[] fields = R.drawable.class.getFields();
        Log.d("zm96", "size fields -> " + fields.length);
        drawableEntries.clear();

        for (Field field : fields) {
            try {
                int resId = field.getInt(null);
                String name = field.getName();
                // Any name containing "abc_" anywhere is dropped, not only names that start with
                // it.
                if (!name.contains("abc_")) {
                    drawableEntries.add(new Pair<>(resId, name));
                }
            } catch (Exception e) {
                Logger.error("zm96", "error " + field.getName());
                e.printStackTrace();
            }
        }

        showCurrentDrawable();
    }

    public final void showCurrentDrawable() {
        // These lookups sit outside the try, so currentIndex must point into drawableEntries; the
        // click handlers keep it within range.
        final int resId = drawableEntries.get(currentIndex).first;
        final String resName = drawableEntries.get(currentIndex).second;
        Log.d("zm96", resName);
        try {
            Drawable drawable = ContextCompat.getDrawable(this, resId);
            if (drawable != null) {
                Log.d("zm96", drawable.getClass().getName());
            }
            Log.d("zm96", "-------------------------");

            // Shape-like drawables are shown as background so that they fill the view
            if (drawable instanceof VectorDrawable
                    || drawable instanceof VectorDrawableCompat
                    || drawable instanceof GradientDrawable
                    || drawable instanceof StateListDrawable) {
                // Clearing the other slot first keeps an earlier drawable from showing behind or
                // over the new one.
                image.setImageDrawable(null);
                image.setBackground(drawable);
            } else {
                image.setBackground(null);
                image.setImageDrawable(drawable);
            }

            // Example: the third of 40 entries, holding a GradientDrawable, reads "3/40 <name>
            // [GradientDrawable]"; without a drawable the bracket part is left off.
            String label = (currentIndex + 1) + "/" + drawableEntries.size() + " " + resName;

            if (drawable != null) {
                label += " [" + drawable.getClass().getSimpleName() + "]";
            }

            text.setText(label);
        } catch (Exception e) {
            Logger.error("zm96", "error " + resName);
            image.setImageDrawable(null);
            image.setBackground(null);
            text.setText((currentIndex + 1) + "/" + drawableEntries.size() + " " + resName);
        }
    }

    public final void updateSearchVisibility() {
        // Tints the toggle green while searching and black otherwise, and shows either the image
        // or the search row, never both.
        viewVisible.setBackgroundTintList(ColorStateList.valueOf(searchMode ? Color.GREEN : Color.BLACK));
        image.setVisibility(searchMode ? View.GONE : View.VISIBLE);
        viewSearch.setVisibility(searchMode ? View.VISIBLE : View.GONE);
    }
}
