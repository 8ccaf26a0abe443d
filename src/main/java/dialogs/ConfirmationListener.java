package dialogs;

/** The two answers of a confirmation modal, given by the screen that opened it. */
public interface ConfirmationListener {

    /** The user confirmed (buy, take, correct answer, next). */
    void onConfirm();

    /** The user declined or closed the modal (cancel, close, skip). */
    void onCancel();

    // spellings the sources call
    default void confirm() { onConfirm(); }
    default void onCorrect() { onConfirm(); }
    default void onTakeToInventory() { onConfirm(); }
    default void onSkip() { onCancel(); }
    default void onDismiss() { onCancel(); }
}
