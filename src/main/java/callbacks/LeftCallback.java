package callbacks;

import com.telvinia.cr.hud.radial_menu.GrandRadialMenu;

import java.util.function.IntConsumer;

/**
 * A callback of the radial menu's favourites list, given a slot index; the int says which one.
 * 2: the favourite in that slot is removed (GrandRadialMenu.removeFavorite).
 */
public final class LeftCallback implements IntConsumer {

    public final GrandRadialMenu menu;
    public final int kind;

    public LeftCallback(GrandRadialMenu menu, int kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void accept(int index) {
        switch (kind) {
            case 2:
                GrandRadialMenu.removeFavorite(menu, index);
                break;
            default:
                break;
        }
    }
}
