package com.telvinia.launcher.activities;

/** A server slot's choice, kept in the slot's tag: the server at this place of the online list. */
public final class SlotTagAction implements Runnable {
    public final int index;
    public final int action;
    public final ServerSelectorMenuActivity activity;

    public SlotTagAction(int index, int action, ServerSelectorMenuActivity activity) {
        this.index = index;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        ServerEntryClickListener.selectServer(activity, index);
    }
}
