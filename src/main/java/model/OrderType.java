package model;

/** The drom's two ad lists, as the engine numbers them: regular ads and VIP ads. */
public enum OrderType {
    REGULAR,
    VIP
}
