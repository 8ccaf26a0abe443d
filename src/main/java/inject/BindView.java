package inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field that {@link binder.ViewBinder#bind} fills from the root view: a single view
 * field takes the view of {@code value[0]}; a {@code List} field takes the views of all ids in order
 * (a missing id gives a null entry, a missing view leaves a single field null).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int[] value();
}
