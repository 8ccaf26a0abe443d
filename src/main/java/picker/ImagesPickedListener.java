package picker;

import android.net.Uri;

import java.util.ArrayList;

/**
 * Receives the images the user picked in the system chooser that a screen started.
 */
public interface ImagesPickedListener {
    void onImagesPicked(ArrayList<Uri> images);
}
