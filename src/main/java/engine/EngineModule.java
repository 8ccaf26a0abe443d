package engine;

import android.app.Application;
import android.content.Context;

import java.util.function.Supplier;

/**
 * The engine module of the launcher process: initialized once by GrandMobileApp, it keeps the
 * application and hands the bridge a provider of the context the engine runs in.
 */
public final class EngineModule {
    public static final EngineModule instance = new EngineModule();

    /** Set by initialize; GrandMobileApp passes it on to EngineBridge.provider. */
    public static Supplier<Context> provider;

    public Application application;

    public void initialize(Application app) {
        application = app;
        provider = () -> application;
    }
}
