package com.telvinia.cr.events.mts;

/** What the MTS blogger game's board reports to: the game its answers and time-out go to. */
public interface GameListener {
    GrandMtsUnlimitGame getGame();
}
