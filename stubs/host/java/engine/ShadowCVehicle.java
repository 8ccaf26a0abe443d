/*
 * Stands in for the native game engine's side of CVehicle's native methods (vehicle tuning), which
 * the engine library implements through JNI. Robolectric instruments CVehicle's package
 * (robolectric.properties: instrumentedPackages, shadows) and routes these natives here. Each is
 * printed as an engine call, like every other call into the engine. The engine keeps the tuning it
 * is given per vehicle and reads it back; the player sits in vehicle 1, which starts with every
 * value at 0 and no components.
 */
package engine;

import com.telvinia.cr.util.gta.CVehicle;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Each shadowed native logs itself through Engine.call before touching state, then reads or writes
 * the record that vehicle() creates on first use of any id, so an unknown id reads back zeros,
 * empty vinyl strings and no components. Array getters return clones, saveComponents and
 * restoreComponents copy whole maps (restoring before any save leaves none), and the static map
 * lasts until Robolectric calls reset.
 */
@Implements(CVehicle.class)
public class ShadowCVehicle {
    private static final int PLAYER_VEHICLE = 1;
    private static final Map<Integer, Vehicle> vehicles = new HashMap<>();

    private static final class Vehicle {
        int[] headlightColor = new int[3];
        int[][] colors = new int[2][3];
        int[][] toners = new int[3][4];
        int[] wheelAlignment = new int[2];
        float[] wheelOffset = new float[2];
        float wheelWidth;
        float suspensionHeight;
        Map<Integer, Integer> components = new HashMap<>();
        Map<Integer, Integer> savedComponents = new HashMap<>();
        String vinyls = "";
        String vinylsDump = "";
    }

    @Resetter
    public static void reset() {
        vehicles.clear();
    }

    private static Vehicle vehicle(int id) {
        return vehicles.computeIfAbsent(id, key -> new Vehicle());
    }

    @Implementation
    protected static int getCurrentVehicleID() {
        Engine.call("getCurrentVehicleID");
        return PLAYER_VEHICLE;
    }

    @Implementation
    protected static void setHeadlightColor(int id, int r, int g, int b) {
        Engine.call("setHeadlightColor", id, r, g, b);
        vehicle(id).headlightColor = new int[] {r, g, b};
    }

    @Implementation
    protected static int[] getHeadlightColor(int id) {
        Engine.call("getHeadlightColor", id);
        return vehicle(id).headlightColor.clone();
    }

    @Implementation
    protected static void setColor(int id, int which, int r, int g, int b) {
        Engine.call("setColor", id, which, r, g, b);
        vehicle(id).colors[which] = new int[] {r, g, b};
    }

    @Implementation
    protected static int[] getColor(int id, int which) {
        Engine.call("getColor", id, which);
        return vehicle(id).colors[which].clone();
    }

    @Implementation
    protected static void applyToner(int id, int index, int r, int g, int b, int a) {
        Engine.call("applyToner", id, index, r, g, b, a);
        vehicle(id).toners[index] = new int[] {r, g, b, a};
    }

    @Implementation
    protected static int[] getToner(int id, int index) {
        Engine.call("getToner", id, index);
        return vehicle(id).toners[index].clone();
    }

    @Implementation
    protected static void setWheelAlignment(int id, int wheel, int value) {
        Engine.call("setWheelAlignment", id, wheel, value);
        vehicle(id).wheelAlignment[wheel] = value;
    }

    @Implementation
    protected static int[] getWheelAlignment(int id) {
        Engine.call("getWheelAlignment", id);
        return vehicle(id).wheelAlignment.clone();
    }

    @Implementation
    protected static void setWheelOffset(int id, int wheel, float offset) {
        Engine.call("setWheelOffset", id, wheel, offset);
        vehicle(id).wheelOffset[wheel] = offset;
    }

    @Implementation
    protected static float[] getWheelOffset(int id) {
        Engine.call("getWheelOffset", id);
        return vehicle(id).wheelOffset.clone();
    }

    @Implementation
    protected static void setWheelWidth(int id, float width) {
        Engine.call("setWheelWidth", id, width);
        vehicle(id).wheelWidth = width;
    }

    @Implementation
    protected static float getWheelWidth(int id) {
        Engine.call("getWheelWidth", id);
        return vehicle(id).wheelWidth;
    }

    @Implementation
    protected static void setSuspensionHeight(int id, float height) {
        Engine.call("setSuspensionHeight", id, height);
        vehicle(id).suspensionHeight = height;
    }

    @Implementation
    protected static float getSuspensionHeight(int id) {
        Engine.call("getSuspensionHeight", id);
        return vehicle(id).suspensionHeight;
    }

    @Implementation
    protected static void setComponent(int id, int component, int variant) {
        Engine.call("setComponent", id, component, variant);
        vehicle(id).components.put(component, variant);
    }

    @Implementation
    protected static void removeComponent(int id, int component) {
        Engine.call("removeComponent", id, component);
        vehicle(id).components.remove(component);
    }

    @Implementation
    protected static void saveComponents(int id) {
        Engine.call("saveComponents", id);
        vehicle(id).savedComponents = new HashMap<>(vehicle(id).components);
    }

    @Implementation
    protected static void restoreComponents(int id) {
        Engine.call("restoreComponents", id);
        vehicle(id).components = new HashMap<>(vehicle(id).savedComponents);
    }

    @Implementation
    protected static void applyVinyls(int id, String data) {
        Engine.call("applyVinyls", id, data);
        vehicle(id).vinyls = data;
    }

    @Implementation
    protected static void dumpVinyls(int id) {
        Engine.call("dumpVinyls", id);
        vehicle(id).vinylsDump = vehicle(id).vinyls;
    }

    @Implementation
    protected static void restoreVinylsFromDump(int id) {
        Engine.call("restoreVinylsFromDump", id);
        vehicle(id).vinyls = vehicle(id).vinylsDump;
    }
}
