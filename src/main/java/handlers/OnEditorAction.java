package handlers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a {@code boolean m(TextView, int, KeyEvent)} method that {@link binder.ViewBinder#bind}
 * sets as the editor-action listener of the text views {@code value}; its result is the listener's.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnEditorAction {
    int[] value();
}
