/*
 * Stands in for the native game engine's side of GrandPauseMenu's native methods (resumeGame,
 * exitGame, openMapScreen), which the engine library implements through JNI. Robolectric
 * instruments the pause package (robolectric.properties: instrumentedPackages, shadows) and routes
 * these natives here; each is printed as an engine call, like every other call into the engine.
 */
package engine;

import com.telvinia.game.hud.pause.GrandPauseMenu;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GrandPauseMenu.class)
public class ShadowGrandPauseMenu {
    @Implementation
    protected static void resumeGame() {
        Engine.call("resumeGame");
    }

    @Implementation
    protected static void exitGame() {
        Engine.call("exitGame");
    }

    @Implementation
    protected static void openMapScreen() {
        Engine.call("openMapScreen");
    }
}
