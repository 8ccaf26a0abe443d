package picker;

import android.net.Uri;

import java.util.List;

/** Hears the images the user picked in the system chooser (an empty list when the pick was cancelled). */
public interface ImagePickCallback {
    void onPicked(List<Uri> images);
}
