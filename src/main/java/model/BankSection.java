package model;

/** The bank's header tabs, in their order on screen (a later tab slides in from the right). */
public enum BankSection {
    NONE,
    MAIN,
    MOBILE,
    HOME,
    ORG
}
