package com.telvinia.launcher.utils;

/** Payments through the RuStore store. */
public final class RuStoreBilling {
    /** Something sold through the store: its title, and a level the store sets. */
    public interface Item {
        void setLevel(int level);

        String getTitle();
    }

    private RuStoreBilling() {}
}
