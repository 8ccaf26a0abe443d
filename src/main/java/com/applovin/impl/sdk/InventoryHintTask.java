package com.applovin.impl.sdk;

import android.view.View;

import com.telvinia.cr.education.GrandEducationManager;
import com.telvinia.cr.hud.inventory.GrandInventory;

import java.util.concurrent.atomic.AtomicReference;

import education.EducationStep;

/**
 * A task of the project (not AppLovin's); the int picks the body. 5: the inventory has opened for
 * the tutorial: its screen becomes the target of the INVENTORY_OPEN hint, which is shown.
 */
public final class InventoryHintTask implements Runnable {
    private final int id;
    private final Object first;
    private final Object second;

    public InventoryHintTask(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (id) {
            case 5: {
                GrandEducationManager manager = (GrandEducationManager) first;
                AtomicReference<Object> target = (AtomicReference<Object>) second;
                target.set(GrandInventory.getInstance().getView());
                manager.showStep(EducationStep.INVENTORY_OPEN, (View) target.get());
                break;
            }
        }
    }
}
