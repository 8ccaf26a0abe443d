package e50;

import android.view.View;

import com.xiaomi.billingclient.ui.ClientExtraWebActivity;

/** The extra page's back arrow: leaves the page as the back key does (asking first for a payment). */
public final class BackClickListener implements View.OnClickListener {
    public final ClientExtraWebActivity activity;

    public BackClickListener(ClientExtraWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}
