package connection;

import engine.Engine;

/** Moves the game to another game server (an arena lobby): a call into the engine. */
public final class ServerConnector {
    private ServerConnector() {
    }

    public static void connect(int port, String ip) {
        Engine.call("connectToServer", ip, port);
    }
}
