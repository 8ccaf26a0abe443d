package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.telvinia.launcher.GrandMobileApp;

import java.io.IOException;
import java.io.InputStream;

/**
 * Game textures into image views, by name: a texture of an atlas is the asset
 * "&lt;atlas&gt;/&lt;name&gt;.png"; a bare name is the app drawable of that name. A name with no image
 * leaves the view empty.
 */
public final class ImageLoader {

    /** The answer of {@link #loadFromCache}. */
    public interface Callback {
        void onLoaded(Drawable image);

        void onError();
    }

    private ImageLoader() {
    }

    private static Context app() {
        return GrandMobileApp.getInstance();
    }

    public static void load(ImageView view, String name) {
        int id = name == null ? 0 : app().getResources().getIdentifier(name, "drawable", app().getPackageName());
        if (id != 0) {
            view.setImageResource(id);
        } else {
            view.setImageDrawable(null);
        }
    }

    /** The texture from the atlas, drawn at the scale (1 = as stored); else the drawable of that name. */
    public static void load(ImageView view, String name, String atlas, float scale) {
        Drawable image = fromAtlas(atlas, name, scale);
        if (image != null) {
            view.setImageDrawable(image);
        } else {
            load(view, name);
        }
    }

    public static void loadFromCache(String atlas, String name, Callback callback) {
        Drawable image = fromAtlas(atlas, name, 1f);
        if (image != null) {
            callback.onLoaded(image);
        } else {
            callback.onError();
        }
    }

    private static Drawable fromAtlas(String atlas, String name, float scale) {
        try (InputStream in = app().getAssets().open(atlas + "/" + name + ".png")) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            if (scale != 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            return new BitmapDrawable(app().getResources(), bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    // spellings the sources call
    public static void loadImage(ImageView view, String name) { load(view, name); }
    public static void loadTexture(ImageView view, String name) { load(view, name); }
    public static void setImage(ImageView view, String name) { load(view, name); }
    public static void loadScaled(ImageView view, String name, String atlas, float scale) { load(view, name, atlas, scale); }
    public static void loadFromAtlas(ImageView view, String name, String atlas, float scale) { load(view, name, atlas, scale); }
    public static void loadByName(ImageView view, String name) { load(view, name); }
}
