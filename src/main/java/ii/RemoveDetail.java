package ii;

/** A part installed on the vehicle that can be removed: its id, name and the price of removing it. Rows {@code [id, name, removePrice]}. */
public class RemoveDetail {
    private final int id;
    private final String name;
    private final int removePrice;

    public RemoveDetail(int id, String name, int removePrice) {
        this.id = id;
        this.name = name;
        this.removePrice = removePrice;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRemovePrice() {
        return removePrice;
    }
}
