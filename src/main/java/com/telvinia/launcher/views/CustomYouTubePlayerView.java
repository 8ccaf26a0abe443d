/*
 * A view built on VehicleSlotClickListener that creates a SettingAnnotation with a reference to
 * itself, and routes every update() call to that helper's apply().
 */
package com.telvinia.launcher.views;

import android.content.Context;
import android.util.AttributeSet;

import helper.SettingAnnotation;

import widget.VehicleSlotClickListener;

public class CustomYouTubePlayerView extends VehicleSlotClickListener {
    public final SettingAnnotation helper;

    public CustomYouTubePlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.helper = new SettingAnnotation(this);
    }

    @Override
    public final void update() {
        this.helper.apply();
    }
}
