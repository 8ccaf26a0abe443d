package click;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a {@code void m(View)} method that {@link binder.ViewBinder#bind} sets as the click listener
 * of the views {@code value}. A click within {@code cooldown} ms of the last accepted one is
 * ignored (0: none). A non-zero {@code anim} animation plays on the clicked view on each accepted
 * click, before the method runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ClickHandler {
    int[] value();

    int cooldown() default 0;

    int anim() default 0;
}
