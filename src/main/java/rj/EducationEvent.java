package rj;

/**
 * What education_end reports, by ordinal: the intro video is over, one of the three tutorial parts
 * (on foot, the item, the vehicle) is done, or the player skipped the tutorial.
 */
public enum EducationEvent {
    END_VIDEO,
    END_STEP_1,
    END_STEP_2,
    END_STEP_3,
    SKIP
}
