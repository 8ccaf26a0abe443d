package kh;

/** The accessories shop's categories; the engine's category number is the ordinal. */
public enum AccessoryCategory {
    BACKPACKS,
    HATS,
    MASKS,
    SHOULDER,
    GLASSES,
    OTHER
}
