package models;

/** A heading of the ultimate cases (a row of ultimateCases_open): id, title and colour as hex RRGGBB or RRGGBBAA. */
public class CaseCategory {
    public final int id;
    public final String title;
    public final String color;

    public CaseCategory(int id, String title, String color) {
        this.id = id;
        this.title = title;
        this.color = color;
    }
}
