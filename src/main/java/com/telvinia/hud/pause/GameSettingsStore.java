/*
 * Maps each SettingId to one field of the single shared AllSettings instance, and reads or writes
 * that field through reflection. Every accessor scans the declared fields of AllSettings for a
 * SettingAnnotation whose id matches, so the annotation decides which field a setting uses, not
 * the field name. Only int and boolean fields take part. An unknown id, an int read of a boolean
 * id, or any other requested type ends in a plain RuntimeException; setIntSetting is the exception
 * and returns quietly when nothing matches.
 */
package com.telvinia.hud.pause;

import android.util.Pair;

import androidx.annotation.Keep;

import java.lang.reflect.Field;

import proguard.annotation.KeepClassMembers;

import config.SettingId;
import json.JsonSettings;

public final class GameSettingsStore {
    /**
     * Shared state for the whole process: every static method reads or writes this one instance,
     * and the final reference means all callers see the same object.
     */
    public static final AllSettings settings = new AllSettings();

    /**
     * Unboxes the Integer returned by getSetting. For an id bound to a boolean field, Field.getInt
     * fails and the call ends in a RuntimeException.
     */
    public static int getIntSetting(SettingId id) {
        return getSetting(Integer.class, id);
    }

    /**
     * Looks only at int fields, so boolean ids have no range and fall through to the exception.
     * The bounds come straight from the annotation: resolution declares maxValue 100, and the
     * other fields keep the annotation's own defaults.
     */
    public static Pair<Integer, Integer> getRange(SettingId id) {
        for (Field field : settings.getClass().getDeclaredFields()) {
            if (field.getType() == int.class) {
                SettingAnnotation annotation = field.getAnnotation(SettingAnnotation.class);
                if (annotation != null) {
                    if (annotation.id() == id) {
                        return new Pair<>(annotation.minValue(), annotation.maxValue());
                    }
                }
            }
        }
        throw new RuntimeException();
    }

    /**
     * The requested type only gates the call and chooses between getInt and getBoolean; the first
     * annotated int or boolean field with the id wins. A failed read becomes a RuntimeException
     * with no cause attached, and only the Integer path prints the original stack trace first.
     */
    public static <T> T getSetting(Class<T> type, SettingId id) {
        if (type == Integer.class || type == Boolean.class) {
            for (Field field : settings.getClass().getDeclaredFields()) {
                if (field.getType() == int.class || field.getType() == boolean.class) {
                    SettingAnnotation annotation = field.getAnnotation(SettingAnnotation.class);
                    if (annotation != null) {
                        if (annotation.id() == id) {
                            if (type == Integer.class) {
                                try {
                                    return type.cast(field.getInt(settings));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    throw new RuntimeException();
                                }
                            } else if (type == Boolean.class) {
                                try {
                                    return type.cast(field.getBoolean(settings));
                                } catch (Exception e) {
                                    throw new RuntimeException();
                                }
                            }
                        }
                    }
                }
            }
            throw new RuntimeException();
        }
        throw new RuntimeException();
    }

    /**
     * Accepts an int for either kind of field. An int field stores it as is, and a boolean field
     * stores value != 0, so 0 gives false while 2 or -1 give true. The first field carrying the id
     * ends the search; if no field carries it, the method returns without error.
     */
    public static void setIntSetting(SettingId id, int value) {
        for (Field field : settings.getClass().getDeclaredFields()) {
            SettingAnnotation annotation = field.getAnnotation(SettingAnnotation.class);
            if (annotation == null || annotation.id() != id) continue;
            try {
                if (field.getType() == int.class) {
                    field.set(settings, value);
                    return;
                } else if (field.getType() == boolean.class) {
                    field.set(settings, value != 0);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException();
            }
            // The matching field is neither int nor boolean: nothing to set
            break;
        }
    }

    /**
     * Passes value to Field.set, which has to unwrap it into the field's primitive, such as an
     * Integer for an int field or a Boolean for a boolean one, whatever the type argument says. A
     * mismatch makes Field.set throw IllegalArgumentException, which is rethrown as
     * RuntimeException.
     */
    public static void setSetting(Class<?> type, SettingId id, Object value) {
        if (type == Integer.class || type == Boolean.class) {
            for (Field field : settings.getClass().getDeclaredFields()) {
                if (field.getType() == int.class || field.getType() == boolean.class) {
                    SettingAnnotation annotation = field.getAnnotation(SettingAnnotation.class);
                    if (annotation != null) {
                        if (annotation.id() == id) {
                            try {
                                field.set(settings, value);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                throw new RuntimeException();
                            }
                        }
                    }
                }
            }
            throw new RuntimeException();
        }
        throw new RuntimeException();
    }

    /**
     * The keep annotations stop code shrinking from dropping or renaming these members, which
     * matters because every lookup reaches them only through getDeclaredFields.
     */
    @JsonSettings(ignoreUnknown = true)
    @KeepClassMembers
    @Keep
    public static class AllSettings {
        @SettingAnnotation(id = SettingId.RADIO)
        public int radio;

        @SettingAnnotation(id = SettingId.EFFECTS)
        public int effects;

        @SettingAnnotation(id = SettingId.FPS)
        public int fps;

        @SettingAnnotation(id = SettingId.BRIGHT)
        public int bright;

        @SettingAnnotation(id = SettingId.DRAWING)
        public int drawing;

        /**
         * The field name and the id differ; the store's lookups match on the annotation id alone.
         */
        @SettingAnnotation(id = SettingId.SOUNDS)
        public int sound;

        /**
         * The only explicit bound in the class: getRange reports 100 as the maximum for
         * RESOLUTION.
         */
        @SettingAnnotation(id = SettingId.RESOLUTION, maxValue = 100)
        public int resolution;

        @SettingAnnotation(id = SettingId.BROWSER)
        public int browserSound;

        @SettingAnnotation(id = SettingId.REFLECTION)
        public int reflection;

        @SettingAnnotation(id = SettingId.BLOOM)
        public int bloomQuality;

        @SettingAnnotation(id = SettingId.VEHICLE_RUDDER)
        public int vehicleRudder;

        /**
         * Boolean settings start here. getRange has no entry for them, and setIntSetting maps an
         * int onto them as nonzero or zero.
         */
        @SettingAnnotation(id = SettingId.VIBRATION)
        public boolean vibration;

        @SettingAnnotation(id = SettingId.NEW_HUD)
        public boolean newHud;

        @SettingAnnotation(id = SettingId.SHOW_FPS)
        public boolean showFps;

        @SettingAnnotation(id = SettingId.IMG_QUALITY)
        public boolean imageQuality;

        @SettingAnnotation(id = SettingId.CAMERA_INVERSION)
        public boolean cameraInversion;

        @SettingAnnotation(id = SettingId.AIMING)
        public boolean aiming;
    }

}
