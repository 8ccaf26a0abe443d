package http;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the launcher's build and language to every HTTP request the app makes. */
public final class AppInterceptor implements Interceptor {
    public static final String VERSION = "49.51-grand-49.51-googlePlay";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("X-App-Version", VERSION)
                .header("Accept-Language", Locale.getDefault().getLanguage())
                .build();
        return chain.proceed(request);
    }
}
