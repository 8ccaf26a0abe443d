package com.telvinia.launcher.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.telvinia.launcher.R;

import ui.ViewUtils;

/**
 * A news button's action after its press animation: the game's news page (R.string.la_news_url)
 * opens in the browser.
 */
public final class WebShopListener implements ViewUtils.ClickAction {
    public final Activity activity;
    public final int action;

    public WebShopListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.la_news_url))));
    }
}
