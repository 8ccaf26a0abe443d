package models;

/**
 * The kind of an entry of the radial quick menu. The engine sends these as ordinals
 * (radialMenu_addItem, radialMenu_setFavoriteItem) and gets the ordinal back when an entry is used
 * or made a favourite; the sources name none of them, so they are numbered.
 */
public enum ItemType {
    ACTION_0, ACTION_1, ACTION_2, ACTION_3, ACTION_4, ACTION_5, ACTION_6, ACTION_7,
    ACTION_8, ACTION_9, ACTION_10, ACTION_11, ACTION_12, ACTION_13, ACTION_14, ACTION_15,
    ACTION_16, ACTION_17, ACTION_18, ACTION_19, ACTION_20, ACTION_21, ACTION_22, ACTION_23,
    ACTION_24, ACTION_25, ACTION_26, ACTION_27, ACTION_28, ACTION_29, ACTION_30, ACTION_31;

    /** The entry's label: "Action 12" for ACTION_12. */
    public String label() {
        return "Action " + ordinal();
    }
}
