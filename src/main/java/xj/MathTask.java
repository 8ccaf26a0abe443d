package xj;

/**
 * The Alabuga math quiz, fifteen statements in order: the player says whether each sum is right.
 */
public enum MathTask {
    TASK_1("3 + 4 = 7", true),
    TASK_2("6 × 7 = 42", true),
    TASK_3("15 − 8 = 6", false),
    TASK_4("9 × 9 = 81", true),
    TASK_5("48 ÷ 6 = 9", false),
    TASK_6("12 + 19 = 31", true),
    TASK_7("7 × 8 = 54", false),
    TASK_8("100 − 37 = 63", true),
    TASK_9("81 ÷ 9 = 9", true),
    TASK_10("13 × 3 = 36", false),
    TASK_11("25 + 25 = 50", true),
    TASK_12("64 ÷ 8 = 7", false),
    TASK_13("11 × 11 = 121", true),
    TASK_14("90 − 45 = 55", false),
    TASK_15("2 × 2 × 2 = 8", true);

    public final String expression;
    public final boolean correct;

    MathTask(String expression, boolean correct) {
        this.expression = expression;
        this.correct = correct;
    }
}
