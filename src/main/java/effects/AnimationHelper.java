package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** A snapshot of a view and its blurred copy, used as the frosted background of a modal. */
public final class AnimationHelper {

    /** The blur is computed on a copy this many times smaller, then scaled back up. */
    private static final int DOWNSCALE = 4;
    private static final int RADIUS = 3;

    private AnimationHelper() {
    }

    /** The view as drawn now, or null when it has no size yet. */
    public static Bitmap capture(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A blurred copy of the same size (a box blur over a downscaled copy). */
    public static Bitmap blur(Bitmap source) {
        int w = Math.max(1, source.getWidth() / DOWNSCALE);
        int h = Math.max(1, source.getHeight() / DOWNSCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= h) continue;
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= w) continue;
                        int c = pixels[yy * w + xx];
                        a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        small.setPixels(out, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
    public static Bitmap captureView(View view) { return capture(view); }
}
