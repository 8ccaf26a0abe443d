package dv;

import decorations.ItemOffsetDecoration;

/** The given px on one side (a_2) of every item of a list. */
public class h_2 extends ItemOffsetDecoration {
    /** The side the offset goes on. */
    public enum a_2 { LEFT, TOP, RIGHT, BOTTOM }

    public h_2(a_2 side, int offset) {
        super(Edge.valueOf(side.name()), offset);
    }
}
