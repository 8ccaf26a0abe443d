package com.applovin.impl;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.nvidia.devtech.NvUtil;
import com.telvinia.cr.family.GrandFamilyInventory;
import com.telvinia.cr.family.InventoryMoves;

/**
 * A helper of the project (not AppLovin's): the game screen's fragment manager; and a click listener
 * whose int picks the body. 1: the family storage's move-left arrow: the chosen item of the family's
 * side goes to the player's.
 */
public final class GameScreenHelper implements View.OnClickListener {
    private final Object screen;
    private final int id;

    public GameScreenHelper(Object screen, int id) {
        this.screen = screen;
        this.id = id;
    }

    public static FragmentManager getFragmentManager() {
        return NvUtil.getInstance().getActivity().getSupportFragmentManager();
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                InventoryMoves.moveAcross((GrandFamilyInventory) screen, false);
                break;
        }
    }
}
