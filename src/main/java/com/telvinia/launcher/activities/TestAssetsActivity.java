/*
 * Lets a user page through every image bundled in the app's assets. onCreate walks the asset tree
 * into imagePaths and shows the first image. clickPrev and clickNext move currentIndex within the
 * list and redraw, and clickText copies the label to the clipboard. The click methods are reached
 * through the listeners that TestAssetsActivity_ViewBinding attaches.
 */
package com.telvinia.launcher.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TestAssetsActivity extends BaseActivity {

    @BindView
    (R.id.image)
    AppCompatImageView image;
    @BindView
    (R.id.text)
    AppCompatTextView text;

    public final ArrayList<String> imagePaths = new ArrayList<>();

    public int currentIndex = 0;

    @OnClick
    public void clickText() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(TestAssetsActivity.this, "Скопировано!", Toast.LENGTH_SHORT).show();
    }

    @OnClick
    public void clickPrev() {
        // At either end the index stays put, but the image is still reloaded.
        if (currentIndex - 1 >= 0) {
            currentIndex -= 1;
        }
        showCurrentImage();
    }

    @OnClick
    public void clickNext() {
        if (currentIndex + 1 < imagePaths.size()) {
            currentIndex += 1;
        }
        showCurrentImage();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launcher_test_activity);
        ButterKnife.bind(this);

        try {
            collectAssetImages(getAssets(), "", imagePaths);
        } catch (IOException e) {
            e.printStackTrace();
        }

        showCurrentImage();
    }

    /**
     * Loads imagePaths[currentIndex] from assets and labels it one-based; index 2 of 10 shows
     * "3/10 " followed by the path. With no images, get(0) throws and is caught, leaving the view
     * unchanged.
     */
    public final void showCurrentImage() {
        try {
            final String imagePath = imagePaths.get(currentIndex);
            InputStream is = getAssets().open(imagePath);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            image.setImageBitmap(bitmap);
            final String label = (currentIndex + 1) + "/" + imagePaths.size() + " " + imagePath;
            text.setText(label);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Recursively collects the paths of all image files under the given asset folder
    public static void collectAssetImages(AssetManager am, String path, ArrayList<String> out)
            throws IOException {
        // An empty path lists the asset root. fullPath joins names with '/' and adds no leading
        // slash, so "img" then gives "img/a.png".
        String[] items = am.list(path);
        if (items == null) {
            return;
        }

        for (String item : items) {
            String fullPath = path.isEmpty() ? item : path + "/" + item;

            // Extensions match case-sensitively, so a .PNG file is not collected; matched images
            // are treated as leaves and are never listed.
            if (item.endsWith(".png")
                    || item.endsWith(".jpg")
                    || item.endsWith(".jpeg")
                    || item.endsWith(".webp")) {
                out.add(fullPath);
                continue;
            }

            // Any other entry counts as a folder only if listing it returns children; a plain file
            // lists as empty and is skipped.
            String[] child = am.list(fullPath);
            if (child != null && child.length > 0) {
                collectAssetImages(am, fullPath, out);
            }
        }
    }
}
