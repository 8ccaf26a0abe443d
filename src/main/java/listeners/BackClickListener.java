package listeners;

import android.view.View;

import com.telvinia.cr.family.GrandFamilyInventory;

/** A back button bound to its screen; the int picks the body. 2: the family storage closes. */
public final class BackClickListener implements View.OnClickListener {
    private final Object screen;
    private final int id;

    public BackClickListener(Object screen, int id) {
        this.screen = screen;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 2:
                ((GrandFamilyInventory) screen).close();
                break;
        }
    }
}
