package dv;

/** The given px before the first and after the last item of a list, along the list's orientation. */
public class ListEdgeDecoration extends decorations.EdgeItemDecoration {
    public ListEdgeDecoration(int offset) {
        super(offset);
    }
}
