package callbacks;

import java.util.Timer;
import java.util.function.Consumer;

/**
 * A callback of the project named like the RPC message by the decompiler; the int picks the body.
 * 1: a timer of the arena platform's rehearsal is stopped as the platform screen closes.
 */
public final class RpcMessage implements Consumer<Timer> {
    private final int id;

    public RpcMessage(int id) {
        this.id = id;
    }

    @Override
    public void accept(Timer timer) {
        switch (id) {
            case 1:
                timer.cancel();
                break;
            default:
                break;
        }
    }
}
