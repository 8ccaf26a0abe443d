package json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a settings/data class whose JSON form may carry properties the class does not declare;
 * with ignoreUnknown = true such properties are skipped instead of failing the read.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreUnknownProperties {
    boolean ignoreUnknown() default false;
}
