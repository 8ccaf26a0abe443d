package models;

/** A promotion shown on the expedition map: its title and the seconds it still runs. */
public class PromotionItem {
    public int id;
    public String title;
    public int endTime;

    public PromotionItem(int id, String title, int endTime) {
        this.id = id;
        this.title = title;
        this.endTime = endTime;
    }
}
