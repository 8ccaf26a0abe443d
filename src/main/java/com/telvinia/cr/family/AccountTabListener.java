/*
 * A click listener whose id picks the action: id 1 makes the settings menu select its account tab,
 * and any other id does nothing on click.
 */
package com.telvinia.cr.family;

import android.view.View;

import com.telvinia.game.hud.pause.GrandSettingsMenu;

/**
 * Pause settings panel: the account tab (id 1) selects the account page.
 */
public final class AccountTabListener implements View.OnClickListener {
    private final GrandSettingsMenu menu;
    private final int id;

    public AccountTabListener(GrandSettingsMenu menu, int id) {
        this.menu = menu;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                menu.selectAccountTab();
                break;
        }
    }
}
