package kv;

import decorations.GridSpacingDecoration;

/** The same grid spacing as {@link GridSpacingDecoration}, under the name the Halloween main page uses. */
public class GridSpaceItemDecoration extends GridSpacingDecoration {
    public GridSpaceItemDecoration(int spacing) {
        super(spacing);
    }
}
