package itemclick;

import android.view.View;

/**
 * What the inventory grid reports: a tap on a cell (page, slot on the page, grid position, the cell
 * view) and an item dropped from one cell onto another.
 */
public interface ItemClickListener {
    void onClick(int slotId, int slotIndex, int selectedIndex, View view);

    void moveItem(int oldPage, int oldSlot, int targetPage, int targetSlot);
}
