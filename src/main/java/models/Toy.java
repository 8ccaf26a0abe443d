package models;

import cn.StatusList;

/** A toy on the New Year tree: its kind and, as a StatusList, its three gifts (opened or not). */
public class Toy extends StatusList {
    public final int type;

    public Toy(int type) {
        this.type = type;
    }
}
