package vj;

import java.util.function.Consumer;

import com.telvinia.cr.events.alabuga.GrandAlabuga;

/** Each of the Alabuga steps' titles starts fully shown. */
public final class TitleInitializer implements Consumer<android.view.View> {
    @Override
    public void accept(android.view.View view) {
        GrandAlabuga.restoreAlpha(view);
    }
}
