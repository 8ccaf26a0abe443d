package formatting;

import android.widget.Toast;

import com.telvinia.launcher.GrandMobileApp;

import requests.RequestBuilder;
import toast.ToastHelper;

/**
 * An error handler the decompiled sources share by case: 15, the guest sign-in's, shows the game
 * server's error code as it is and counts it as dealt with.
 */
public final class TextFormatter implements RequestBuilder.ErrorHandler {
    public final int action;

    public TextFormatter(int action) {
        this.action = action;
    }

    @Override
    public boolean onError(String error) {
        switch (action) {
            case 15:
                ToastHelper.makeText(GrandMobileApp.getInstance(), error, Toast.LENGTH_SHORT).show();
                return true;
            default:
                return false;
        }
    }
}
