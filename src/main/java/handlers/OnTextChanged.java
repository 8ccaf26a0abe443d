package handlers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that {@link binder.ViewBinder#bind} calls from a TextWatcher on the text views
 * {@code value}: {@code (CharSequence, int, int, int)} for BEFORE_TEXT_CHANGED and TEXT_CHANGED,
 * {@code (Editable)} for AFTER_TEXT_CHANGED.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnTextChanged {
    int[] value();

    Callback callback() default Callback.TEXT_CHANGED;

    enum Callback {
        BEFORE_TEXT_CHANGED,
        TEXT_CHANGED,
        AFTER_TEXT_CHANGED
    }
}
