/*
 * Part of the native game engine's stand-in (see Engine): the call the engine makes straight into the
 * loading screen's Java method setLoadingState (through JNI, on GrandLoadingScreen's instance). The
 * stand-in lets a script make it as the engine call loadingScreen_setLoadingState <state> (a LoadingState
 * name); a state a script reports ends the stand-in's own reports of the loading it started.
 */
package engine;

import com.telvinia.cr.hud.loading_screen.GrandLoadingScreen;

import loading.LoadingState;
import rpc.RpcNamespace;
import rpc.Subscribe;

/** GrandLoadingScreen's method the engine calls directly: the state of loading into the server. */
@RpcNamespace(namespace = "loadingScreen")
final class LoadingScreenCalls {

    @Subscribe
    void setLoadingState(LoadingState state) {
        Engine.loading = null;
        GrandLoadingScreen.getInstance().setLoadingState(state);
    }
}
