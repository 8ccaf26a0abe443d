package plugins;

/** The plugin through which the engine joins the launcher process (registered once at start-up). */
public class EnginePlugin {
    public final String name = "engine";
}
