package market;

/**
 * A kind of item on the trading platform: its id, lowest price, name and picture; for the player's own lots
 * also the minutes left on sale (0: not on sale).
 */
public class CategoryItem {
    private final int id;
    private final int price;
    private final String name;
    private final String imageName;
    private final int timeToEnd;

    public CategoryItem(int id, int price, String name, String imageName) {
        this(id, price, name, imageName, 0);
    }

    public CategoryItem(int id, int price, String name, String imageName, int timeToEnd) {
        this.id = id;
        this.price = price;
        this.name = name;
        this.imageName = imageName;
        this.timeToEnd = timeToEnd;
    }

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getImageName() {
        return imageName;
    }

    public int getTimeToEnd() {
        return timeToEnd;
    }
}
