package craft;

/** The outcome of a brew in the Alabuga chemist game: the compound made, or nothing (a failed brew). */
public interface CraftReceiptCallback {
    void onReceipt(CraftElement receipt);

    default void onFail() {
    }
}
