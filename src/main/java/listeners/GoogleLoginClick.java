package listeners;

import android.view.View;

import com.telvinia.cr.family.GrandFamilyInventory;
import com.telvinia.cr.family.InventoryMoves;

/**
 * A click listener bound to its screen (not a sign-in: the decompiler's name); the int picks the
 * body. 1: the family storage's family side, previous page.
 */
public final class GoogleLoginClick implements View.OnClickListener {
    private final Object screen;
    private final int id;

    public GoogleLoginClick(Object screen, int id) {
        this.screen = screen;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                InventoryMoves.turn((GrandFamilyInventory) screen, false, -1);
                break;
        }
    }
}
