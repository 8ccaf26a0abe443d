/*
 * Gives each national lottery task state its card colours, status label text, label colours,
 * opacity and visibility. The base class supplies the defaults: a label on the prize card colour,
 * white text, full opacity and visible. Each of the four subclasses overrides only what differs.
 */
package qm;

import android.view.View;

/** How a national lottery task shows in each state: its card, its status label and its prize card. */
public abstract class TaskStyle {
    public abstract int getTaskCardColor();

    public abstract int getPrizeCardColor();

    public abstract String getStatusText();

    /**
     * None of the four subclasses here overrides this, so every label sits on its state's prize
     * card colour.
     */
    public int getStatusBackgroundColor() {
        return getPrizeCardColor();
    }

    public int getStatusTextColor() {
        return 0xFFFFFFFF;
    }

    public float getStatusAlpha() {
        return 1f;
    }

    public int getStatusVisibility() {
        return View.VISIBLE;
    }

    public static final class Locked extends TaskStyle {
        public int getTaskCardColor() { return 0xFF3A3F55; }
        public int getPrizeCardColor() { return 0xFF5A5F75; }
        public String getStatusText() { return "Locked"; }
        /**
         * A locked task's status label is drawn at half opacity.
         */
        public float getStatusAlpha() { return 0.5f; }
    }

    public static final class Ready extends TaskStyle {
        public int getTaskCardColor() { return 0xFF2A4A9A; }
        public int getPrizeCardColor() { return 0xFF024CF8; }
        public String getStatusText() { return "Ready"; }
    }

    public static final class InProgress extends TaskStyle {
        public int getTaskCardColor() { return 0xFF8A6A1A; }
        public int getPrizeCardColor() { return 0xFFFFC820; }
        public String getStatusText() { return "Go"; }
        /**
         * InProgress is the only state that replaces the white label text colour.
         */
        public int getStatusTextColor() { return 0xFF1B1627; }
    }

    public static final class Done extends TaskStyle {
        public int getTaskCardColor() { return 0xFF1A6A3A; }
        public int getPrizeCardColor() { return 0xFF32C46E; }
        public String getStatusText() { return "Done"; }
        /**
         * Done hides its status label.
         */
        public int getStatusVisibility() { return View.GONE; }
    }
}
