/*
 * Stand-in for Fast Android Networking's entry class (the library is not served by any registry
 * here): holds the application context and the OkHttp client that every launcher request uses.
 */
package networking;

import android.content.Context;

import okhttp3.OkHttpClient;

public final class Networking {
    public static Context context;
    public static OkHttpClient client;

    private Networking() {}

    public static void initialize(Context context, OkHttpClient client) {
        Networking.context = context.getApplicationContext();
        Networking.client = client;
    }
}
