package schoolmodel;

/** A lesson of a school diary day (a row of schoolDiary_setData): the subject's name and its grade (0: none yet). */
public class Subject {
    private final String lessonName;
    private final int grade;

    public Subject(String lessonName, int grade) {
        this.lessonName = lessonName;
        this.grade = grade;
    }

    public String getLessonName() { return lessonName; }
    public int getGrade() { return grade; }
}
