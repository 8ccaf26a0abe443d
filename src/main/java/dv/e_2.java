package dv;

/** The given px before the first and after the last item of a list, along the list's orientation. */
public class e_2 extends decorations.EdgeItemDecoration {
    public e_2(int offset) {
        super(offset);
    }
}
