package listeners;

import android.widget.PopupWindow;

import com.telvinia.cr.hud.inventory.GrandInventory;

/** Dismiss listeners of the inventory's tooltips, told apart by the int they are built with. */
public final class ItemListener implements PopupWindow.OnDismissListener {
    private final GrandInventory inventory;
    private final int id;

    public ItemListener(GrandInventory inventory, int id) {
        this.inventory = inventory;
        this.id = id;
    }

    @Override
    public void onDismiss() {
        switch (id) {
            case 1:
                // the item tooltip closed: the slot is no longer selected
                GrandInventory.onMainTooltipDismiss(inventory);
                break;
            default:
                break;
        }
    }
}
