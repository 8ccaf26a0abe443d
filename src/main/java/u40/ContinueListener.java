package u40;

import android.content.DialogInterface;

/** "Continue paying": the question closes and the page stays. */
public final class ContinueListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
