package dv;

/** A gap of the given px between neighbouring items of a list, along the list's orientation. */
public class g_2 extends decorations.SpaceItemDecoration {
    public g_2(int space) {
        super(space);
    }
}
