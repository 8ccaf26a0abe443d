package com.google.android.material.datepicker;

import android.view.View;

import com.telvinia.game.hud.pause.GrandSettingsMenu;

/**
 * Click listener of the project (not material's): the int picks the body, run against the captured
 * object. 2: the graphics tab of the pause settings panel selects the graphics list.
 */
public final class r_2 implements View.OnClickListener {
    private final Object captured;
    private final int id;

    public r_2(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 2:
                ((GrandSettingsMenu) captured).selectGraphicsTab();
                break;
        }
    }
}
