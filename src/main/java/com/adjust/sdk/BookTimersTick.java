package com.adjust.sdk;

import com.telvinia.cr.events.alchemy.fragments.AlchemyBookFragment;

import java.util.Locale;

/**
 * A task of the project (not the library's); the int picks the body. 1: a tick of the
 * alchemy book's timers: each page of the spread shown (left, right; null when none) shows the time its timer
 * has left and counts a second off.
 */
public final class BookTimersTick implements Runnable {
    private final Object owner;
    private final Object first;
    private final Object second;
    private final int id;

    public BookTimersTick(Object owner, Object first, Object second, int id) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 1: {
                AlchemyBookFragment book = (AlchemyBookFragment) owner;
                if (book.leftTimerView != null) {
                    tick(book.leftTimerView, (yk.AlchemyBookPage) first);
                    tick(book.rightTimerView, (yk.AlchemyBookPage) second);
                }
                break;
            }
            default:
                break;
        }
    }

    private static void tick(android.widget.TextView view, yk.AlchemyBookPage page) {
        if (page == null || page.taskStatus != 2) {
            return;
        }
        int left = Math.max(page.timeLeft, 0);
        view.setText(String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60));
        if (page.timeLeft > 0) {
            page.timeLeft--;
        }
    }
}
