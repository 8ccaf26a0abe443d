package generators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cash collectors' PIN codes: four different digits (the PIN pad takes each digit once per
 * entry, so a code never repeats one).
 */
public final class CodeGenerator {
    private static final int LENGTH = 4;

    private CodeGenerator() {
    }

    public static String generate() {
        List<Integer> digits = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            digits.add(i);
        }
        Collections.shuffle(digits);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            code.append(digits.get(i));
        }
        return code.toString();
    }
}
