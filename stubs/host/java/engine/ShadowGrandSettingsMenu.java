/*
 * Stands in for the native game engine's side of GrandSettingsMenu's native methods
 * (changeSettingInt, saveSettings), which the engine library implements through JNI. Robolectric
 * instruments the pause package (robolectric.properties: instrumentedPackages, shadows) and routes
 * these natives here; each is printed as an engine call, like every other call into the engine.
 */
package engine;

import com.telvinia.game.hud.pause.GrandSettingsMenu;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GrandSettingsMenu.class)
public class ShadowGrandSettingsMenu {
    @Implementation
    protected static void changeSettingInt(int setting, int value) {
        Engine.call("changeSettingInt", setting, value);
    }

    @Implementation
    protected static void saveSettings() {
        Engine.call("saveSettings");
    }
}
