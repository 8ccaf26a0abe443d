package loading;

/**
 * The steps of loading into a server, with the text the loading screen shows for each
 * (GrandLoadingScreen.setLoadingState). CONNECTION_FAILED closes the loading screen and opens the
 * connection screen; LOADED closes it.
 */
public enum LoadingState {
    CONNECTING("Connecting to the server"),
    AUTHORIZING("Signing in"),
    LOADING_WORLD("Loading the world"),
    LOADING_PLAYER("Loading your character"),
    CONNECTION_FAILED("No connection to the server"),
    LOADED("Done");

    public final String text;

    LoadingState(String text) {
        this.text = text;
    }
}
