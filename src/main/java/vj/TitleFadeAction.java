package vj;

import java.util.function.Consumer;

import com.telvinia.cr.events.alabuga.GrandAlabuga;

/** Each of the Alabuga steps' titles is dimmed (all steps done). */
public final class TitleFadeAction implements Consumer<android.view.View> {
    @Override
    public void accept(android.view.View view) {
        GrandAlabuga.dimView(view);
    }
}
