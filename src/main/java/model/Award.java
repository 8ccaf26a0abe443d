package model;

import com.telvinia.launcher.R;

import ui.ViewUtils;

/** A prize of a family level: its name and its picture (a drawable; the plain prize when unknown). */
public class Award {
    public final String name;
    public final int imageName;

    public Award(String name, String imageName) {
        this(name, pictureOf(imageName));
    }

    public Award(String name, int imageName) {
        this.name = name;
        this.imageName = imageName;
    }

    static int pictureOf(String name) {
        int res = ViewUtils.getDrawableId(name);
        return res != 0 ? res : R.drawable.family_prize_default;
    }
}
