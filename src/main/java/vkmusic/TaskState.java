package vkmusic;

import android.view.View;

import com.telvinia.launcher.R;

/**
 * How a VK Music task shows by its state: the row's opacity, the status icon, whether its action
 * button shows and the button's word. Not started: a "Go" button; under way: "Check"; done and failed:
 * no button (a failed task is dimmed).
 */
public abstract class TaskState {
    public abstract float getAlpha();

    public abstract int getIcon();

    public abstract int getVisibility();

    public abstract int getTextId();

    public static final class Idle extends TaskState {
        public float getAlpha() { return 1f; }
        public int getIcon() { return R.drawable.vk_task_idle; }
        public int getVisibility() { return View.VISIBLE; }
        public int getTextId() { return R.string.vk_task_go; }
    }

    public static final class InProgress extends TaskState {
        public float getAlpha() { return 1f; }
        public int getIcon() { return R.drawable.vk_task_in_progress; }
        public int getVisibility() { return View.VISIBLE; }
        public int getTextId() { return R.string.vk_task_check; }
    }

    public static final class Done extends TaskState {
        public float getAlpha() { return 1f; }
        public int getIcon() { return R.drawable.vk_task_done; }
        public int getVisibility() { return View.GONE; }
        public int getTextId() { return R.string.vk_task_done; }
    }

    public static final class Failed extends TaskState {
        public float getAlpha() { return 0.5f; }
        public int getIcon() { return R.drawable.vk_task_failed; }
        public int getVisibility() { return View.GONE; }
        public int getTextId() { return R.string.vk_task_failed; }
    }
}
