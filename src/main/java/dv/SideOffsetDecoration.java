package dv;

import decorations.ItemOffsetDecoration;

/** The given px on one side (Side) of every item of a list. */
public class SideOffsetDecoration extends ItemOffsetDecoration {
    /** The side the offset goes on. */
    public enum Side { LEFT, TOP, RIGHT, BOTTOM }

    public SideOffsetDecoration(Side side, int offset) {
        super(Edge.valueOf(side.name()), offset);
    }
}
