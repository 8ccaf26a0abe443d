package reports;

import java.util.ArrayList;

/**
 * One complaint as the complaint screen (GrandReportInfo) shows it: who filed it against whom, its
 * text and screenshots, the admin's answer, and the reported player's comment with its screenshots.
 * A missing answer or comment is the text "null", as the server sends it. The complaints list's rows
 * (js.Report) are ReportData too.
 */
public class ReportData {
    public final int id;
    public final ReportStatus status;
    public final String createdAt;
    public final String fromUserName;
    public final String toUserName;
    public final String text;
    public final String adminName;
    public final String answer;
    public String comment;
    public String commentDate;
    public final String commentNick;
    public final ArrayList<String> images;
    public ArrayList<String> commentImages;
    /** The reported character's id: its owner may comment. */
    public final int toUserId;

    public ReportData(int id, ReportStatus status, String createdAt, String fromUserName, String toUserName,
                      String text, String adminName, String answer, String comment, String commentDate,
                      String commentNick, ArrayList<String> images, ArrayList<String> commentImages, int toUserId) {
        this.id = id;
        this.status = status;
        this.createdAt = createdAt;
        this.fromUserName = fromUserName;
        this.toUserName = toUserName;
        this.text = text;
        this.adminName = adminName;
        this.answer = answer;
        this.comment = comment;
        this.commentDate = commentDate;
        this.commentNick = commentNick;
        this.images = images;
        this.commentImages = commentImages;
        this.toUserId = toUserId;
    }
}
