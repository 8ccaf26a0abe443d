/*
 * Shows a prize's minutes of play, written into the play string by refresh.
 */
package rn;

import android.content.Context;
import android.widget.TextView;

import com.telvinia.launcher.R;

import strings.StringResources;

/** "Play N minutes". */
public class PlayText extends WayToGetText {
    /**
     * Must be assigned before refresh is called, since refresh writes into it.
     */
    public TextView textView;

    public PlayText(Context context) {
        super(context);
    }

    @Override
    public void refresh() {
        textView.setText(StringResources.getString(R.string.pf_way_play, minutesRequired));
    }
}
