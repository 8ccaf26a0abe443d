package model;

/** A Yandex promo quest's state, by the number the engine gives (its ordinal). */
public enum QuestStatus {
    NOT_STARTED,
    IN_PROGRESS,
    EXECUTED,
    COMPLETED
}
