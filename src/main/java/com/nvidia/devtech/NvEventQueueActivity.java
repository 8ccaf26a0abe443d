package com.nvidia.devtech;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.telvinia.cr.hud.loading_screen.GrandLoadingScreen;
import com.telvinia.game.hud.pause.GrandPauseMenu;
import com.telvinia.launcher.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import au.PauseResumeListener;
import engine.Engine;
import pause.PauseDispatcher;
import picker.ImagesPickedListener;
import registry.ScreenRegistry;
import rpc.EventBus;
import rpc.RpcMessage;

/**
 * The game screen: it hosts the native game engine and, over it, the HUD container (hud_content)
 * into which every in-game screen is put. When it starts it creates the top-level bridge classes
 * of the HUD (HudBridges) and registers them on the EventBus, through which the engine calls them;
 * those that open themselves when made (OnCallBridges) it makes at the engine's first call.
 * Its static methods are calls into the engine.
 */
public class NvEventQueueActivity extends AppCompatActivity {
    /** The request code the HUD screens start the system image chooser with. */
    private static final int PICK_IMAGES = 2022;

    private static NvEventQueueActivity instance;

    /** Gets the images the user picks in a chooser started from this screen. */
    public ImagesPickedListener onImagesPicked;

    private final List<PauseResumeListener> pauseResumeListeners = new ArrayList<>();
    private final List<OnRequestPermissionsResultListener> permissionsResultListeners = new ArrayList<>();
    private final List<Object> bridges = new ArrayList<>();
    /** The pause overlay; the engine opens it and sets its ping through pause menu packets. */
    private GrandPauseMenu pauseMenu;

    public interface OnRequestPermissionsResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static NvEventQueueActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        NvUtil.getInstance().setActivity(this);
        File storage = getExternalFilesDir(null);
        NvUtil.getInstance().setAppLocalValue("STORAGE_ROOT", (storage != null ? storage : getFilesDir()).getAbsolutePath());
        // The launcher's hand-off (spawn selection): server, character and spawn point, for the engine.
        Bundle start = getIntent().getExtras();
        if (start != null) {
            for (String key : start.keySet()) {
                NvUtil.getInstance().setAppLocalValue(key, String.valueOf(start.get(key)));
            }
        }
        setContentView(R.layout.game_screen);
        bridges.addAll(HudBridges.create());
        for (Object bridge : bridges) {
            EventBus.getInstance().register(bridge);
        }
        OnCallBridges.subscribe(EventBus.getInstance(), bridges);
        pauseMenu = new GrandPauseMenu(findViewById(R.id.grand_pause_menu));
        EventBus.getInstance().subscribe(args -> onPauseMenuPacket(args[0]), "pauseMenu_packet");
        // Loading into the chosen server: the loading screen shows until the engine reports it loaded.
        new GrandLoadingScreen();
        Engine.start();
    }

    /** A pause menu packet from the engine: JSON with "pauseMethod" ("open", "setPingValue" + "pingValue"). */
    private void onPauseMenuPacket(Object packet) {
        try {
            pauseMenu.processPauseMenuPacket(new JSONObject(String.valueOf(packet)));
        } catch (JSONException e) {
            Log.w("NvEventQueueActivity", "bad pause menu packet " + packet + ": " + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PauseDispatcher.getInstance().setHudHidden(true);
        for (PauseResumeListener listener : new ArrayList<>(pauseResumeListeners)) {
            listener.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PauseDispatcher.getInstance().setHudHidden(false);
        for (PauseResumeListener listener : new ArrayList<>(pauseResumeListeners)) {
            listener.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        ScreenRegistry.instance.closeAll();
        pauseMenu.release();
        for (Object bridge : bridges) {
            EventBus.getInstance().unregister(bridge);
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGES || resultCode != RESULT_OK || data == null || onImagesPicked == null) {
            return;
        }
        ArrayList<Uri> images = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                images.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            images.add(data.getData());
        }
        onImagesPicked.onImagesPicked(images);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (OnRequestPermissionsResultListener listener : new ArrayList<>(permissionsResultListeners)) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void addOnPauseAndResumeListener(PauseResumeListener listener) {
        pauseResumeListeners.add(listener);
    }

    public void addOnRequestPermissionsResultListener(OnRequestPermissionsResultListener listener) {
        permissionsResultListeners.add(listener);
    }

    /** The size of the screen in pixels. */
    public Point getDisplaySize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public void setNativeHudSettings(boolean newHud) {
        Engine.call("setNativeHudSettings", newHud);
    }

    public void setNativeFpsCounterSettings(boolean show) {
        Engine.call("setNativeFpsCounterSettings", show);
    }

    public void setNativeBloomQualitySettings(int quality) {
        Engine.call("setNativeBloomQualitySettings", quality);
    }

    /** Sends a message to the engine: its name, then its values in the order they were written. */
    public static void sendRPC(RpcMessage message) {
        Engine.call(message.getName(), message.getArgs().toArray());
    }

    /** Tells the engine that a screen is open over the game (on) or that it closed (off). */
    public static void setAntiPause(boolean on) {
        Engine.call("setAntiPause", on);
    }

    public static void setGameWidgetPosition(int widget, int left, int bottom, int right, int top) {
        Engine.setGameWidgetPosition(widget, left, bottom, right, top);
    }

    public static Rect getGameWidgetRect(int widget) {
        return Engine.getGameWidgetRect(widget);
    }

    public static void resetGameWidgetPosition(int widget) {
        Engine.resetGameWidgetPosition(widget);
    }

    public static void reconnectToMainServer() {
        Engine.call("reconnectToMainServer");
    }

    public static void setRadarRect(int left, int top, int right, int bottom) {
        Engine.call("setRadarRect", left, top, right, bottom);
    }

    public static void rotatePlayer(float angle) {
        Engine.call("rotatePlayer", angle);
    }

    public static int getVehSeatsCount(int vehicle) {
        return Engine.getVehSeatsCount(vehicle);
    }

    public static void startDistanceChecking(int step) {
        Engine.call("startDistanceChecking", step);
    }

    public static void setVoiceRecordStatus(boolean recording) {
        Engine.call("setVoiceRecordStatus", recording);
    }
}
