package com.telvinia.cr.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nvidia.devtech.NvEventQueueActivity;
import com.squareup.picasso.PicassoProvider;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.CharacterManager;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import engine.Engine;
import okhttp3.mockwebserver.RecordedRequest;
import server.GameServer;
import state.AppState;
import uploads.ImageUploader;

/**
 * The game screen for the support tests, as the launcher leaves it: server 1 chosen, the character
 * Ivan_Petrov (17) of the account "ivan.p" signed in, the game's API (the server stand-in, on a copy
 * of stubs/server that a test may change) and the image host at this machine. Engine calls go in as
 * the engine makes them; the calls into the engine ("rpc ...") and the HTTP requests are collected.
 */
public final class SupportGame implements AutoCloseable {
    public final NvEventQueueActivity activity;
    public final GameServer server;
    public final Path data;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public SupportGame() throws IOException {
        data = Files.createTempDirectory("support-server");
        Path from = Paths.get("stubs/server");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(f, to);
                }
            }
        }
        server = new GameServer(data.toFile()).start(0);
        AppState.apiUrl = server.url();
        ImageUploader.uploadUrl = server.url() + "/3/image";

        GameServerManager.OnlineInfo online = new GameServerManager.OnlineInfo();
        online.server = 1;
        GameServerManager.onlineServers = new ArrayList<>(Collections.singletonList(online));
        SessionManager session = SessionManager.getInstance();
        session.pendingAuthMethod = 0;
        session.selectedCharacterId = 17;
        session.sessionToken = "token-17";
        session.accountInfo.userName = "ivan.p";
        CharacterManager.CharacterInfo character = new CharacterManager.CharacterInfo();
        character.id = 17;
        character.userName = "Ivan_Petrov";
        character.serverId = 1;
        CharacterManager.getInstance().characters = new ArrayList<>(Collections.singletonList(character));

        // the manifest's provider that gives Picasso the app's context (the start command sets up all)
        Robolectric.setupContentProvider(PicassoProvider.class, "com.telvinia.launcher.com.squareup.picasso");
        System.setOut(new PrintStream(printed, true));
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        idle(0);
    }

    /** Replaces the server's answer to the path (e.g. "launcher/bugs") with the JSON text. */
    public void answer(String path, String json) throws IOException {
        Files.write(data.resolve(path + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    public void engine(String name, String... args) {
        Engine.deliver(name, args);
        idle(0);
    }

    /** A tap on the topmost shown view of that id; a second later, so no click cooldown drops the next. */
    public void tap(int id) {
        View view = view(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on the HUD");
        }
        view.performClick();
        idle(1100);
    }

    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        idle(0);
    }

    public void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets time pass (answers of the server arrive) until the condition holds; fails after 10 s. */
    public void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The topmost shown view of that id on the HUD, or null. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        ViewGroup hud = activity.findViewById(R.id.hud_content);
        for (int i = hud.getChildCount() - 1; i >= 0; i--) {
            View found = hud.getChildAt(i).findViewById(id);
            if (found != null && found.isShown()) {
                return (T) found;
            }
        }
        return null;
    }

    public String text(int id) {
        TextView view = view(id);
        return view == null ? null : view.getText().toString();
    }

    /** The next request the server got (within 10 s), its path and its JSON body. */
    public RecordedRequest request() throws InterruptedException {
        RecordedRequest request = server.web.takeRequest(10, TimeUnit.SECONDS);
        if (request == null) {
            throw new AssertionError("no request");
        }
        return request;
    }

    public static JSONObject body(RecordedRequest request) throws JSONException {
        return new JSONObject(request.getBody().readUtf8());
    }

    /** The text of the latest toast, or null. */
    public String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view instanceof ViewGroup ? findText((ViewGroup) view) : ShadowToast.getTextOfLatestToast();
    }

    private static String findText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return ((TextView) group.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /** The user picks these images (JPEG bytes) in the chooser the screen started. */
    public void pick(String... names) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError("no chooser started");
        }
        ClipData clip = null;
        for (String name : names) {
            Uri uri = Uri.parse("content://media/external/images/" + name);
            shadowOf(activity.getContentResolver()).registerInputStream(uri,
                    new ByteArrayInputStream(("jpeg " + name).getBytes(StandardCharsets.UTF_8)));
            ClipData.Item item = new ClipData.Item(uri);
            if (clip == null) {
                clip = new ClipData("images", new String[]{"image/jpeg"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle(0);
    }

    /** The calls into the engine so far that start with the prefix ("rpc setAntiPause"). */
    public List<String> rpcs(String prefix) {
        List<String> lines = new ArrayList<>();
        for (String line : printed.toString().split("\n")) {
            if (line.startsWith(prefix)) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    @Override
    public void close() throws IOException {
        System.setOut(out);
        server.close();
    }
}
