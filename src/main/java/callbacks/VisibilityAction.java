package callbacks;

import android.view.View;

import com.telvinia.cr.police.GrandPoliceGenerateNumber;

import ts.BackCallback;

/**
 * The buy confirmation's back on the number generator: the police screen (hidden while the
 * confirmation shows) comes back. The int is the id the call site was numbered with.
 */
public final class VisibilityAction implements BackCallback {
    private final View view;

    public VisibilityAction(View view, int id) {
        this.view = view;
    }

    @Override
    public void call() {
        GrandPoliceGenerateNumber.showView(view);
    }
}
