/*
 * Keeps every tunable game setting in one shared AllSettings instance and reads or writes its
 * fields by reflection. Each field is matched by the SettingKey in its SettingInfo annotation, not
 * by its name. getSetting and getIntSetting read a value, getIntRange reports the annotated bounds
 * of an int setting, and setSetting and setSettingObject store a value. Only int and boolean
 * fields take part. A lookup that finds no usable field ends in a RuntimeException, except in
 * setSetting, which returns silently when no field matches.
 */
package com.telvinia.cr.hud.pause;

import android.util.Pair;

import androidx.annotation.Keep;

import serialization.IgnoreUnknownFields;

import java.lang.reflect.Field;

import proguard.annotation.KeepClassMembers;

public final class GameSettingsStore {
    /**
     * Single shared instance that every accessor below reads and writes, so direct field reads and
     * the reflective methods see the same values.
     */
    public static final AllSettings settings = new AllSettings();

    /**
     * The keep annotations stop a shrinker from removing these members, which the reflective
     * lookups depend on; each field is found only through its SettingInfo id.
     */
    @KeepClassMembers
    @Keep
    @IgnoreUnknownFields(ignoreUnknown = true)
    public static class AllSettings {
        @SettingInfo(id = SettingsPanelHelper.SettingKey.DRAWING)
        public int drawing;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.BLOOM)
        public int bloomQuality;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.EFFECTS)
        public int effects;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.BRIGHT)
        public int bright;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.VIBRATION)
        public boolean vibration;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.CAMERA_INVERSION)
        public boolean cameraInversion;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.AIMING)
        public boolean aiming;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.VEHICLE_RUDDER)
        public int vehicleRudder;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.REFLECTION)
        public int reflection;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.SOUNDS)
        public int sound;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.RADIO)
        public int radio;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.BROWSER)
        public int browserSound;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.IMG_QUALITY)
        public boolean imageQuality;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.SHOW_FPS)
        public boolean showFps;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.FPS)
        public int fps;

        /**
         * Only this field sets a maxValue, so getIntRange reports the annotation's default bounds
         * for every other int setting.
         */
        @SettingInfo(id = SettingsPanelHelper.SettingKey.RESOLUTION, maxValue = 100)
        public int resolution;

        @SettingInfo(id = SettingsPanelHelper.SettingKey.NEW_HUD)
        public boolean newHud;
    }

    public static <T> T getSetting(Class<T> type, SettingsPanelHelper.SettingKey id) {
        // Any class other than the two boxed types fails before the field scan starts.
        if (type != Integer.class && type != Boolean.class) {
            throw new RuntimeException();
        }

        AllSettings settings = GameSettingsStore.settings;
        Field[] declaredFields = settings.getClass().getDeclaredFields();

        for (Field field : declaredFields) {
            if ((field.getType() != int.class && field.getType() != boolean.class)) continue;

            SettingInfo info = field.getAnnotation(SettingInfo.class);
            // The first field whose annotation id equals the key is used. The requested type must
            // match the field's primitive type: asking Integer for a boolean setting such as
            // SHOW_FPS makes getInt throw, which is printed and then replaced by the
            // RuntimeException below.
            if (info != null && info.id() == id) {
                if (type == Integer.class) {
                    try {
                        return type.cast(field.getInt(settings));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    throw new RuntimeException();
                } else if (type == Boolean.class) {
                    try {
                        // Example: getSetting(Boolean.class, VIBRATION) returns the vibration
                        // field boxed. Reading an int field here throws inside getBoolean; that
                        // exception is swallowed and the RuntimeException follows.
                        return type.cast(field.getBoolean(settings));
                    } catch (Exception ignored) {
                    }
                    throw new RuntimeException();
                }
            }
        }

        // Reached when no int or boolean field carries the requested id.
        throw new RuntimeException();
    }

    public static int getIntSetting(SettingsPanelHelper.SettingKey id) {
        // Unboxes the Integer result, so a key that belongs to a boolean setting throws instead of
        // converting.
        return getSetting(Integer.class, id);
    }

    public static Pair<Integer, Integer> getIntRange(SettingsPanelHelper.SettingKey id) {
        Field[] declaredFields = settings.getClass().getDeclaredFields();

        for (Field field : declaredFields) {
            // Boolean fields are skipped, so a boolean key falls through to the RuntimeException
            // at the end.
            if ((field.getType() != int.class)) continue;

            SettingInfo info = field.getAnnotation(SettingInfo.class);
            if (info != null && info.id() == id) {
                // Example: RESOLUTION yields the annotation's default minValue paired with 100.
                return new Pair<>(info.minValue(), info.maxValue());
            }
        }

        throw new RuntimeException();
    }

    public static void setSetting(SettingsPanelHelper.SettingKey id, int value) {
        Field[] declaredFields = settings.getClass().getDeclaredFields();

        for (Field field : declaredFields) {
            SettingInfo info = field.getAnnotation(SettingInfo.class);

            if (info != null) {
                if (info.id() == id) {
                    try {
                        if (field.getType() == int.class) {
                            // Field.set unboxes the autoboxed Integer into the int field.
                            field.set(settings, value);
                        } else if (field.getType() == boolean.class) {
                            // Booleans accept any non-zero value as true: 2 or -1 store true, and
                            // 0 stores false.
                            field.set(settings, value != 0);
                        } else {
                            // Any other field type leaves the loop, and the method then returns
                            // without storing or throwing, just as it does when no field has the
                            // id.
                            break;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    throw new RuntimeException();
                }
            }
        }
    }

    public static void setSettingObject(Class<?> type, SettingsPanelHelper.SettingKey id, Object value) {
        // The type argument is only checked against the two allowed classes; it is never compared
        // with the matched field's type.
        if (type != Integer.class && type != Boolean.class) {
            throw new RuntimeException();
        }

        AllSettings settings = GameSettingsStore.settings;
        Field[] declaredFields = settings.getClass().getDeclaredFields();

        for (Field field : declaredFields) {
            if ((field.getType() != int.class && field.getType() != boolean.class)) continue;

            SettingInfo info = field.getAnnotation(SettingInfo.class);
            if (info != null) {
                if (info.id() == id) {
                    try {
                        // value must box the field's primitive type. A Boolean for an int field,
                        // or null, makes Field.set throw IllegalArgumentException, which is
                        // printed and rethrown as a RuntimeException.
                        field.set(GameSettingsStore.settings, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException();
                    }
                    return;
                }
            }
        }

        // Unlike setSetting, an unknown id is an error here.
        throw new RuntimeException();
    }
}
