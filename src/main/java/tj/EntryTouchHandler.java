package tj;

import android.view.MotionEvent;

import com.telvinia.cr.education.GrandEducationManager;

import education.EducationStep;

/**
 * What an education hint does when its element is pressed; the int picks the body. 0: tells the
 * tutorial (GrandEducationManager.onEntryTouch), except at USE_ITEM, where the inventory reports
 * the press on its slot itself.
 */
public class EntryTouchHandler {
    private final int id;

    public EntryTouchHandler(int id) {
        this.id = id;
    }

    public void onTouch(EducationEntryView entry, MotionEvent event) {
        switch (id) {
            case 0: {
                GrandEducationManager manager = GrandEducationManager.instance;
                if (manager != null && manager.step != EducationStep.USE_ITEM) {
                    manager.onEntryTouch(entry, event);
                }
                break;
            }
        }
    }
}
