package dv;

/** A gap of the given px between neighbouring items of a list, along the list's orientation. */
public class ListSpaceDecoration extends decorations.SpaceItemDecoration {
    public ListSpaceDecoration(int space) {
        super(space);
    }
}
