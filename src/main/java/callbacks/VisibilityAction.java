package callbacks;

import android.view.View;

import com.telvinia.cr.police.GrandPoliceGenerateNumber;

import ts.BackCallback;

/**
 * Run when a confirmation over a hidden screen is left: the int says which. 8: the plate generator's
 * buy confirmation, the police screen shows again.
 */
public final class VisibilityAction implements BackCallback {
    private final View view;
    private final int kind;

    public VisibilityAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void call() {
        switch (kind) {
            case 8:
                GrandPoliceGenerateNumber.showView(view);
                break;
            default:
                break;
        }
    }
}
