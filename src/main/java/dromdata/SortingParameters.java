package dromdata;

import model.SortOrder;

/** The drom's filters: the search text, the price range (0: open), the price order, only the player's ads. */
public class SortingParameters {
    public String searchText = "";
    public int priceFrom;
    public int priceTo;
    public SortOrder sortOrder = SortOrder.Ascending;
    public boolean sortMy;
}
