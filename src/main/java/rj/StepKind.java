package rj;

/**
 * How an education step shows: VIEW points a hint at a HUD element; EVENT shows nothing and waits
 * for something outside (the game, an animation) to move the tutorial on.
 */
public enum StepKind {
    VIEW,
    EVENT
}
