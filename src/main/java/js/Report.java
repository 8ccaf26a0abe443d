package js;

import androidx.appcompat.app.AppCompatActivity;

import com.telvinia.cr.launcher.report.GrandReportInfo;

import java.util.ArrayList;

import reportmodel.ReportItem;
import reportmodel.ReportState;
import reports.ReportData;

/**
 * A complaint as the complaints list (GrandReportsMain) reads it: the list's answer carries the
 * number, status, date and the two players; the rest is filled when the complaint's own screen
 * fetches it. Its row shows "against whom" and "by whom" as the title, and opens GrandReportInfo.
 * The list's status number is the same index as the complaint screen's.
 */
public final class Report extends ReportData implements ReportItem {
    public Report(int id, ReportStatus status, String createdAt, String fromUserName, String toUserName,
                  String text, String adminName, String answer, String comment, String commentDate,
                  String commentNick, ArrayList<String> images, ArrayList<String> commentImages, int toUserId) {
        super(id, reports.ReportStatus.values()[status.ordinal()], createdAt, fromUserName, toUserName, text,
                adminName, answer, comment, commentDate, commentNick, images, commentImages, toUserId);
    }

    /** The same server status number, as the row names it. */
    @Override
    public ReportState getState() {
        return ReportState.values()[status.ordinal()];
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getDate() {
        return createdAt;
    }

    @Override
    public String getCategory() {
        return toUserName;
    }

    @Override
    public String getSubject() {
        return fromUserName;
    }

    @Override
    public void showReport(AppCompatActivity activity, boolean fromList) {
        new GrandReportInfo(this, activity);
    }
}
