package vkmusic;

/** Where a throw of the VK Music ball game goes by the strength it had: over the basket, in, or short. */
public enum ThrowDirection {
    UP,
    GOAL,
    DOWN
}
