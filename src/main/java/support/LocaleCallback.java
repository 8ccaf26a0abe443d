package support;

import android.app.Activity;

import localization.LocaleManager;

/** What the locale manager does for each new activity; the int says which (1: apply its locale). */
public final class LocaleCallback {
    public final LocaleManager manager;
    public final int kind;

    public LocaleCallback(LocaleManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    public void onActivityCreated(Activity activity) {
        switch (kind) {
            case 1:
                manager.applyForActivity(activity);
                break;
            default:
                break;
        }
    }
}
