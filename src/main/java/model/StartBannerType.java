package model;

/** The MTS start banner's variants, by the number the engine shows them with (their ordinal). */
public enum StartBannerType {
    VARIANT1,
    VARIANT2,
    VARIANT3
}
