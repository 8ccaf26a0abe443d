package com.telvinia.game.hud.pause;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Ties a field of GameSettingsStore.AllSettings to its settings key, with the value range that
 * GameSettingsStore.getRange reports for int settings. Read by reflection, so kept at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SettingInfo {
    SettingsKey.SettingsSection id();

    int minValue() default 0;

    int maxValue() default Integer.MAX_VALUE;
}
