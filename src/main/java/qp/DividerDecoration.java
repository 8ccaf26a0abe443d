package qp;

import decorations.EdgeItemDecoration;

/** Space of the given px before the first and after the last row of a list. */
public class DividerDecoration extends EdgeItemDecoration {

    public DividerDecoration(int offset) {
        super(offset);
    }
}
