/*
 * Exposes native vehicle tuning calls as static methods and keeps one shared TuningConfig snapshot
 * of a vehicle's tuning. applyTuning pushes every stored value back through the native setters for
 * settings.vehicleId, then calls restoreComponents and finally sends a tuning_restoreLatest RPC.
 * The snapshot fields are public and mutable, and applyTuning reads them as they are at the moment
 * of the call.
 */
package com.telvinia.cr.util.gta;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

public class CVehicle {
    public static native void restoreComponents(int vehicle);

    public static native void setWheelOffset(int vehicle, int wheel, float offset);
    public static native void setWheelWidth(int vehicle, float offset);
    public static native void setComponent(int vehicle, int component, int variant);
    public static native void removeComponent(int vehicle, int component);
    public static native void setWheelAlignment(int vehicle, int wheel, int value);
    public static native void setSuspensionHeight(int vehicle, float negativeOffset);
    public static native void setHeadlightColor(int vehicle, int r, int g, int b);
    public static native void applyToner(int vehicle, int index, int r, int g, int b, int a);
    public static native void setColor(int vehicle, int which, int r, int g, int b);
    public static native void applyVinyls(int vehicle, String data);

    public static native float[] getWheelOffset(int vehicle);
    public static native float getWheelWidth(int vehicle);
    public static native int[] getWheelAlignment(int vehicle);
    public static native float getSuspensionHeight(int vehicle);
    public static native int[] getHeadlightColor(int vehicle);
    public static native int[] getColor(int vehicle, int which);
    public static native int[] getToner(int vehicle, int index);

    public static native int getCurrentVehicleID();
    public static native void dumpVinyls(int vehicle);
    public static native void restoreVinylsFromDump(int vehicle);
    public static native void saveComponents(int vehicle);

    /**
     * Single static instance shared by all callers; its arrays are sized in the static block
     * below.
     */
    public static final TuningConfig settings = new TuningConfig();

    /**
     * wheelWidth and suspensionHeight have no initializer and start at 0.0.
     */
    public static final class TuningConfig {
        public int vehicleId;
        public int[] headlightColor;
        public int[] primaryColor;
        public int[] secondaryColor;
        public int[][] toners;
        public int[] wheelAlignment;
        public float wheelWidth;
        public float[] wheelOffset;
        public float suspensionHeight;
    }

    static {
        // vehicleId starts at -1 and is passed unchanged to the natives if nothing sets it first.
        settings.vehicleId = -1;
        settings.headlightColor = new int[3];
        settings.primaryColor = new int[3];
        // Three toners of four ints each, matching the three-step loop and the r, g, b, a
        // arguments of applyToner.
        settings.toners = new int[3][4];
        settings.secondaryColor = new int[3];
        settings.wheelAlignment = new int[2];
        settings.wheelOffset = new float[2];
    }

    // Re-applies the stored tuning to the vehicle and tells the server to restore the latest state
    public static void applyTuning() {
        setHeadlightColor(settings.vehicleId, settings.headlightColor[0], settings.headlightColor[1], settings.headlightColor[2]);
        // which 0 takes primaryColor and which 1 takes secondaryColor.
        setColor(settings.vehicleId, 0, settings.primaryColor[0], settings.primaryColor[1], settings.primaryColor[2]);
        setColor(settings.vehicleId, 1, settings.secondaryColor[0], settings.secondaryColor[1], settings.secondaryColor[2]);
        for (int i = 0; i < 3; i++) {
            applyToner(settings.vehicleId, i, settings.toners[i][0], settings.toners[i][1], settings.toners[i][2], settings.toners[i][3]);
        }

        // Both wheel arrays hold two entries, and the loop index is passed as the wheel argument.
        for (int i = 0; i < 2; i++) {
            setWheelAlignment(settings.vehicleId, i, settings.wheelAlignment[i]);
        }

        for (int i = 0; i < 2; i++) {
            setWheelOffset(settings.vehicleId, i, settings.wheelOffset[i]);
        }

        setWheelWidth(settings.vehicleId, settings.wheelWidth);
        setSuspensionHeight(settings.vehicleId, settings.suspensionHeight);
        restoreComponents(settings.vehicleId);

        // The RPC goes out only after every local setter and restoreComponents have been called.
        NvEventQueueActivity.sendRPC(new RpcMessage("tuning_restoreLatest"));
    }
}
