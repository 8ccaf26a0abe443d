/*
 * Part of the native game engine's stand-in (see Engine): the calls the engine makes straight into the
 * drift counter's Java methods (through JNI, on GrandDriftCounter's last made instance; the counter has
 * no RPC namespace). The stand-in lets a script make them as engine calls named driftCounter_<method>.
 */
package engine;

import com.telvinia.cr.hud.GrandDriftCounter;

import rpc.RpcNamespace;
import rpc.Subscribe;

/** GrandDriftCounter's methods the engine calls directly: show it, set the factor and score, close it. */
@RpcNamespace(namespace = "driftCounter")
final class DriftCounterCalls {

    @Subscribe
    void open() {
        GrandDriftCounter.getInstance().open();
    }

    @Subscribe
    void setScore(int factor, int score) {
        GrandDriftCounter.getInstance().setScore(factor, score);
    }

    @Subscribe
    void close() {
        GrandDriftCounter.getInstance().close();
    }
}
