package hi;

import android.view.View;

import com.telvinia.cr.events.monthly.GrandMonthlyLines;

/** A merged-lambda click listener; the int picks the body. 1: an open line of the pack opens its quests. */
public final class LineClickListener implements View.OnClickListener {
    private final int lineId;
    private final int id;
    private final GrandMonthlyLines screen;

    public LineClickListener(int lineId, int id, GrandMonthlyLines screen) {
        this.lineId = lineId;
        this.id = id;
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                GrandMonthlyLines.onLineClick(screen, lineId, view);
                break;
            default:
                break;
        }
    }
}
