package rpc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the namespace of a bridge class: the engine reaches its {@link Subscribe} methods as
 * {@code namespace + "_" + methodName}, once an instance is registered on the {@link EventBus}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RpcNamespace {
    String namespace();
}
