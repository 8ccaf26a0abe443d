package apifactory;

import services.ServiceLocator;

/** Gives the launcher's request of a class (one instance each, as ServiceLocator keeps them). */
public final class RequestFactory {
    private RequestFactory() {}

    public static <T> T create(Class<T> type) {
        return ServiceLocator.get(type);
    }
}
