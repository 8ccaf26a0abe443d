package com.telvinia.cr.events.arena;

import concurrency.ScopeFactory;
import tasks.Task;

/** Ends a scope's work when a task of it is over; the int says which (6: the store's product list). */
public final class ScopeFinishListener implements Task.FinishListener {
    public final ScopeFactory.Scope scope;
    public final int action;

    public ScopeFinishListener(ScopeFactory.Scope scope, int action) {
        this.scope = scope;
        this.action = action;
    }

    @Override
    public void onFinish(Throwable error) {
        if (action == 6) {
            scope.cancel();
        }
    }
}
