package com.telvinia.cr.donate;

import java.util.function.Consumer;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.cr.events.alabuga.GrandAlabuga;

/** A step's circle; the int picks the action. 2: the Alabuga step's circle starts empty. */
public final class CircleInitializer implements Consumer<AppCompatImageView> {
    private final int id;

    public CircleInitializer(int id) {
        this.id = id;
    }

    @Override
    public void accept(AppCompatImageView view) {
        switch (id) {
            case 2:
                GrandAlabuga.clearImage(view);
                break;
        }
    }
}
