package models;

/** The bloggers' battle upgrades' pages, by the number the engine knows them by (their ordinal). */
public enum ImprovementTab {
    INTEGRATIONS,
    SOCIAL,
    SPECIAL
}
