package fv;

import utils.TimeFormatter;

/** A helper of the project: seconds as a countdown ("01:02:05"). */
public final class CountdownFormat {
    private CountdownFormat() {
    }

    public static String format(Integer seconds) {
        return TimeFormatter.format(Math.max(seconds == null ? 0 : seconds, 0));
    }
}
