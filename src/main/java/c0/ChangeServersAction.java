package c0;

import android.view.View;

import tooltips.TooltipManager;

/**
 * A merged-lambda listener of the project; the int picks the body. 5: the monthly pass's tooltip
 * was taken down (the manager has removed it; nothing more to do).
 */
public final class ChangeServersAction implements TooltipManager.TipListener {
    private final int id;

    public ChangeServersAction(int id) {
        this.id = id;
    }

    @Override
    public void onTipDismissed(View tipView, int anchorViewId, boolean byUser) {
        switch (id) {
            case 5:
            default:
                break;
        }
    }
}
