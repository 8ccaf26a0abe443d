package u40;

import android.app.Activity;
import android.content.DialogInterface;

/** "Cancel the payment": the question closes and so does the page. */
public final class PayCancelListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PayCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
