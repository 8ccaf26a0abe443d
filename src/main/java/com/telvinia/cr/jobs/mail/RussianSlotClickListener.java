/*
 * Handles a tap on one cell of the roulette table. It records the cell's position in the
 * roulette's cell list as the selection that the bet button later sends, and shows that position
 * in the root's selected-cell text.
 */
package com.telvinia.cr.jobs.mail;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.casino.GrandRussianRoulette;
import com.telvinia.launcher.R;

import strings.StringResources;

/** A cell of the Russian roulette's table: it becomes the cell the next bet goes on. */
public final class RussianSlotClickListener implements View.OnClickListener {
    private final GrandRussianRoulette roulette;
    private final View root;

    public RussianSlotClickListener(int id, GrandRussianRoulette roulette, View root) {
        this.roulette = roulette;
        this.root = root;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(roulette.clickAnimation);
        // indexOf gives the cell's position in the list, so the third cell gives 2. A view that is
        // not in cells gives -1, which the bet button treats as no cell chosen.
        roulette.selectedIndex = roulette.cells.indexOf(view);
        ((TextView) root.findViewById(R.id.russian_roulette_selected_text))
                .setText(StringResources.format(R.string.casino_rr_selected, roulette.selectedIndex));
    }
}
