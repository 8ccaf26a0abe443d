package testing;

import device.Device;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** The requests the game server's stand-in received. */
public final class Sent {
    private Sent() {}

    /** The first request received (since the last look) to the path (the query aside), or null. */
    public static RecordedRequest request(Device device, String path) throws InterruptedException {
        RecordedRequest r;
        while ((r = device.server.web.takeRequest(0, TimeUnit.MILLISECONDS)) != null) {
            if (r.getRequestUrl().encodedPath().equals(path)) {
                return r;
            }
        }
        return null;
    }
}
