package injection;

import android.content.Context;

import com.telvinia.launcher.GrandMobileApp;

import binder.ViewBinder;

/**
 * Fills a target's {@link inject.AnimRes} fields when it is constructed, before it has a view:
 * the animations are loaded from the application. The views come later, from a ViewBinder.
 */
public final class Injector {

    public static final Injector instance = new Injector();

    private Injector() {
    }

    public void inject(Object target) {
        Context context = GrandMobileApp.getInstance();
        ViewBinder.injectAnimations(context, target);
    }
}
