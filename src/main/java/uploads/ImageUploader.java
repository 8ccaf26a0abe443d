/*
 * Builds a multipart POST from a content Uri, sends it asynchronously with OkHttp and reads
 * data.link from the host's JSON reply. upload reads the file only when OkHttp writes the body,
 * posts to uploadUrl or else the string resource, and uses Networking.client when one is set. On
 * success the LinkListener is called on the activity's UI thread. A network failure, a non-2xx
 * status or a reply without data.link is only logged, and the callback is not called. process
 * makes the same call as upload.
 */
package uploads;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

import com.telvinia.launcher.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

import logging.Logger;
import networking.Networking;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import wt.LinkListener;

/**
 * Uploads a picked screenshot to the image host (the setting R.string.image_upload_url) and hands
 * its link to the callback on the UI thread. The image goes as the multipart field "image"; the host
 * answers {"data": {"link": "..."}}. A failed upload is logged and gives no link.
 */
public final class ImageUploader {
    private static final String TAG = "ImageUploader";
    private static final MediaType IMAGE = MediaType.get("image/*");

    /** The image host's upload address: the setting R.string.image_upload_url unless set here. */
    public static String uploadUrl;

    private final Activity activity;

    public ImageUploader(Activity activity) {
        this.activity = activity;
    }

    public void upload(Uri uri, LinkListener callback) {
        ContentResolver resolver = activity.getContentResolver();
        RequestBody image = new RequestBody() {
            @Override
            public MediaType contentType() {
                return IMAGE;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The stream is opened inside writeTo, so the file is read when the request body
                // is written, and read again if OkHttp writes the body a second time; a null
                // stream becomes an IOException that reaches onFailure.
                InputStream in = resolver.openInputStream(uri);
                if (in == null) {
                    throw new IOException("cannot read " + uri);
                }
                try (Source source = Okio.source(in)) {
                    sink.writeAll(source);
                }
            }
        };
        // A Uri without a last path segment is uploaded under the file name "screenshot".
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "screenshot";
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", name, image).build();
        String url = uploadUrl != null ? uploadUrl : activity.getString(R.string.image_upload_url);
        OkHttpClient client = Networking.client != null ? Networking.client : new OkHttpClient();
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error(TAG, uri + ": " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full and the response closed before parsing, so nothing
                // stays open on either the error path or the success path below.
                String text = response.body() != null ? response.body().string() : "";
                int code = response.code();
                response.close();
                String link;
                try {
                    // A non-2xx status is turned into a JSONException so the same catch logs it as
                    // it logs a malformed reply, e.g. "HTTP 500" followed by the body text.
                    if (code < 200 || code >= 300) {
                        throw new JSONException("HTTP " + code + " " + text);
                    }
                    link = new JSONObject(text).getJSONObject("data").getString("link");
                } catch (JSONException e) {
                    Logger.error(TAG, uri + ": " + e.getMessage());
                    return;
                }
                activity.runOnUiThread(() -> callback.onLinkReceived(link));
            }
        });
    }
    public void process(Uri uri, LinkListener callback) { upload(uri, callback); }
}
