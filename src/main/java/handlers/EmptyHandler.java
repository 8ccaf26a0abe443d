package handlers;

import rpc.EventBus;

/** A handler that does nothing with the call (an engine route with no answer). */
public final class EmptyHandler implements EventBus.Handler {
    @Override
    public void handle(Object... args) {
    }
}
