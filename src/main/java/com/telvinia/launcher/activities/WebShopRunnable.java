package com.telvinia.launcher.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.telvinia.launcher.R;

import ui.ViewUtils;

/** The pack screen's web shop buttons (2): the web shop opens in the browser. */
public final class WebShopRunnable implements ViewUtils.ClickAction {
    public final DonatePacksNewMenuActivity activity;
    public final int action;

    public WebShopRunnable(DonatePacksNewMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 2:
                openWebShop(activity);
                break;
            default:
                break;
        }
    }

    /** The web shop (R.string.la_web_shop_url) in the browser. */
    public static void openWebShop(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.la_web_shop_url))));
    }
}
