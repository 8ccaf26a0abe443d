/*
 * Stands in for the native game engine (the library NvEventQueueActivity hosts), which is not
 * rebuilt. Every call the program makes into the engine is printed to stdout as it happens, as
 * "rpc <name> <args...>" (strings with spaces, quotes or nothing in them JSON-quoted, lists and
 * objects as JSON). deliver() makes an engine call into the program: it reaches the bridge classes
 * through the EventBus, with string arguments, as the engine's calls do (and the engine's direct calls
 * into the HUD, HudCalls, by their hud_<method> names, likewise DriftCounterCalls). The engine keeps the HUD
 * widget rectangles it is given; it answers nothing by itself, but as it starts on the game screen (start())
 * it reports the loading states to the loading screen (its direct call setLoadingState) up to LOADED, or,
 * run with -Dengine.connection=failed, a failed connection.
 */
package engine;

import android.graphics.Rect;

import com.telvinia.cr.hud.loading_screen.GrandLoadingScreen;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import loading.LoadingState;
import rpc.EventBus;

public final class Engine {
    private static final Map<Integer, Rect> widgets = new HashMap<>();

    private Engine() {
    }

    /** An engine call ns_method with its arguments, delivered to the program. */
    public static void deliver(String name, String... args) {
        if (!EventBus.getInstance().handlers.containsKey("hud_openHud")) {
            EventBus.getInstance().register(new HudCalls());
            EventBus.getInstance().register(new DriftCounterCalls());
        }
        Object[] values = args.clone();
        for (int i = 0; i < values.length; i++) {
            // a JSON-quoted string ("" the empty one), as the calls print them
            if (args[i] != null && args[i].length() > 1 && args[i].startsWith("\"") && args[i].endsWith("\"")) {
                try {
                    values[i] = new JSONArray("[" + args[i] + "]").getString(0);
                } catch (org.json.JSONException e) {
                    // not one string: as it is
                }
            }
        }
        EventBus.getInstance().post(name, values);
    }

    /** The engine starts on the game screen and loads into the chosen server: it reports each loading state up
     * to LOADED, or after signing in CONNECTION_FAILED when started with -Dengine.connection=failed. */
    public static void start() {
        LoadingState[] states = "failed".equals(System.getProperty("engine.connection"))
                ? new LoadingState[] {LoadingState.CONNECTING, LoadingState.AUTHORIZING, LoadingState.CONNECTION_FAILED}
                : new LoadingState[] {LoadingState.CONNECTING, LoadingState.AUTHORIZING, LoadingState.LOADING_WORLD,
                        LoadingState.LOADING_PLAYER, LoadingState.LOADED};
        for (LoadingState state : states) {
            GrandLoadingScreen.getInstance().setLoadingState(state);
        }
    }

    /** A call into the engine. */
    public static void call(String name, Object... args) {
        StringBuilder line = new StringBuilder("rpc ").append(name);
        for (Object arg : args) {
            line.append(' ').append(text(arg));
        }
        synchronized (System.out) {
            System.out.println(line);
            System.out.flush();
        }
    }

    public static synchronized void setGameWidgetPosition(int widget, int left, int bottom, int right, int top) {
        call("setGameWidgetPosition", widget, left, bottom, right, top);
        widgets.put(widget, new Rect(left, top, right, bottom));
    }

    public static synchronized void resetGameWidgetPosition(int widget) {
        call("resetGameWidgetPosition", widget);
        widgets.remove(widget);
    }

    /** Where the engine draws a HUD widget: as last set, else its place in a plain grid of 160 px cells
     * below the editor's top row (its Back button). */
    public static synchronized Rect getGameWidgetRect(int widget) {
        call("getGameWidgetRect", widget);
        Rect rect = widgets.get(widget);
        if (rect != null) {
            return new Rect(rect);
        }
        int left = (widget % 8) * 160;
        int top = 60 + (widget / 8) * 160;
        return new Rect(left, top, left + 128, top + 128);
    }

    /** Seats of a vehicle model: 4 for any model (id above 0), none without one. */
    public static int getVehSeatsCount(int vehicle) {
        call("getVehSeatsCount", vehicle);
        return vehicle > 0 ? 4 : 0;
    }

    private static String text(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            String s = (String) value;
            return s.isEmpty() || s.matches(".*[\\s\"].*") ? JSONObject.quote(s) : s;
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return json(value).toString();
    }

    private static Object json(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(json(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                try {
                    object.put(String.valueOf(entry.getKey()), json(entry.getValue()));
                } catch (org.json.JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            return object;
        }
        JSONObject object = new JSONObject();
        for (Class<?> type = value.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    object.put(field.getName(), json(field.get(value)));
                } catch (Exception e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return object;
    }
}
