/*
 * Checks the typing rules of the static settings store. An integer written to an on/off setting
 * becomes true when it is nonzero. Reading or writing a setting as the wrong class throws. Only
 * numeric settings have a range.
 */
package com.telvinia.game.hud.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.telvinia.game.hud.pause.SettingsKey.SettingsSection.*;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsStoreTest {
    @Test
    public void intsSetAOnOffSettingToValueNotZero() {
        // 2 is nonzero, so it is read back as true, and 0 reads back as false.
        GameSettingsStore.setInt(AIMING, 2);
        assertTrue(GameSettingsStore.getSetting(Boolean.class, AIMING));
        GameSettingsStore.setInt(AIMING, 0);
        assertFalse(GameSettingsStore.getSetting(Boolean.class, AIMING));
        // A numeric setting reads back exactly the integer written.
        GameSettingsStore.setInt(DRAWING, 70);
        assertEquals(70, GameSettingsStore.getIntSetting(DRAWING));
    }

    @Test
    public void readingOrWritingASettingAsTheWrongKindFails() {
        // VIBRATION is on/off and cannot be read as an int. FPS cannot be read as Long. SHOW_FPS
        // cannot be written as Integer.
        assertThrows(RuntimeException.class, () -> GameSettingsStore.getIntSetting(VIBRATION));
        assertThrows(RuntimeException.class, () -> GameSettingsStore.getSetting(Long.class, FPS));
        assertThrows(RuntimeException.class, () -> GameSettingsStore.setSetting(Integer.class, SHOW_FPS, 1));
    }

    @Test
    public void onlyResolutionIsCappedAtOneHundredAndOnOffSettingsHaveNoRange() {
        // The range is a pair whose second value is the upper bound. RESOLUTION stops at 100,
        // while BRIGHT's Integer.MAX_VALUE means it has no real cap.
        assertEquals(100, (int) GameSettingsStore.getRange(RESOLUTION).second);
        assertEquals(Integer.MAX_VALUE, (int) GameSettingsStore.getRange(BRIGHT).second);
        // An on/off setting has no range, and asking for one throws instead of returning a
        // default.
        assertThrows(RuntimeException.class, () -> GameSettingsStore.getRange(VIBRATION));
    }
}
