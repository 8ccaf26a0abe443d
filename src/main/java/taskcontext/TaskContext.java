package taskcontext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** What background work runs with: its elements (where it runs, the job that can cancel it). */
public final class TaskContext {
    /** One part of a context. */
    public interface Element {
        /** Putting elements together. */
        final class Defaults {
            private Defaults() {
            }

            public static TaskContext combine(Element first, Element second) {
                return new TaskContext(Arrays.asList(first, second));
            }
        }
    }

    public final List<Element> elements;

    public TaskContext(List<Element> elements) {
        this.elements = Collections.unmodifiableList(new ArrayList<>(elements));
    }

    /** The first element of the type, or null. */
    public <T extends Element> T get(Class<T> type) {
        for (Element e : elements) {
            if (type.isInstance(e)) {
                return type.cast(e);
            }
        }
        return null;
    }
}
