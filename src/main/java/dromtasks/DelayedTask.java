package dromtasks;

import com.telvinia.cr.drom.fragments.DromMainFragment;
import com.telvinia.launcher.R;

import ui.ViewUtils;

/**
 * A drom step run a moment later; the int says which. 0: the first pages have been asked for, the loading page
 * gives way to the main page.
 */
public final class DelayedTask implements Runnable {
    private final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ViewUtils.replaceFragment(R.id.drom_container, DromMainFragment.class, R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
