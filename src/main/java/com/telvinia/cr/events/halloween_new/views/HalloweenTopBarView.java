/*
 * Builds the event's header bar from an inflated layout: a title, a back button, two add buttons
 * and four counters. On construction it reads the current ammo, silver ammo, lockpicks and energy
 * from the GrandHalloween singleton and shows them beside a fixed "/200" energy total. Later
 * values arrive through updateCounters or its two aliases. Clicks go through ClickUtils.post to
 * onClick, which forwards only the back button to the TopBarClickListener set by the host. Button
 * listeners are attached in the constructor and again on each attach, and removed on detach.
 */
package com.telvinia.cr.events.halloween_new.views;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.telvinia.cr.events.halloween_new.GrandHalloween;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.ClickUtils;

import ui.ViewUtils;

public class HalloweenTopBarView extends LinearLayoutCompat implements View.OnClickListener {

    public final AppCompatImageView btnBack;
    public final AppCompatImageView btnAddAmmoSilver;
    public final AppCompatImageView btnAddEnergy;

    public final AppCompatTextView titleView;
    public final AppCompatTextView ammoText;
    public final AppCompatTextView ammoSilverText;
    public final AppCompatTextView lockpicksText;
    public final AppCompatTextView energyText;


    public HalloweenTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Inflating with attachToRoot true adds the layout's views as children of this bar, which
        // is why findViewById on this view can reach them in the lines below.
        LayoutInflater.from(context).inflate(R.layout.halloween_top_bar_view, this, true);

        setBackgroundResource(R.drawable.hw_top_bar_bg);
        setGravity(Gravity.CENTER_VERTICAL);

        int dp10 = ViewUtils.getDimension(R.dimen._10sdp);
        int dp20 = ViewUtils.getDimension(R.dimen._20sdp);
        setPadding(dp20, dp10, dp20, dp10);

        titleView = findViewById(R.id.text_view_title);

        btnBack = findViewById(R.id.btn_back);
        btnAddAmmoSilver = findViewById(R.id.btn_add_ammo_silver);
        btnAddEnergy = findViewById(R.id.btn_add_energy);

        ammoText = findViewById(R.id.text_view_ammo);
        ammoSilverText = findViewById(R.id.text_view_ammo_silver);
        lockpicksText = findViewById(R.id.text_view_lockpicks);
        energyText = findViewById(R.id.text_view_energy);

        AppCompatTextView energyTotalText = findViewById(R.id.text_view_energy_total);
        energyTotalText.setText("/200");

        GrandHalloween halloween = GrandHalloween.getInstance();
        updateCounters(
                halloween.getAmmo(),
                halloween.getAmmoSilver(),
                halloween.getLockpicks(),
                halloween.getEnergy()
        );


        btnBack.setOnClickListener(this);
        btnAddAmmoSilver.setOnClickListener(this);
        btnAddEnergy.setOnClickListener(this);
    }

    /**
     * Each count is shown as a plain decimal string; the argument order ammo, silver ammo,
     * lockpicks, energy must match the four text views.
     */
    public final void updateCounters(int ammo, int ammoSilver, int lockpicks, int energy) {
        ammoText.setText(String.valueOf(ammo));
        ammoSilverText.setText(String.valueOf(ammoSilver));
        lockpicksText.setText(String.valueOf(lockpicks));
        energyText.setText(String.valueOf(energy));
    }

    /**
     * May stay null; a back click then does nothing.
     */
    public TopBarClickListener listener;

    public void setListener(TopBarClickListener listener) {
        this.listener = listener;
    }

    public final void setTitle(String title) {
        titleView.setText(title);

        // The gradient spans the title's current width horizontally and its text size vertically,
        // so it is measured at call time, and before layout that width is 0; invalidate then
        // repaints the text with the new shader.
        LinearGradient gradient = new LinearGradient(
                0f, 0f,
                titleView.getWidth(), titleView.getTextSize(),
                new int[]{0xFFFFDB83, 0xFFFF9450},
                null,
                Shader.TileMode.CLAMP);
        titleView.getPaint().setShader(gradient);
        titleView.invalidate();
    }

    @Override
    public final void onClick(View v) {
        // The view id is read inside the posted task; ids other than btn_back fall through without
        // any action.
        ClickUtils.post(() -> {
            int vId = v.getId();

            if (vId == R.id.btn_back) {
                if (listener != null) listener.onTopBarClickBack();
            }
        }, v);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Re-registering here restores the listeners cleared in onDetachedFromWindow; on the first
        // attach it simply replaces the constructor's identical assignments.
        btnBack.setOnClickListener(this);
        btnAddAmmoSilver.setOnClickListener(this);
        btnAddEnergy.setOnClickListener(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Listeners are registered again in onAttachedToWindow, so a detached view that is
        // attached again still handles these clicks.
        btnBack.setOnClickListener(null);
        btnAddAmmoSilver.setOnClickListener(null);
        btnAddEnergy.setOnClickListener(null);

        super.onDetachedFromWindow();
    }

    public interface TopBarClickListener {
        void onTopBarClickBack();
    }

    /**
     * Both aliases pass their arguments unchanged to updateCounters.
     */
    public final void updateBalance(int ammo, int ammoSilver, int lockpicks, int energy) { updateCounters(ammo, ammoSilver, lockpicks, energy); }
    public final void setBalances(int ammo, int ammoSilver, int lockpicks, int energy) { updateCounters(ammo, ammoSilver, lockpicks, energy); }
}
