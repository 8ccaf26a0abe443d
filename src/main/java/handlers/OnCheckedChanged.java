package handlers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a {@code void m(CompoundButton, boolean)} method that {@link binder.ViewBinder#bind} sets
 * as the checked-change listener of the buttons {@code value}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnCheckedChanged {
    int[] value();
}
