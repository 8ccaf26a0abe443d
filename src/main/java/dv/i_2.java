package dv;

/**
 * A gap of the given px between neighbouring items of a list; with an orientation (0 horizontal, 1 vertical)
 * that one, else the list's own.
 */
public class i_2 extends decorations.SpaceItemDecoration {
    public i_2(int space) {
        super(space);
    }

    public i_2(int space, int orientation) {
        super(space, orientation == 0);
    }
}
