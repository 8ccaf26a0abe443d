package com.telvinia.cr.family;

/**
 * One second of a family screen's countdown, run on the UI thread; the int picks the screen.
 * 0: the family war's time left shows as minutes and seconds.
 */
final class TimerTickRunnable implements Runnable {
    private final Object screen;
    private final int id;

    TimerTickRunnable(Object screen, int id) {
        this.screen = screen;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0: {
                GrandFamilyWar war = (GrandFamilyWar) screen;
                if (war.timeView != null) {
                    int secs = Math.max(0, war.secsToEnd);
                    war.timeView.setText(String.format(java.util.Locale.ROOT, "%02d:%02d", secs / 60, secs % 60));
                }
                break;
            }
        }
    }
}
