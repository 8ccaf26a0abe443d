package yk;

/**
 * A page of the alchemy event's book (a row of alchemyTasks_setData, constructor order): its task id, status
 * (0 closed, 1 in progress, 2 waiting on its timer, 3 reward taken), title, the seconds its timer has left,
 * three sub-tasks (text, done) and four rewards (name, texture).
 */
public class AlchemyBookPage {
    public final int taskId;
    public final int taskStatus;
    public final String title;
    /** Seconds left on the page's timer (status 2); the book's ticker counts it down. */
    public int timeLeft;
    public final String titleSubTask1;
    public final boolean statusSubTask1;
    public final String titleSubTask2;
    public final boolean statusSubTask2;
    public final String titleSubTask3;
    public final boolean statusSubTask3;
    public final String prizeTitle1;
    public final String prizeTexture1;
    public final String prizeTitle2;
    public final String prizeTexture2;
    public final String prizeTitle3;
    public final String prizeTexture3;
    public final String prizeTitle4;
    public final String prizeTexture4;

    public AlchemyBookPage(int taskId, int taskStatus, String title, int timeLeft,
               String titleSubTask1, boolean statusSubTask1, String titleSubTask2, boolean statusSubTask2,
               String titleSubTask3, boolean statusSubTask3,
               String prizeTitle1, String prizeTexture1, String prizeTitle2, String prizeTexture2,
               String prizeTitle3, String prizeTexture3, String prizeTitle4, String prizeTexture4) {
        this.taskId = taskId;
        this.taskStatus = taskStatus;
        this.title = title;
        this.timeLeft = timeLeft;
        this.titleSubTask1 = titleSubTask1;
        this.statusSubTask1 = statusSubTask1;
        this.titleSubTask2 = titleSubTask2;
        this.statusSubTask2 = statusSubTask2;
        this.titleSubTask3 = titleSubTask3;
        this.statusSubTask3 = statusSubTask3;
        this.prizeTitle1 = prizeTitle1;
        this.prizeTexture1 = prizeTexture1;
        this.prizeTitle2 = prizeTitle2;
        this.prizeTexture2 = prizeTexture2;
        this.prizeTitle3 = prizeTitle3;
        this.prizeTexture3 = prizeTexture3;
        this.prizeTitle4 = prizeTitle4;
        this.prizeTexture4 = prizeTexture4;
    }
}
