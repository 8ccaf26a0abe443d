package rpc;

import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The RPC bus between the engine and the bridge classes. register(obj) indexes the {@link Subscribe}
 * methods of an {@link RpcNamespace} class under {@code namespace_method}; a call by that name runs
 * the method on the UI thread, with each argument turned into the parameter's type (the engine sends
 * strings: numbers, booleans, text, and JSON for lists, maps and model objects). Registering again
 * replaces the earlier entries, so the last instance registered gets the calls. A name nobody
 * handles is reported, not thrown.
 */
public class EventBus {
    private static final String TAG = "EventBus";
    private static final EventBus INSTANCE = new EventBus();

    /** What runs for a name: a registered handler method, or a handler subscribed under the name. */
    public interface Handler {
        void handle(Object... args);
    }

    /** Handlers by name ({@code ns_method}). */
    public final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() { return INSTANCE; }
    public static EventBus get() { return INSTANCE; }

    /** Indexes the handler methods of target; an object of a class without a namespace adds nothing. */
    public void register(Object target) {
        String namespace = namespaceOf(target.getClass());
        if (namespace == null) {
            return;
        }
        Set<String> seen = new HashSet<>();
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                String name = namespace + "_" + method.getName();
                // an override in a subclass is met first and wins over the method it overrides
                if (method.isAnnotationPresent(Subscribe.class) && !method.isBridge() && seen.add(name)) {
                    method.setAccessible(true);
                    handlers.put(name, new MethodHandler(name, target, method));
                }
            }
        }
    }

    /** Removes every handler method of target. */
    public void unregister(Object target) {
        handlers.values().removeIf(handler -> handler instanceof MethodHandler && ((MethodHandler) handler).target == target);
    }

    public void removeHandler(String name) {
        handlers.remove(name);
    }

    /** Puts handler under name, in place of whatever handled that name. */
    public void subscribe(Handler handler, String name) {
        handlers.put(name, handler);
    }

    /**
     * Calls the handler of name with args, on the UI thread: at once when called there, else posted
     * to it. Arguments that are not yet of the parameter's type are converted.
     */
    public void post(String name, Object... args) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(name, args);
        } else {
            new android.os.Handler(Looper.getMainLooper()).post(() -> deliver(name, args));
        }
    }

    private void deliver(String name, Object[] args) {
        Handler handler = handlers.get(name);
        if (handler == null) {
            Log.w(TAG, "no handler for " + name);
            return;
        }
        handler.handle(args);
    }

    static String namespaceOf(Class<?> type) {
        for (; type != null; type = type.getSuperclass()) {
            RpcNamespace namespace = type.getAnnotation(RpcNamespace.class);
            if (namespace != null) {
                return namespace.namespace();
            }
        }
        return null;
    }

    private static final class MethodHandler implements Handler {
        final String name;
        final Object target;
        final Method method;

        MethodHandler(String name, Object target, Method method) {
            this.name = name;
            this.target = target;
            this.method = method;
        }

        @Override
        public void handle(Object... args) {
            Type[] types = method.getGenericParameterTypes();
            if (args.length != types.length) {
                Log.w(TAG, name + " takes " + types.length + " arguments, not " + args.length);
                return;
            }
            Object[] values = new Object[args.length];
            try {
                for (int i = 0; i < args.length; i++) {
                    values[i] = Values.convert(args[i], types[i]);
                }
            } catch (Exception e) {
                Log.w(TAG, "bad arguments for " + name + ": " + e);
                return;
            }
            try {
                method.invoke(target, values);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }

    // spellings the sources call
    public static EventBus instance() { return getInstance(); }
    public void call(String name, Object... args) { post(name, args); }
    public void send(String name, Object... args) { post(name, args); }
    public void unregister(String name) { removeHandler(name); }
    public void dispatch(String name, Object... args) { post(name, args); }
}
