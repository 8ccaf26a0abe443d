package rn;

import android.content.Context;
import android.widget.TextView;

/** "Watch ads" with the count of ads watched of those to watch, e.g. 2/5. */
public class ShowAdText extends WayToGetText {
    public TextView counterView;

    public ShowAdText(Context context) {
        super(context);
    }

    @Override
    public void refresh() {
        counterView.setText(adCount + "/" + adMaxCount);
    }
}
