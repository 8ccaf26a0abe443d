package dn;

/** The old Halloween event's merger types (the engine's halloweenMerger_open type, by position). */
public enum MergerType {
    ANGEL,
    DAEMON
}
