package bridge;

import android.content.Context;

import java.util.function.Supplier;

/** Where the bridge finds the engine's context: set from EngineModule.provider at start-up. */
public final class EngineBridge {
    public static Supplier<Context> provider;

    private EngineBridge() {}
}
