package reportmodel;

import androidx.appcompat.app.AppCompatActivity;

/** A row of the complaints list: its number, date, state, title parts, and the screen it opens. */
public interface ReportItem {
    ReportState getState();

    int getId();

    String getDate();

    /** The title's first part: whom the complaint is against. */
    String getCategory();

    /** The title's second part: who filed it. */
    String getSubject();

    /** Opens the complaint's own screen over the activity; the list passes true (opened from the list). */
    void showReport(AppCompatActivity activity, boolean fromList);
}
