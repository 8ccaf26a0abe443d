package com.applovin.impl;

import java.util.ArrayList;
import java.util.List;

import craft.CraftElement;
import craft.CraftRecipes;
import craft.CraftReceiptCallback;

/**
 * A brewing off the main thread; the int picks it. 9: the Alabuga chemist
 * game: after a second the two substances' compound (or a failed brew) goes to the callback.
 */
public final class BrewTask implements Runnable {
    private final int id;
    private final List<CraftElement> elements;
    private final CraftReceiptCallback callback;

    public BrewTask(int id, List<CraftElement> elements, CraftReceiptCallback callback) {
        this.id = id;
        this.elements = new ArrayList<>(elements);
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (id) {
            case 9: {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
                CraftElement result = elements.size() == 2 ? CraftRecipes.find(elements.get(0), elements.get(1)) : null;
                if (result == null) {
                    callback.onFail();
                } else {
                    callback.onReceipt(result);
                }
                break;
            }
        }
    }
}
