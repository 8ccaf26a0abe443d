package ii;

import com.telvinia.launcher.R;

/** The performance parts of the tuning screen; the engine's part number is the ordinal. */
public enum PerformanceType {
    ENGINE(R.string.tune_engine),
    TURBO(R.string.tune_turbo),
    TRANSMISSION(R.string.tune_transmission),
    BRAKES(R.string.tune_brakes);

    /** The part's name. */
    public final int title;

    PerformanceType(int title) {
        this.title = title;
    }
}
