/*
 * Holds every game setting as a field of one shared AllSettings instance, and reads or writes
 * those fields by a SettingsSection key instead of by name. Each accessor scans the declared
 * fields with reflection, matches the SettingInfo id against the key, and then reads, writes or
 * reports the annotated range of the first match. Reflection failures, unsupported types and
 * unknown keys end in a RuntimeException with no message. The exception is setInt, which returns
 * quietly when no field matches.
 */
package com.telvinia.game.hud.pause;

import android.util.Pair;

import androidx.annotation.Keep;

import json.IgnoreUnknownProperties;

import java.lang.reflect.Field;

import proguard.annotation.KeepClassMembers;

public final class GameSettingsStore {
    /**
     * The accessors only see int and boolean fields that carry SettingInfo. Each id must be
     * unique: with duplicates, the field met first in getDeclaredFields wins, and the language
     * does not fix that order.
     */
    @IgnoreUnknownProperties(ignoreUnknown = true)
    @Keep
    @KeepClassMembers
    public static class AllSettings {
        @SettingInfo(id = SettingsKey.SettingsSection.NEW_HUD)
        public boolean newHud;
        @SettingInfo(id = SettingsKey.SettingsSection.VIBRATION)
        public boolean vibration;
        @SettingInfo(id = SettingsKey.SettingsSection.CAMERA_INVERSION)
        public boolean cameraInversion;
        @SettingInfo(id = SettingsKey.SettingsSection.AIMING)
        public boolean aiming;
        @SettingInfo(id = SettingsKey.SettingsSection.VEHICLE_RUDDER)
        public int vehicleRudder;

        @SettingInfo(id = SettingsKey.SettingsSection.SHOW_FPS)
        public boolean showFps;
        /**
         * Only this field sets maxValue, so getRange(RESOLUTION) returns 100 as its max, while
         * every other int field reports SettingInfo's default bounds.
         */
        @SettingInfo(id = SettingsKey.SettingsSection.RESOLUTION, maxValue = 100)
        public int resolution;
        @SettingInfo(id = SettingsKey.SettingsSection.FPS)
        public int fps;
        @SettingInfo(id = SettingsKey.SettingsSection.DRAWING)
        public int drawing;
        @SettingInfo(id = SettingsKey.SettingsSection.SOUNDS)
        public int sound;
        @SettingInfo(id = SettingsKey.SettingsSection.EFFECTS)
        public int effects;
        @SettingInfo(id = SettingsKey.SettingsSection.RADIO)
        public int radio;
        @SettingInfo(id = SettingsKey.SettingsSection.BRIGHT)
        public int bright;
        @SettingInfo(id = SettingsKey.SettingsSection.BLOOM)
        public int bloomQuality;
        @SettingInfo(id = SettingsKey.SettingsSection.REFLECTION)
        public int reflection;
        @SettingInfo(id = SettingsKey.SettingsSection.BROWSER)
        public int browserSound;
        @SettingInfo(id = SettingsKey.SettingsSection.IMG_QUALITY)
        public boolean imageQuality;
    }

    /**
     * Every static accessor works on this single instance, which holds Java defaults (false and 0)
     * until something sets its fields.
     */
    public static final AllSettings settings = new AllSettings();

    /**
     * Unboxes the Integer from getSetting. A key that belongs to a boolean field therefore throws,
     * because Field.getInt on a boolean field raises IllegalArgumentException, which is rethrown
     * as RuntimeException.
     */
    public static int getInt(SettingsKey.SettingsSection key) {
        return getSetting(Integer.class, key);
    }

    // Finds the settings field annotated with the given key and reads its value.
    public static <T> T getSetting(Class<T> klass, SettingsKey.SettingsSection key) {
        // Only the boxed forms of the two supported field types pass this check; Long.class, for
        // example, fails before any field is scanned.
        if (klass != Integer.class && klass != Boolean.class) {
            throw new RuntimeException();
        }

        AllSettings settings = GameSettingsStore.settings;

        for (Field field : settings.getClass().getDeclaredFields()) {
            if (field.getType() == int.class || field.getType() == boolean.class) {
                SettingInfo annotation = field.getAnnotation(SettingInfo.class);

                if (annotation != null && annotation.id() == key) {
                    if (klass == Integer.class) {
                        try {
                            return klass.cast(field.getInt(settings));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            throw new RuntimeException();
                        }
                    }

                    // Reached only for Boolean.class; reading an int field this way fails in
                    // getBoolean and ends in the same RuntimeException.
                    if (klass == Boolean.class) {
                        try {
                            return klass.cast(field.getBoolean(settings));
                        } catch (Exception exception) {
                            throw new RuntimeException();
                        }
                    }
                }
            }
        }

        throw new RuntimeException();
    }

    /**
     * Returns (minValue, maxValue) from the annotation. Only int fields are searched, so a boolean
     * key such as VIBRATION falls through to the exception. Neither setter checks this range.
     */
    public static Pair<Integer, Integer> getRange(SettingsKey.SettingsSection key) {
        for (Field field : settings.getClass().getDeclaredFields()) {
            if (field.getType() == int.class) {
                SettingInfo annotation = field.getAnnotation(SettingInfo.class);

                if (annotation != null && annotation.id() == key) {
                    return new Pair<>(annotation.minValue(), annotation.maxValue());
                }
            }
        }

        throw new RuntimeException();
    }

    // Boolean settings are stored as value != 0.
    public static void setInt(SettingsKey.SettingsSection key, int value) {
        // Unlike setSetting, an unknown key just ends the loop without error. For example,
        // setInt(VIBRATION, 2) stores true and setInt(VIBRATION, 0) stores false, while an int
        // field stores the value as given.
        for (Field field : settings.getClass().getDeclaredFields()) {
            SettingInfo annotation = field.getAnnotation(SettingInfo.class);

            if (annotation != null && annotation.id() == key) {
                try {
                    if (field.getType() == int.class) {
                        field.set(settings, value);
                        return;
                    } else if (field.getType() == boolean.class) {
                        field.set(settings, value != 0);
                        return;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    throw new RuntimeException();
                }
                break;
            }
        }
    }

    /**
     * klass only gates the call. Field.set decides by the runtime type of value, unwrapping it
     * into the primitive field, so a Boolean for an int field, or null, raises
     * IllegalArgumentException, which is rethrown as RuntimeException.
     */
    public static void setSetting(Class<?> klass, SettingsKey.SettingsSection key, Object value) {
        if (klass != Integer.class && klass != Boolean.class) {
            throw new RuntimeException();
        }

        for (Field field : settings.getClass().getDeclaredFields()) {
            if (field.getType() == int.class || field.getType() == boolean.class) {
                SettingInfo annotation = field.getAnnotation(SettingInfo.class);

                if (annotation != null && annotation.id() == key) {
                    try {
                        field.set(settings, value);
                        return;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        throw new RuntimeException();
                    }
                }
            }
        }

        throw new RuntimeException();
    }
    public static int getIntSetting(SettingsKey.SettingsSection key) { return getInt(key); }
}
