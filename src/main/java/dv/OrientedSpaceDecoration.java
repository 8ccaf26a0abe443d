package dv;

/**
 * A gap of the given px between neighbouring items of a list; with an orientation (0 horizontal, 1 vertical)
 * that one, else the list's own.
 */
public class OrientedSpaceDecoration extends decorations.SpaceItemDecoration {
    public OrientedSpaceDecoration(int space) {
        super(space);
    }

    public OrientedSpaceDecoration(int space, int orientation) {
        super(space, orientation == 0);
    }
}
