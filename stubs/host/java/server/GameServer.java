/*
 * Stand-in for the game's HTTP API and CDN server (not rebuilt here): a local server (OkHttp's
 * MockWebServer) that answers each request with the data file of its path,
 * stubs/server/<path>.json (the query is ignored), else the file stubs/server/<path> itself (a
 * game file or package on the CDN), or 404 when there is none. Each request it
 * answers is printed as "http METHOD /path -> status".
 */
package server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class GameServer implements AutoCloseable {
    public final MockWebServer web = new MockWebServer();
    public final File root;

    public GameServer(File root) {
        this.root = root;
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = answer(request.getRequestUrl().encodedPath());
                System.out.println("http " + request.getMethod() + " " + request.getRequestUrl().encodedPath()
                        + " -> " + response.getStatus().split(" ")[1]);
                return response;
            }
        });
    }

    private MockResponse answer(String path) {
        File file = new File(root, path.replaceAll("^/+|/+$", "") + ".json");
        File raw = new File(root, path.replaceAll("^/+|/+$", ""));
        if (!file.isFile() && raw.isFile()) {
            try {
                return new MockResponse().setHeader("Content-Type", "application/octet-stream")
                        .setBody(new okio.Buffer().write(Files.readAllBytes(raw.toPath())));
            } catch (IOException e) {
                return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
            }
        }
        if (!file.isFile()) {
            return new MockResponse().setResponseCode(404).setBody("{\"error\":\"not found\"}");
        }
        try {
            return new MockResponse().setHeader("Content-Type", "application/json")
                    .setBody(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** Starts on this machine's loopback address; port 0 takes a free one. */
    public GameServer start(int port) throws IOException {
        web.start(InetAddress.getByName("127.0.0.1"), port);
        return this;
    }

    /** The server's address, e.g. http://127.0.0.1:8780 (no trailing slash). */
    public String url() {
        String url = web.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    @Override
    public void close() throws IOException {
        web.shutdown();
    }
}
