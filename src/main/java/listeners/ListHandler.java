package listeners;

import java.util.List;

import rpc.EventBus;

/** A handler that answers a call with a list; the int picks the answer. 0: the list, as it is. */
public final class ListHandler implements EventBus.Handler {
    public final List<?> list;
    private final int id;

    public ListHandler(List<?> list, int id) {
        this.list = list;
        this.id = id;
    }

    @Override
    public void handle(Object... args) {
        switch (id) {
            case 0:
                break;
        }
    }
}
