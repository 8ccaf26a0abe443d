package model;

/** The MTS end banner's variants, by the number the engine shows them with (their ordinal); the fourth has no route. */
public enum EndBannerType {
    VARIANT1,
    VARIANT2,
    VARIANT3,
    VARIANT4
}
