package images;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import logging.Logger;

/**
 * Hears a screenshot thumbnail's load: when the resized load fails, the image is loaded once more
 * as it is (no resize or crop); that failing too leaves the view empty.
 */
public final class ImageLoadListener implements Callback {
    private final Picasso picasso;
    private final String url;
    private final ImageView view;

    public ImageLoadListener(Picasso picasso, String url, ImageView view) {
        this.picasso = picasso;
        this.url = url;
        this.view = view;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        Logger.error("ImageLoadListener", url + ": " + e);
        picasso.load(url).into(view);
    }
}
