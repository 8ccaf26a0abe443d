package ek;

/**
 * The tabs of the anniversary event window, in header order (the gifts, tasks, activities, rating
 * and tutorial tabs, then the roulette card); NONE before any is shown. GrandAnniversary slides a
 * tab in from the right when it comes later in this order than the one shown, else from the left.
 */
public enum AnniversaryTab {
    NONE,
    PRESENTS,
    TASKS,
    ACTIVITIES,
    RATING,
    TUTORIAL,
    ROULETTE
}
