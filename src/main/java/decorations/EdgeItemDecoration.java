package decorations;

/** {@code offset} px before the first and after the last item, along the list's orientation. */
public class EdgeItemDecoration extends EdgeOffsetDecoration {

    public EdgeItemDecoration(int offset) {
        super(offset);
    }
}
