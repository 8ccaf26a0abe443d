package models;

import java.util.List;

/** An ultimate case's full data: its id, the GC price of opening 1, 2, 5 and 10 at once, and the items it gives. */
public class CaseModel {
    public final int caseId;
    public final int x1Price;
    public final int x2Price;
    public final int x5Price;
    public final int x10Price;
    public final List<CaseItem> items;

    public CaseModel(int caseId, int x1Price, int x2Price, int x5Price, int x10Price, List<CaseItem> items) {
        this.caseId = caseId;
        this.x1Price = x1Price;
        this.x2Price = x2Price;
        this.x5Price = x5Price;
        this.x10Price = x10Price;
        this.items = items;
    }

    /** The item with the id, or null. */
    public CaseItem item(int id) {
        for (CaseItem item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }
}
