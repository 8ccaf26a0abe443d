package zi;

import dialogs.ConfirmationListener;

/** A confirmation modal's answers under their minified names: a() confirmed, b() declined. */
public interface a_2 extends ConfirmationListener {
    void a();

    void b();

    @Override
    default void onConfirm() { a(); }

    @Override
    default void onCancel() { b(); }
}
