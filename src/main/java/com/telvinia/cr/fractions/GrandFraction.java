package com.telvinia.cr.fractions;

import android.content.Context;

/**
 * The player's fraction (missing from the sources; written from its settings screen, which reads
 * it): its name, its ranks by number, and the screen's context. The engine's way to fill it and to
 * open the settings is not in the sources: nothing here makes one up, so the settings screen is built
 * but opened only by its tests.
 */
public class GrandFraction {
    public static GrandFraction instance;

    /** A rank of the fraction: its title (may carry the game's colour marks). */
    public static final class Rank {
        public String title;

        public Rank(String title) {
            this.title = title;
        }
    }

    public String name = "";
    public Context context;
    public final a0.RankMap ranks = new a0.RankMap();

    public GrandFraction(Context context) {
        this.context = context;
        instance = this;
    }
}
