/*
 * Waits one second off the main thread, brews the held elements, then hands the outcome to the
 * owning alchemy screen on the UI thread. The int chooses the owner's type: 0 casts it to
 * GrandAlchemy, 1 to GrandHalloweenAlchemy, and any other value ends run with no callback. Both
 * branches sleep, brew, then post onCraftComplete or onCraftFail.
 */
package as;

import com.nvidia.devtech.NvUtil;
import com.telvinia.cr.events.halloween.alchemy.GrandAlchemy;
import com.telvinia.cr.events.halloween_new.features.alchemy.GrandHalloweenAlchemy;

import java.util.ArrayList;
import java.util.List;

import bm.AlchemyElement;

/**
 * The brewing of two elements in the cauldron, off the main thread; the int picks the screen.
 * 0: the old Halloween event's alchemy mini-game, 1: the Halloween alchemy quest; for both, after
 * the elements have dropped in (1 s), the screen gets what they make, or a failed brew.
 */
public final class CraftThread implements Runnable {
    public static final long BREW_MILLIS = 1000L;

    private final int id;
    private final List<AlchemyElement> elements;
    private final Object owner;

    public CraftThread(int id, List<AlchemyElement> elements, Object owner) {
        this.id = id;
        // Copied, so the caller may clear or change its selection during the sleep without
        // changing what gets brewed.
        this.elements = new ArrayList<>(elements);
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (id) {
            case 0: {
                try {
                    Thread.sleep(BREW_MILLIS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and returns at once, so an interrupted brew
                    // calls neither onCraftFail nor onCraftComplete.
                    Thread.currentThread().interrupt();
                    return;
                }
                // The owner must match the id; a wrong type throws ClassCastException here, after
                // the sleep, on the worker thread.
                GrandAlchemy alchemy = (GrandAlchemy) owner;
                // Only a pair is brewed; one element or three give null, and the screen is told
                // the brew failed.
                AlchemyElement result = elements.size() == 2 ? AlchemyElement.brew(elements.get(0), elements.get(1)) : null;
                // The callbacks touch the screen's views, so they are posted to the UI thread
                // rather than run here.
                NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                    if (result == null) {
                        alchemy.onCraftFail();
                    } else {
                        alchemy.onCraftComplete(result);
                    }
                });
                break;
            }
            case 1: {
                try {
                    Thread.sleep(BREW_MILLIS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
                GrandHalloweenAlchemy alchemy = (GrandHalloweenAlchemy) owner;
                AlchemyElement result = elements.size() == 2 ? AlchemyElement.brew(elements.get(0), elements.get(1)) : null;
                NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                    if (result == null) {
                        alchemy.onCraftFail();
                    } else {
                        alchemy.onCraftComplete(result);
                    }
                });
                break;
            }
        }
    }
}
