/*
 * Closes the activity it was built with on each click; the clicked view is not used.
 */
package t5;

import android.app.Activity;
import android.view.View;

/** A page's back arrow: the page closes. */
public final class FinishClickListener implements View.OnClickListener {
    public final Activity activity;

    public FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
