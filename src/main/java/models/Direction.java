package models;

/**
 * An arrow of the mining mini-game and the rotation of the preview arrow that points that way (the
 * arrow art points up). NONE stays last: the game picks among the others.
 */
public enum Direction {
    UP(0f),
    RIGHT(90f),
    DOWN(180f),
    LEFT(270f),
    NONE(0f);

    public final float degrees;

    Direction(float degrees) {
        this.degrees = degrees;
    }
}
