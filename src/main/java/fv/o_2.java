package fv;

import utils.TimeFormatter;

/** A helper of the project, named by the decompiler: seconds as a countdown ("01:02:05"). */
public final class o_2 {
    private o_2() {
    }

    public static String c(Integer seconds) {
        return TimeFormatter.format(Math.max(seconds == null ? 0 : seconds, 0));
    }
}
