package game;

/** The outcome of one answer in the MTS blogger game, with the progress it adds (out of 30). */
public enum ResultType {
    Success(5),
    Fail(-5);

    private final int value;

    ResultType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
