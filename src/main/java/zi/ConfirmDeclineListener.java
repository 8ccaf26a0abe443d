/*
 * Maps the dialogs library's onConfirm and onCancel onto confirmed and declined, so an implementer
 * writes only those two.
 */
package zi;

import dialogs.ConfirmationListener;

/** A confirmation modal's answers: confirmed(), declined(). */
public interface ConfirmDeclineListener extends ConfirmationListener {
    void confirmed();

    void declined();

    @Override
    default void onConfirm() { confirmed(); }

    @Override
    default void onCancel() { declined(); }
}
