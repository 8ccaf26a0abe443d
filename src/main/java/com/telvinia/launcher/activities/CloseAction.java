package com.telvinia.launcher.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.telvinia.launcher.utils.NewsUtils;

import ui.ViewUtils;

/**
 * The news card's buttons: back (1) closes the news and marks the newest item as seen, so the main
 * menu does not open them again by itself; full screen (3) opens the item shown in the device's
 * viewer: its video on YouTube, else its picture.
 */
public final class CloseAction implements ViewUtils.ClickAction {
    public final LauncherNewsFragment fragment;
    public final int action;

    public CloseAction(LauncherNewsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 1:
                NewsUtils.saveLatestNewsChecksum();
                fragment.getParentFragmentManager().beginTransaction().remove(fragment).commit();
                break;
            case 3:
                NewsUtils.NewsInfo news = NewsUtils.newsList.get(fragment.newsIndex);
                String url = news.previewVideo != null ? "https://www.youtube.com/watch?v=" + news.previewVideo : news.previewImage;
                if (url != null) {
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;
        }
    }
}
