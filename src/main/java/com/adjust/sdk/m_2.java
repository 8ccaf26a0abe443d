package com.adjust.sdk;

import com.telvinia.cr.events.expedition.views.GrandExpeditionMapPaper;

/**
 * A task a screen hands on to run later; the int says which. 10: the expedition map point's paper
 * closes with the expedition window.
 */
public final class m_2 implements Runnable {
    private final Object owner;
    private final int kind;

    public m_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                ((GrandExpeditionMapPaper) owner).close();
                break;
        }
    }
}
